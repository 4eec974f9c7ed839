/*
 * Binds a CardView layout with six required text views and one optional ImageButton. inflate
 * builds R.layout.item_orderpick_product and passes the root to bind, which looks up each view by
 * id in field order. A required view that is absent ends the lookup with an exception, while a
 * missing ImageButton just leaves its field null. Callers must therefore null-check imageButton
 * but can use every other field directly.
 */
package com.garbevel.wms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbevel.wms.R;

public final class ItemOrderpickProductBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView Barcode;

  @NonNull
  public final TextView Locatie;

  @NonNull
  public final TextView Omschrijving;

  @NonNull
  public final TextView Pakken;

  @NonNull
  public final TextView VendorPrnmr;

  /**
   * This is the only nullable field; it is null whenever the bound tree has no view with
   * R.id.imageButton.
   */
  @Nullable
  public final ImageButton imageButton;

  @NonNull
  public final TextView tePakken;

  private ItemOrderpickProductBinding(@NonNull CardView rootView, @NonNull TextView Barcode,
      @NonNull TextView Locatie, @NonNull TextView Omschrijving, @NonNull TextView Pakken,
      @NonNull TextView VendorPrnmr, @Nullable ImageButton imageButton,
      @NonNull TextView tePakken) {
    this.rootView = rootView;
    this.Barcode = Barcode;
    this.Locatie = Locatie;
    this.Omschrijving = Omschrijving;
    this.Pakken = Pakken;
    this.VendorPrnmr = VendorPrnmr;
    this.imageButton = imageButton;
    this.tePakken = tePakken;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderpickProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderpickProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params without attaching; with attachToParent true a null parent
    // makes addView throw.
    View root = inflater.inflate(R.layout.item_orderpick_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderpickProductBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.Barcode;
      TextView Barcode = ViewBindings.findChildViewById(rootView, id);
      if (Barcode == null) {
        break missingId;
      }

      id = R.id.Locatie;
      TextView Locatie = ViewBindings.findChildViewById(rootView, id);
      if (Locatie == null) {
        break missingId;
      }

      id = R.id.Omschrijving;
      TextView Omschrijving = ViewBindings.findChildViewById(rootView, id);
      if (Omschrijving == null) {
        break missingId;
      }

      id = R.id.Pakken;
      TextView Pakken = ViewBindings.findChildViewById(rootView, id);
      if (Pakken == null) {
        break missingId;
      }

      id = R.id.VendorPrnmr;
      TextView VendorPrnmr = ViewBindings.findChildViewById(rootView, id);
      if (VendorPrnmr == null) {
        break missingId;
      }

      // Optional view: not present in every layout variant.
      ImageButton imageButton = ViewBindings.findChildViewById(rootView, R.id.imageButton);

      // The ImageButton lookup does not set id, so a missing button never reaches the error path;
      // id is assigned again here so that a missing tePakken is the view the message names.
      id = R.id.tePakken;
      TextView tePakken = ViewBindings.findChildViewById(rootView, id);
      if (tePakken == null) {
        break missingId;
      }

      // This line is reached only when all six required views were found. The cast throws
      // ClassCastException if the root is not a CardView.
      return new ItemOrderpickProductBinding((CardView) rootView, Barcode, Locatie, Omschrijving,
          Pakken, VendorPrnmr, imageButton, tePakken);
    }
    // Builds the message from the resource name of the last id set before the break, in the form
    // package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
