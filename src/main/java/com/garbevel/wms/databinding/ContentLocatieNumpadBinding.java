/*
 * Binds a numpad layout whose root is a GridLayout and gives typed access to its backspace and
 * enter buttons. Either inflate overload inflates R.layout.content_locatie_numpad and passes the
 * root to bind. bind looks up both button ids in turn and builds the binding, or throws an
 * exception naming the first id that is missing.
 */
package com.garbevel.wms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbevel.wms.R;

public final class ContentLocatieNumpadBinding implements ViewBinding {
  @NonNull
  private final GridLayout rootView;

  @NonNull
  public final Button buttonNumpadBackspace;

  @NonNull
  public final Button buttonNumpadEnter;

  private ContentLocatieNumpadBinding(@NonNull GridLayout rootView,
      @NonNull Button buttonNumpadBackspace, @NonNull Button buttonNumpadEnter) {
    this.rootView = rootView;
    this.buttonNumpadBackspace = buttonNumpadBackspace;
    this.buttonNumpadEnter = buttonNumpadEnter;
  }

  @Override
  @NonNull
  public GridLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentLocatieNumpadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentLocatieNumpadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind gets the new root rather than parent; a given parent only
    // supplies layout parameters, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.content_locatie_numpad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentLocatieNumpadBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.button_numpad_backspace;
      Button buttonNumpadBackspace = ViewBindings.findChildViewById(rootView, id);
      if (buttonNumpadBackspace == null) {
        break missingId;
      }

      id = R.id.button_numpad_enter;
      Button buttonNumpadEnter = ViewBindings.findChildViewById(rootView, id);
      if (buttonNumpadEnter == null) {
        break missingId;
      }

      // Casting to GridLayout fails with ClassCastException when bind is handed a root of any
      // other type.
      return new ContentLocatieNumpadBinding((GridLayout) rootView, buttonNumpadBackspace,
          buttonNumpadEnter);
    }
    // If the backspace button is absent, the reported name ends in id/button_numpad_backspace, and
    // the enter button is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
