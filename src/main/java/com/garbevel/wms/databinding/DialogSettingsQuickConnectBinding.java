/*
 * Binds the quick-connect dialog layout, a ConstraintLayout with a login button, an image, a
 * pincode input, header and body containers and two text views, to typed final fields. Both
 * inflate overloads inflate R.layout.dialog_settings_quick_connect and pass the new root to bind.
 * bind checks the seven ids in a fixed order and constructs the binding only after all of them are
 * found; otherwise it throws an exception naming the first missing id. Nothing in the class
 * changes after construction.
 */
package com.garbevel.wms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbevel.wms.R;

public final class DialogSettingsQuickConnectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonQuickConnectLogin;

  @NonNull
  public final ImageView imageQuickConnect;

  @NonNull
  public final EditText inputQuickConnectPincode;

  @NonNull
  public final LinearLayout layoutQuickConnectBody;

  @NonNull
  public final LinearLayout layoutQuickConnectHeader;

  @NonNull
  public final TextView textQuickConnectStatus;

  @NonNull
  public final TextView textQuickConnectTitle;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   */
  private DialogSettingsQuickConnectBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonQuickConnectLogin, @NonNull ImageView imageQuickConnect,
      @NonNull EditText inputQuickConnectPincode, @NonNull LinearLayout layoutQuickConnectBody,
      @NonNull LinearLayout layoutQuickConnectHeader, @NonNull TextView textQuickConnectStatus,
      @NonNull TextView textQuickConnectTitle) {
    this.rootView = rootView;
    this.buttonQuickConnectLogin = buttonQuickConnectLogin;
    this.imageQuickConnect = imageQuickConnect;
    this.inputQuickConnectPincode = inputQuickConnectPincode;
    this.layoutQuickConnectBody = layoutQuickConnectBody;
    this.layoutQuickConnectHeader = layoutQuickConnectHeader;
    this.textQuickConnectStatus = textQuickConnectStatus;
    this.textQuickConnectTitle = textQuickConnectTitle;
  }

  /**
   * Returns the root typed as ConstraintLayout rather than plain View, the narrower type that
   * bind's cast guarantees.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, leaving the root detached and without layout
   * parameters from a container.
   */
  @NonNull
  public static DialogSettingsQuickConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSettingsQuickConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the dialog root that bind needs; a given
    // parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.dialog_settings_quick_connect, parent, false);
    // Attaching calls addView on parent, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSettingsQuickConnectBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // The login button is looked up first; when it and the pincode input are both absent, the
      // error names button_quick_connect_login.
      id = R.id.button_quick_connect_login;
      Button buttonQuickConnectLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonQuickConnectLogin == null) {
        break missingId;
      }

      id = R.id.image_quick_connect;
      ImageView imageQuickConnect = ViewBindings.findChildViewById(rootView, id);
      if (imageQuickConnect == null) {
        break missingId;
      }

      id = R.id.input_quick_connect_pincode;
      EditText inputQuickConnectPincode = ViewBindings.findChildViewById(rootView, id);
      if (inputQuickConnectPincode == null) {
        break missingId;
      }

      id = R.id.layout_quick_connect_body;
      LinearLayout layoutQuickConnectBody = ViewBindings.findChildViewById(rootView, id);
      if (layoutQuickConnectBody == null) {
        break missingId;
      }

      id = R.id.layout_quick_connect_header;
      LinearLayout layoutQuickConnectHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutQuickConnectHeader == null) {
        break missingId;
      }

      id = R.id.text_quick_connect_status;
      TextView textQuickConnectStatus = ViewBindings.findChildViewById(rootView, id);
      if (textQuickConnectStatus == null) {
        break missingId;
      }

      id = R.id.text_quick_connect_title;
      TextView textQuickConnectTitle = ViewBindings.findChildViewById(rootView, id);
      if (textQuickConnectTitle == null) {
        break missingId;
      }

      // Any root that is not a ConstraintLayout fails here with ClassCastException, even when all
      // seven children are present.
      return new DialogSettingsQuickConnectBinding((ConstraintLayout) rootView,
          buttonQuickConnectLogin, imageQuickConnect, inputQuickConnectPincode,
          layoutQuickConnectBody, layoutQuickConnectHeader, textQuickConnectStatus,
          textQuickConnectTitle);
    }
    // For a missing status text, the name returned ends in id/text_quick_connect_status, turning
    // the numeric id into something readable in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child ends bind with this exception rather than returning null, so every field of
    // a returned binding is set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
