/*
 * Binds the views of the locatie_activity_zzz layout to typed final fields, so callers reach each
 * widget without their own findViewById calls. Callers either inflate the layout through one of
 * the inflate methods or pass an already-inflated root to bind. Both paths end in bind, which
 * looks up every required child by id and only then calls the private constructor. The finished
 * object holds nothing beyond these view references, and getRoot returns the ConstraintLayout to
 * hand to setContentView or to add to a container. The numpad section is held as a nested
 * ContentLocatieNumpadBinding rather than as a plain view.
 */
package com.garbevel.wms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbevel.wms.R;

/**
 * Every field is final and set once in the constructor, so a binding never changes which views it
 * points at. A new view tree needs a new inflate or bind call.
 */
public final class LocatieActivityZzzBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button LocCreate;

  @NonNull
  public final RadioButton Type1;

  @NonNull
  public final RadioButton Type2;

  @NonNull
  public final RadioButton Type3;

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
   * Wraps the child view with id include; the widgets inside it are reached through this nested
   * binding, not through fields of this class.
   */
  @NonNull
  public final ContentLocatieNumpadBinding include;

  @NonNull
  public final TextView locatieAPN;

  @NonNull
  public final EditText locatieInputApn;

  @NonNull
  public final EditText locatieInputBarcode;

  @NonNull
  public final RecyclerView locatieListView;

  @NonNull
  public final TextView locatieOmschrijving;

  @NonNull
  public final TextView locatieTotaleVoorraad;

  @NonNull
  public final TableLayout tableLayout2;

  @NonNull
  public final RadioGroup typeLocaties;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked that
   * every argument was found in the tree before it is stored here.
   */
  private LocatieActivityZzzBinding(@NonNull ConstraintLayout rootView, @NonNull Button LocCreate,
      @NonNull RadioButton Type1, @NonNull RadioButton Type2, @NonNull RadioButton Type3,
      @NonNull Button activitylocationButtonDecreaseinputvalue,
      @NonNull Button activitylocationButtonIncreaseinputvalue,
      @NonNull EditText activitylocationEdittextGang, @NonNull EditText activitylocationEdittextHoogte,
      @NonNull EditText activitylocationEdittextStelling, @NonNull EditText activitylocationEdittextVak,
      @NonNull EditText activitylocationEdittextZone, @NonNull ContentLocatieNumpadBinding include,
      @NonNull TextView locatieAPN, @NonNull EditText locatieInputApn,
      @NonNull EditText locatieInputBarcode, @NonNull RecyclerView locatieListView,
      @NonNull TextView locatieOmschrijving, @NonNull TextView locatieTotaleVoorraad,
      @NonNull TableLayout tableLayout2, @NonNull RadioGroup typeLocaties) {
    this.rootView = rootView;
    this.LocCreate = LocCreate;
    this.Type1 = Type1;
    this.Type2 = Type2;
    this.Type3 = Type3;
    this.activitylocationButtonDecreaseinputvalue = activitylocationButtonDecreaseinputvalue;
    this.activitylocationButtonIncreaseinputvalue = activitylocationButtonIncreaseinputvalue;
    this.activitylocationEdittextGang = activitylocationEdittextGang;
    this.activitylocationEdittextHoogte = activitylocationEdittextHoogte;
    this.activitylocationEdittextStelling = activitylocationEdittextStelling;
    this.activitylocationEdittextVak = activitylocationEdittextVak;
    this.activitylocationEdittextZone = activitylocationEdittextZone;
    this.include = include;
    this.locatieAPN = locatieAPN;
    this.locatieInputApn = locatieInputApn;
    this.locatieInputBarcode = locatieInputBarcode;
    this.locatieListView = locatieListView;
    this.locatieOmschrijving = locatieOmschrijving;
    this.locatieTotaleVoorraad = locatieTotaleVoorraad;
    this.tableLayout2 = tableLayout2;
    this.typeLocaties = typeLocaties;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root view that was passed to bind, not a copy, so attaching or detaching it
    // moves every bound widget with it.
    return rootView;
  }

  @NonNull
  public static LocatieActivityZzzBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container and must be
    // attached by the caller, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocatieActivityZzzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when the caller asked to attach, because
    // LayoutInflater returns the parent rather than the layout root when it attaches, and bind
    // needs the root. Passing parent still lets the inflater create layout params suited to that
    // parent.
    View root = inflater.inflate(R.layout.locatie_activity_zzz, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true fails here, so callers that attach must
      // supply a container.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocatieActivityZzzBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Falling out of this labeled block without returning means at least one lookup failed, and id
    // then holds the first missing view in lookup order.
    missingId: {
      // id is set before each lookup so that, on a break, it still names the view that was not
      // found. Example: if both Type1 and Type3 are absent from the layout, the checks stop at
      // Type1 and the error names Type1, never Type3.
      id = R.id.LocCreate;
      // findChildViewById is generic, so the result is cast to Button on assignment; a view of
      // another class under this id throws ClassCastException here instead of breaking to the
      // error path.
      Button LocCreate = ViewBindings.findChildViewById(rootView, id);
      if (LocCreate == null) {
        break missingId;
      }

      id = R.id.Type1;
      RadioButton Type1 = ViewBindings.findChildViewById(rootView, id);
      if (Type1 == null) {
        break missingId;
      }

      id = R.id.Type2;
      RadioButton Type2 = ViewBindings.findChildViewById(rootView, id);
      if (Type2 == null) {
        break missingId;
      }

      id = R.id.Type3;
      RadioButton Type3 = ViewBindings.findChildViewById(rootView, id);
      if (Type3 == null) {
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

      id = R.id.include;
      // Looked up as a plain View because only its presence is checked here; the numpad binding's
      // own bind then resolves the widgets inside it.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // The nested binding is created as soon as its root is found, before the remaining lookups,
      // so it is built even if a later view turns out to be missing.
      ContentLocatieNumpadBinding binding_include = ContentLocatieNumpadBinding.bind(include);

      id = R.id.locatie_APN;
      TextView locatieAPN = ViewBindings.findChildViewById(rootView, id);
      if (locatieAPN == null) {
        break missingId;
      }

      id = R.id.locatie_input_apn;
      EditText locatieInputApn = ViewBindings.findChildViewById(rootView, id);
      if (locatieInputApn == null) {
        break missingId;
      }

      id = R.id.locatie_input_barcode;
      EditText locatieInputBarcode = ViewBindings.findChildViewById(rootView, id);
      if (locatieInputBarcode == null) {
        break missingId;
      }

      id = R.id.locatieListView;
      RecyclerView locatieListView = ViewBindings.findChildViewById(rootView, id);
      if (locatieListView == null) {
        break missingId;
      }

      id = R.id.locatie_Omschrijving;
      TextView locatieOmschrijving = ViewBindings.findChildViewById(rootView, id);
      if (locatieOmschrijving == null) {
        break missingId;
      }

      id = R.id.locatie_TotaleVoorraad;
      TextView locatieTotaleVoorraad = ViewBindings.findChildViewById(rootView, id);
      if (locatieTotaleVoorraad == null) {
        break missingId;
      }

      id = R.id.tableLayout2;
      TableLayout tableLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (tableLayout2 == null) {
        break missingId;
      }

      id = R.id.type_locaties;
      RadioGroup typeLocaties = ViewBindings.findChildViewById(rootView, id);
      if (typeLocaties == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; a root of any other
      // class throws ClassCastException here, after all lookups have succeeded.
      return new LocatieActivityZzzBinding((ConstraintLayout) rootView, LocCreate, Type1, Type2,
          Type3, activitylocationButtonDecreaseinputvalue, activitylocationButtonIncreaseinputvalue,
          activitylocationEdittextGang, activitylocationEdittextHoogte,
          activitylocationEdittextStelling, activitylocationEdittextVak,
          activitylocationEdittextZone, binding_include, locatieAPN, locatieInputApn,
          locatieInputBarcode, locatieListView, locatieOmschrijving, locatieTotaleVoorraad,
          tableLayout2, typeLocaties);
    }
    // getResourceName turns the integer id into its full resource name, so the message shows which
    // layout id is absent instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing at bind time means callers never receive a binding with a null field; a screen whose
    // layout lacks one of these ids crashes at once when it is bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
