/*
 * Binds the views of the old_activity_location layout to typed final fields, covering the location
 * input boxes, the type selection, the product search and stock display, and a nested numpad
 * binding. Callers either inflate the layout through one of the inflate methods or pass an
 * existing root view to bind. Every path funnels into bind, which resolves all required children
 * by id before the private constructor stores them. The object keeps only these references, and
 * getRoot gives back the ConstraintLayout root to show or attach. If any required child is
 * missing, construction fails with an exception instead of producing a partial binding.
 */
package com.garbevel.wms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbevel.wms.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Immutable once built: each field is final and assigned once, so a screen that inflates the
 * layout again needs a new instance, and an old instance keeps pointing at its own, possibly
 * detached, views.
 */
public final class OldActivityLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout activityLocationProductdetailRl;

  @NonNull
  public final Button activitylocationButtonDecreaseinputvalue;

  @NonNull
  public final Button activitylocationButtonIncreaseinputvalue;

  @NonNull
  public final Button activitylocationButtonSavelocation;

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

  @NonNull
  public final LinearLayout activitylocationLinearlayoutLocationinputcontainer;

  @NonNull
  public final RadioGroup activitylocationRadiogroupTypeinputcontainer;

  @NonNull
  public final TextView activitylocationTextSaveState;

  @NonNull
  public final RadioButton buttonBulk;

  @NonNull
  public final RadioButton buttonGrab;

  @NonNull
  public final RadioButton buttonOrdered;

  @NonNull
  public final Button buttonProductdialog;

  /**
   * Holds the included numpad layout as its own binding, so its buttons are reached as
   * contentNumpad fields rather than as direct fields here.
   */
  @NonNull
  public final ContentLocatieNumpadBinding contentNumpad;

  /**
   * Guideline views only position their siblings, yet they are bound and required like any other
   * child; removing either one from the layout makes bind fail.
   */
  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final EditText inputProductsearch;

  @NonNull
  public final TextView textInstocknumber;

  @NonNull
  public final TextView textInstocknumberTitle;

  @NonNull
  public final TextView textProductdescription;

  @NonNull
  public final EditText zzzactivityLocationBgscannerInput;

  @NonNull
  public final SwitchMaterial zzzactivityLocationProductsearchmodeSwitch;

  /**
   * Private, so instances come only from bind, which passes in views it has already found; the
   * constructor itself does no checks and only stores each reference.
   */
  private OldActivityLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout activityLocationProductdetailRl,
      @NonNull Button activitylocationButtonDecreaseinputvalue,
      @NonNull Button activitylocationButtonIncreaseinputvalue,
      @NonNull Button activitylocationButtonSavelocation,
      @NonNull EditText activitylocationEdittextGang, @NonNull EditText activitylocationEdittextHoogte,
      @NonNull EditText activitylocationEdittextStelling, @NonNull EditText activitylocationEdittextVak,
      @NonNull EditText activitylocationEdittextZone,
      @NonNull LinearLayout activitylocationLinearlayoutLocationinputcontainer,
      @NonNull RadioGroup activitylocationRadiogroupTypeinputcontainer,
      @NonNull TextView activitylocationTextSaveState, @NonNull RadioButton buttonBulk,
      @NonNull RadioButton buttonGrab, @NonNull RadioButton buttonOrdered,
      @NonNull Button buttonProductdialog, @NonNull ContentLocatieNumpadBinding contentNumpad,
      @NonNull Guideline guideline4, @NonNull Guideline guideline5,
      @NonNull EditText inputProductsearch, @NonNull TextView textInstocknumber,
      @NonNull TextView textInstocknumberTitle, @NonNull TextView textProductdescription,
      @NonNull EditText zzzactivityLocationBgscannerInput,
      @NonNull SwitchMaterial zzzactivityLocationProductsearchmodeSwitch) {
    this.rootView = rootView;
    this.activityLocationProductdetailRl = activityLocationProductdetailRl;
    this.activitylocationButtonDecreaseinputvalue = activitylocationButtonDecreaseinputvalue;
    this.activitylocationButtonIncreaseinputvalue = activitylocationButtonIncreaseinputvalue;
    this.activitylocationButtonSavelocation = activitylocationButtonSavelocation;
    this.activitylocationEdittextGang = activitylocationEdittextGang;
    this.activitylocationEdittextHoogte = activitylocationEdittextHoogte;
    this.activitylocationEdittextStelling = activitylocationEdittextStelling;
    this.activitylocationEdittextVak = activitylocationEdittextVak;
    this.activitylocationEdittextZone = activitylocationEdittextZone;
    this.activitylocationLinearlayoutLocationinputcontainer = activitylocationLinearlayoutLocationinputcontainer;
    this.activitylocationRadiogroupTypeinputcontainer = activitylocationRadiogroupTypeinputcontainer;
    this.activitylocationTextSaveState = activitylocationTextSaveState;
    this.buttonBulk = buttonBulk;
    this.buttonGrab = buttonGrab;
    this.buttonOrdered = buttonOrdered;
    this.buttonProductdialog = buttonProductdialog;
    this.contentNumpad = contentNumpad;
    this.guideline4 = guideline4;
    this.guideline5 = guideline5;
    this.inputProductsearch = inputProductsearch;
    this.textInstocknumber = textInstocknumber;
    this.textInstocknumberTitle = textInstocknumberTitle;
    this.textProductdescription = textProductdescription;
    this.zzzactivityLocationBgscannerInput = zzzactivityLocationBgscannerInput;
    this.zzzactivityLocationProductsearchmodeSwitch = zzzactivityLocationProductsearchmodeSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root that bind received, so attaching or removing it moves all bound
    // widgets together.
    return rootView;
  }

  @NonNull
  public static OldActivityLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, which suits an activity that passes getRoot to
    // setContentView; the root then gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OldActivityLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here because LayoutInflater returns the parent, not the
    // inflated root, when it attaches, and bind needs the root. The parent is still passed so the
    // inflater can build layout params matching that container.
    View root = inflater.inflate(R.layout.old_activity_location, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflating; a null parent with attachToParent true fails on
      // this call, so callers that attach must pass a container.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OldActivityLocationBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Any failed lookup breaks out of this labeled block to the error code below; only a block
    // that reaches the return without a break yields a binding.
    missingId: {
      // id is updated before every lookup so that, after a break, it names the view that was
      // missing. Example: if both the save button and button_grab are absent, the checks stop at
      // the save button, which comes first, and the error names only that id.
      id = R.id.activity_location_productdetail_rl;
      // findChildViewById is generic, so the result is cast to RelativeLayout on assignment; a
      // view of another class under this id throws ClassCastException here rather than taking the
      // missing-view path.
      RelativeLayout activityLocationProductdetailRl = ViewBindings.findChildViewById(rootView, id);
      if (activityLocationProductdetailRl == null) {
        break missingId;
      }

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

      id = R.id.activitylocation_button_savelocation;
      Button activitylocationButtonSavelocation = ViewBindings.findChildViewById(rootView, id);
      if (activitylocationButtonSavelocation == null) {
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

      id = R.id.activitylocation_linearlayout_locationinputcontainer;
      LinearLayout activitylocationLinearlayoutLocationinputcontainer = ViewBindings.findChildViewById(rootView, id);
      if (activitylocationLinearlayoutLocationinputcontainer == null) {
        break missingId;
      }

      id = R.id.activitylocation_radiogroup_typeinputcontainer;
      RadioGroup activitylocationRadiogroupTypeinputcontainer = ViewBindings.findChildViewById(rootView, id);
      if (activitylocationRadiogroupTypeinputcontainer == null) {
        break missingId;
      }

      id = R.id.activitylocation_text_saveState;
      TextView activitylocationTextSaveState = ViewBindings.findChildViewById(rootView, id);
      if (activitylocationTextSaveState == null) {
        break missingId;
      }

      id = R.id.button_bulk;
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

      id = R.id.content_numpad;
      // Looked up as a plain View because only its presence matters here;
      // ContentLocatieNumpadBinding.bind then resolves the numpad's own children from it.
      View contentNumpad = ViewBindings.findChildViewById(rootView, id);
      if (contentNumpad == null) {
        break missingId;
      }
      // The nested binding is built as soon as its root is found, before the remaining lookups
      // run, so it is created even when a later view turns out to be missing.
      ContentLocatieNumpadBinding binding_contentNumpad = ContentLocatieNumpadBinding.bind(contentNumpad);

      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.guideline5;
      Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.input_productsearch;
      EditText inputProductsearch = ViewBindings.findChildViewById(rootView, id);
      if (inputProductsearch == null) {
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
      // The same unchecked cast applies to the material switch: the view under this id must really
      // be a SwitchMaterial, or assignment throws ClassCastException.
      SwitchMaterial zzzactivityLocationProductsearchmodeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (zzzactivityLocationProductsearchmodeSwitch == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root class
      // throws ClassCastException here, after every child lookup has succeeded.
      return new OldActivityLocationBinding((ConstraintLayout) rootView,
          activityLocationProductdetailRl, activitylocationButtonDecreaseinputvalue,
          activitylocationButtonIncreaseinputvalue, activitylocationButtonSavelocation,
          activitylocationEdittextGang, activitylocationEdittextHoogte,
          activitylocationEdittextStelling, activitylocationEdittextVak,
          activitylocationEdittextZone, activitylocationLinearlayoutLocationinputcontainer,
          activitylocationRadiogroupTypeinputcontainer, activitylocationTextSaveState, buttonBulk,
          buttonGrab, buttonOrdered, buttonProductdialog, binding_contentNumpad, guideline4,
          guideline5, inputProductsearch, textInstocknumber, textInstocknumberTitle,
          textProductdescription, zzzactivityLocationBgscannerInput,
          zzzactivityLocationProductsearchmodeSwitch);
    }
    // getResourceName converts the integer id kept from the failed lookup into its full resource
    // name, so the message identifies the layout id rather than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing at bind time means no caller ever holds a binding with a null field; a layout
    // missing any of these ids crashes as soon as it is bound, not later when the field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
