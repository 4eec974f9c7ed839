/*
 * Binds a GridLayout-rooted numpad layout, R.layout.content_numpad, exposing its backspace and
 * enter buttons as typed fields. Both inflate overloads inflate the layout and then hand the root
 * to bind. bind looks up backspace first and then enter, and builds the binding only if both are
 * found; otherwise it throws an exception naming the missing id.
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

public final class ContentNumpadBinding implements ViewBinding {
  @NonNull
  private final GridLayout rootView;

  @NonNull
  public final Button buttonNumpadBackspace;

  @NonNull
  public final Button buttonNumpadEnter;

  private ContentNumpadBinding(@NonNull GridLayout rootView,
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
  public static ContentNumpadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentNumpadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation, so the value returned is always its own root;
    // attaching, when requested, happens afterwards through addView, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.content_numpad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentNumpadBinding bind(@NonNull View rootView) {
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

      // bind requires a GridLayout root; any other view type fails here with ClassCastException.
      return new ContentNumpadBinding((GridLayout) rootView, buttonNumpadBackspace,
          buttonNumpadEnter);
    }
    // If only the enter button is absent, the message names button_numpad_enter, because the
    // backspace lookup already succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
