/*
 * Binds the success dialog layout to typed fields. inflate builds the view tree from
 * R.layout.dialog_succes and passes its root to bind. bind looks up the close button, the message
 * view and the title view by id, and throws as soon as one is absent. Callers keep the returned
 * instance and reach those views through its final fields, or the whole tree through getRoot.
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

public final class DialogSuccesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnDialogSuccesClose;

  @NonNull
  public final TextView tvDialogSuccesMessage;

  @NonNull
  public final TextView tvDialogSuccesTitle;

  /**
   * The constructor is private, so instances only come from bind, after every view it receives has
   * passed a null check.
   */
  private DialogSuccesBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnDialogSuccesClose, @NonNull TextView tvDialogSuccesMessage,
      @NonNull TextView tvDialogSuccesTitle) {
    this.rootView = rootView;
    this.btnDialogSuccesClose = btnDialogSuccesClose;
    this.tvDialogSuccesMessage = tvDialogSuccesMessage;
    this.tvDialogSuccesTitle = tvDialogSuccesTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSuccesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSuccesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params derived from parent
    // without adding it; addView below then attaches it only on request. If attachToParent is
    // true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.dialog_succes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSuccesBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_dialog_succes_close;
      Button btnDialogSuccesClose = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogSuccesClose == null) {
        break missingId;
      }

      id = R.id.tv_dialog_succes_message;
      TextView tvDialogSuccesMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogSuccesMessage == null) {
        break missingId;
      }

      id = R.id.tv_dialog_succes_title;
      TextView tvDialogSuccesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogSuccesTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a root of any other view type throws
      // ClassCastException here.
      return new DialogSuccesBinding((ConstraintLayout) rootView, btnDialogSuccesClose,
          tvDialogSuccesMessage, tvDialogSuccesTitle);
    }
    // Turns the numeric id into its resource name so the message names the view, in the form
    // package:id/tv_dialog_succes_title when the title is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
