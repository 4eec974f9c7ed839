/*
 * Binds the activity_location layout, exposing its radio group and three radio buttons, the save
 * and product dialog buttons, the product search and background scanner inputs, a search mode
 * switch, the product detail texts and layout, and two nested bindings for included sub-layouts.
 * inflate creates the tree and passes it to bind. bind looks up each required child in a fixed
 * order and builds the object only when all fifteen are found; otherwise it throws, naming the
 * first missing ID. For the two included sub-layouts it wraps each found view in that sub-layout's
 * own binding class, so callers reach those controls through contentLocationinputs and
 * contentNumpad.
 */
package com.garbevel.wms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbevel.wms.R;

public final class ActivityLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton buttonBulk;

  @NonNull
  public final RadioButton buttonGrab;

  @NonNull
  public final RadioButton buttonOrdered;

  @NonNull
  public final Button buttonProductdialog;

  @NonNull
  public final Button buttonSave;

  /**
   * This field holds a binding object, not a raw view. bind wraps the view found under
   * content_locationinputs, so the sub-layout's children are reached through this field.
   */
  @NonNull
  public final ContentLocationInputBinding contentLocationinputs;

  /**
   * This is a nested binding built from the view found under content_numpad, not the view itself.
   */
  @NonNull
  public final ContentNumpadBinding contentNumpad;

  @NonNull
  public final EditText inputProductsearch;

  @NonNull
  public final RelativeLayout layoutProductdetail;

  @NonNull
  public final RadioGroup radioLocationtypes;

  @NonNull
  public final TextView textInstocknumber;

  @NonNull
  public final TextView textInstocknumberTitle;

  @NonNull
  public final TextView textProductdescription;

  @NonNull
  public final EditText zzzactivityLocationBgscannerInput;

  @NonNull
  public final SwitchCompat zzzactivityLocationProductsearchmodeSwitch;

  private ActivityLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton buttonBulk, @NonNull RadioButton buttonGrab,
      @NonNull RadioButton buttonOrdered, @NonNull Button buttonProductdialog,
      @NonNull Button buttonSave, @NonNull ContentLocationInputBinding contentLocationinputs,
      @NonNull ContentNumpadBinding contentNumpad, @NonNull EditText inputProductsearch,
      @NonNull RelativeLayout layoutProductdetail, @NonNull RadioGroup radioLocationtypes,
      @NonNull TextView textInstocknumber, @NonNull TextView textInstocknumberTitle,
      @NonNull TextView textProductdescription, @NonNull EditText zzzactivityLocationBgscannerInput,
      @NonNull SwitchCompat zzzactivityLocationProductsearchmodeSwitch) {
    this.rootView = rootView;
    this.buttonBulk = buttonBulk;
    this.buttonGrab = buttonGrab;
    this.buttonOrdered = buttonOrdered;
    this.buttonProductdialog = buttonProductdialog;
    this.buttonSave = buttonSave;
    this.contentLocationinputs = contentLocationinputs;
    this.contentNumpad = contentNumpad;
    this.inputProductsearch = inputProductsearch;
    this.layoutProductdetail = layoutProductdetail;
    this.radioLocationtypes = radioLocationtypes;
    this.textInstocknumber = textInstocknumber;
    this.textInstocknumberTitle = textInstocknumberTitle;
    this.textProductdescription = textProductdescription;
    this.zzzactivityLocationBgscannerInput = zzzactivityLocationBgscannerInput;
    this.zzzactivityLocationProductsearchmodeSwitch = zzzactivityLocationProductsearchmodeSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id. When a lookup returns null, the break leaves id
    // naming exactly the view that was missing.
    missingId: {
      id = R.id.button_bulk;
      // The generic lookup casts to the declared variable type. A view of another class under this
      // ID therefore fails here with ClassCastException rather than returning null, and the same
      // holds for every lookup below.
      RadioButton buttonBulk = ViewBindings.findChildViewById(rootView, id);
      if (buttonBulk == null) {
        break missingId;
      }

      id = R.id.button_grab;
      RadioButton buttonGrab = ViewBindings.findChildViewById(rootView, id);
      if (buttonGrab == null) {
        break missingId;
      }

      id = R.id.button_ordered;
      RadioButton buttonOrdered = ViewBindings.findChildViewById(rootView, id);
      if (buttonOrdered == null) {
        break missingId;
      }

      id = R.id.button_productdialog;
      Button buttonProductdialog = ViewBindings.findChildViewById(rootView, id);
      if (buttonProductdialog == null) {
        break missingId;
      }

      id = R.id.button_save;
      Button buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.content_locationinputs;
      // The include is looked up as a plain View because only its root is needed; it is handed to
      // ContentLocationInputBinding.bind, and the field stores the resulting binding.
      View contentLocationinputs = ViewBindings.findChildViewById(rootView, id);
      if (contentLocationinputs == null) {
        break missingId;
      }
      // This runs as soon as the include is found, before the remaining lookups. It is therefore
      // called even when a later view turns out to be missing and the method throws.
      ContentLocationInputBinding binding_contentLocationinputs = ContentLocationInputBinding.bind(contentLocationinputs);

      id = R.id.content_numpad;
      View contentNumpad = ViewBindings.findChildViewById(rootView, id);
      if (contentNumpad == null) {
        break missingId;
      }
      // The numpad include follows the same pattern: its binding is built here and passed to the
      // constructor in place of the view.
      ContentNumpadBinding binding_contentNumpad = ContentNumpadBinding.bind(contentNumpad);

      id = R.id.input_productsearch;
      EditText inputProductsearch = ViewBindings.findChildViewById(rootView, id);
      if (inputProductsearch == null) {
        break missingId;
      }

      id = R.id.layout_productdetail;
      RelativeLayout layoutProductdetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutProductdetail == null) {
        break missingId;
      }

      id = R.id.radio_locationtypes;
      RadioGroup radioLocationtypes = ViewBindings.findChildViewById(rootView, id);
      if (radioLocationtypes == null) {
        break missingId;
      }

      id = R.id.text_instocknumber;
      TextView textInstocknumber = ViewBindings.findChildViewById(rootView, id);
      if (textInstocknumber == null) {
        break missingId;
      }

      id = R.id.text_instocknumber_title;
      TextView textInstocknumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (textInstocknumberTitle == null) {
        break missingId;
      }

      id = R.id.text_productdescription;
      TextView textProductdescription = ViewBindings.findChildViewById(rootView, id);
      if (textProductdescription == null) {
        break missingId;
      }

      id = R.id.zzzactivity_location_bgscanner_input;
      EditText zzzactivityLocationBgscannerInput = ViewBindings.findChildViewById(rootView, id);
      if (zzzactivityLocationBgscannerInput == null) {
        break missingId;
      }

      id = R.id.zzzactivity_location_productsearchmode_switch;
      SwitchCompat zzzactivityLocationProductsearchmodeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (zzzactivityLocationProductsearchmodeSwitch == null) {
        break missingId;
      }

      // This is reached only when all fifteen lookups succeeded. The cast requires the root of the
      // tree passed in to be a ConstraintLayout.
      return new ActivityLocationBinding((ConstraintLayout) rootView, buttonBulk, buttonGrab,
          buttonOrdered, buttonProductdialog, buttonSave, binding_contentLocationinputs,
          binding_contentNumpad, inputProductsearch, layoutProductdetail, radioLocationtypes,
          textInstocknumber, textInstocknumberTitle, textProductdescription,
          zzzactivityLocationBgscannerInput, zzzactivityLocationProductsearchmodeSwitch);
    }
    // Worked case: if both button_save and text_instocknumber are absent, button_save is checked
    // first. The block exits with id = R.id.button_save, so the message names only that view, and
    // text_instocknumber is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
