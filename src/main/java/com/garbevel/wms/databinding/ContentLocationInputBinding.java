/*
 * Binds the location-entry layout, a GridLayout holding five text inputs plus a decrease and an
 * increase button, to typed final fields. Both inflate overloads go through
 * R.layout.content_location_input and end in bind, which can also wrap a view that already exists.
 * bind checks all seven ids in a fixed order and calls the private constructor only after every
 * lookup succeeds, so every instance has all its fields set. Otherwise it throws an exception
 * naming the first absent id.
 */
package com.garbevel.wms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbevel.wms.R;

public final class ContentLocationInputBinding implements ViewBinding {
  /**
   * Holds the same GridLayout that bind received; it is reachable from outside only through
   * getRoot.
   */
  @NonNull
  private final GridLayout rootView;

  @NonNull
  public final Button activitylocationButtonDecreaseinputvalue;

  @NonNull
  public final Button activitylocationButtonIncreaseinputvalue;

  @NonNull
  public final EditText activitylocationEdittextGang;

  @NonNull
  public final EditText activitylocationEdittextHoogte;

  @NonNull
  public final EditText activitylocationEdittextStelling;

  @NonNull
  public final EditText activitylocationEdittextVak;

  @NonNull
  public final EditText activitylocationEdittextZone;

  /**
   * Only bind calls this constructor, after each argument has passed its null check, so the fields
   * are assigned without further validation.
   */
  private ContentLocationInputBinding(@NonNull GridLayout rootView,
      @NonNull Button activitylocationButtonDecreaseinputvalue,
      @NonNull Button activitylocationButtonIncreaseinputvalue,
      @NonNull EditText activitylocationEdittextGang,
      @NonNull EditText activitylocationEdittextHoogte,
      @NonNull EditText activitylocationEdittextStelling,
      @NonNull EditText activitylocationEdittextVak,
      @NonNull EditText activitylocationEdittextZone) {
    this.rootView = rootView;
    this.activitylocationButtonDecreaseinputvalue = activitylocationButtonDecreaseinputvalue;
    this.activitylocationButtonIncreaseinputvalue = activitylocationButtonIncreaseinputvalue;
    this.activitylocationEdittextGang = activitylocationEdittextGang;
    this.activitylocationEdittextHoogte = activitylocationEdittextHoogte;
    this.activitylocationEdittextStelling = activitylocationEdittextStelling;
    this.activitylocationEdittextVak = activitylocationEdittextVak;
    this.activitylocationEdittextZone = activitylocationEdittextZone;
  }

  /**
   * Returns the root typed as GridLayout instead of ViewBinding's plain View, so grid-specific
   * methods need no cast.
   */
  @Override
  @NonNull
  public GridLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the returned root stands alone and its layout
   * parameters are not built from a container.
   */
  @NonNull
  public static ContentLocationInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentLocationInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the return value the layout's own root; passing true would return
    // parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.content_location_input, parent, false);
    // Attaching calls addView on parent, so this branch needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentLocationInputBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // The buttons are checked before the text inputs; with both the decrease button and the zone
      // input missing, the error names only activitylocation_button_decreaseinputvalue.
      id = R.id.activitylocation_button_decreaseinputvalue;
      Button activitylocationButtonDecreaseinputvalue = ViewBindings.findChildViewById(rootView, id);
      if (activitylocationButtonDecreaseinputvalue == null) {
        break missingId;
      }

      id = R.id.activitylocation_button_increaseinputvalue;
      Button activitylocationButtonIncreaseinputvalue = ViewBindings.findChildViewById(rootView, id);
      if (activitylocationButtonIncreaseinputvalue == null) {
        break missingId;
      }

      id = R.id.activitylocation_edittext_gang;
      EditText activitylocationEdittextGang = ViewBindings.findChildViewById(rootView, id);
      if (activitylocationEdittextGang == null) {
        break missingId;
      }

      id = R.id.activitylocation_edittext_hoogte;
      EditText activitylocationEdittextHoogte = ViewBindings.findChildViewById(rootView, id);
      if (activitylocationEdittextHoogte == null) {
        break missingId;
      }

      id = R.id.activitylocation_edittext_stelling;
      EditText activitylocationEdittextStelling = ViewBindings.findChildViewById(rootView, id);
      if (activitylocationEdittextStelling == null) {
        break missingId;
      }

      id = R.id.activitylocation_edittext_vak;
      EditText activitylocationEdittextVak = ViewBindings.findChildViewById(rootView, id);
      if (activitylocationEdittextVak == null) {
        break missingId;
      }

      id = R.id.activitylocation_edittext_zone;
      EditText activitylocationEdittextZone = ViewBindings.findChildViewById(rootView, id);
      if (activitylocationEdittextZone == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a GridLayout, even if all seven
      // children were found.
      return new ContentLocationInputBinding((GridLayout) rootView,
          activitylocationButtonDecreaseinputvalue, activitylocationButtonIncreaseinputvalue,
          activitylocationEdittextGang, activitylocationEdittextHoogte,
          activitylocationEdittextStelling, activitylocationEdittextVak,
          activitylocationEdittextZone);
    }
    // Converts the numeric id of the failed lookup to its full resource name, for example one
    // ending in id/activitylocation_edittext_vak.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child ends in this exception instead of a partly filled binding, so callers can
    // use every field without null checks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
