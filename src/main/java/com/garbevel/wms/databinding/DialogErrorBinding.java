/*
 * Binds the error-dialog layout, a ConstraintLayout holding a close button and title and message
 * text views, to typed final fields. Both inflate overloads inflate R.layout.dialog_error and pass
 * the root to bind. bind resolves the close button, the message and the title in that order. It
 * builds the binding only when all three are present, and otherwise throws an exception naming the
 * first id that is absent.
 */
package com.garbevel.wms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbevel.wms.R;

public final class DialogErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnDialogErrorClose;

  @NonNull
  public final TextView tvDialogErrorMessage;

  @NonNull
  public final TextView tvDialogErrorTitle;

  private DialogErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnDialogErrorClose, @NonNull TextView tvDialogErrorMessage,
      @NonNull TextView tvDialogErrorTitle) {
    this.rootView = rootView;
    this.btnDialogErrorClose = btnDialogErrorClose;
    this.tvDialogErrorMessage = tvDialogErrorMessage;
    this.tvDialogErrorTitle = tvDialogErrorTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the dialog's own root for bind; a
    // given parent only shapes the layout parameters, and attaching later needs that parent to be
    // non-null.
    View root = inflater.inflate(R.layout.dialog_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogErrorBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.btn_dialog_error_close;
      Button btnDialogErrorClose = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogErrorClose == null) {
        break missingId;
      }

      id = R.id.tv_dialog_error_message;
      TextView tvDialogErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogErrorMessage == null) {
        break missingId;
      }

      id = R.id.tv_dialog_error_title;
      TextView tvDialogErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogErrorTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type fails here with ClassCastException.
      return new DialogErrorBinding((ConstraintLayout) rootView, btnDialogErrorClose,
          tvDialogErrorMessage, tvDialogErrorTitle);
    }
    // With both text views missing, the name reported ends in id/tv_dialog_error_message, because
    // the message is looked up before the title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
