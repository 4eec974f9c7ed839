/*
 * Binds the product dialog layout to typed final fields: a close button, a GridLayout, a
 * TableLayout with a header row, and a set of header, title and value text views. Both inflate
 * overloads build the tree from R.layout.dialog_uitleveren_product and hand its root to bind. bind
 * resolves seventeen child views by id in a fixed order and throws on the first one missing;
 * otherwise it returns an instance whose fields all point into that one tree. Callers set texts
 * through these fields and show getRoot.
 */
package com.garbevel.wms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbevel.wms.R;

public final class DialogUitleverenProductBinding implements ViewBinding {
  /**
   * This is the dialog's top view, returned by getRoot; bind fills it by casting the root it is
   * given to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnDialogUitleverenProductClose;

  @NonNull
  public final GridLayout glDialogUitleverenProduct;

  /**
   * bind looks up only this table and its header row by id; any other rows are not resolved or
   * checked here.
   */
  @NonNull
  public final TableLayout tlDialogUitleverenProduct;

  /**
   * The header row is a field separate from its table; both are found by id under the same root,
   * so bind does not check that one contains the other.
   */
  @NonNull
  public final TableRow trDialogUitleverenProductHeader;

  /**
   * The eight header text views, from Gang through Zonenaam, are each required; removing any one
   * of them from the layout makes bind throw instead of leaving a null field.
   */
  @NonNull
  public final TextView tvDialogUitleverenProductHeaderGang;

  @NonNull
  public final TextView tvDialogUitleverenProductHeaderHoogte;

  @NonNull
  public final TextView tvDialogUitleverenProductHeaderStelling;

  @NonNull
  public final TextView tvDialogUitleverenProductHeaderType;

  @NonNull
  public final TextView tvDialogUitleverenProductHeaderVak;

  @NonNull
  public final TextView tvDialogUitleverenProductHeaderVoorraad;

  @NonNull
  public final TextView tvDialogUitleverenProductHeaderZone;

  @NonNull
  public final TextView tvDialogUitleverenProductHeaderZonenaam;

  /**
   * Five more required text views complete the set. The Title and Value fields pair up by suffix,
   * Vendorpartnr and Voorraadaantal.
   */
  @NonNull
  public final TextView tvDialogUitleverenProductTitle;

  @NonNull
  public final TextView tvDialogUitleverenProductTitleVendorpartnr;

  @NonNull
  public final TextView tvDialogUitleverenProductTitleVoorraadaantal;

  @NonNull
  public final TextView tvDialogUitleverenProductValueVendorpartnr;

  @NonNull
  public final TextView tvDialogUitleverenProductValueVoorraadaantal;

  private DialogUitleverenProductBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnDialogUitleverenProductClose, @NonNull GridLayout glDialogUitleverenProduct,
      @NonNull TableLayout tlDialogUitleverenProduct,
      @NonNull TableRow trDialogUitleverenProductHeader,
      @NonNull TextView tvDialogUitleverenProductHeaderGang,
      @NonNull TextView tvDialogUitleverenProductHeaderHoogte,
      @NonNull TextView tvDialogUitleverenProductHeaderStelling,
      @NonNull TextView tvDialogUitleverenProductHeaderType,
      @NonNull TextView tvDialogUitleverenProductHeaderVak,
      @NonNull TextView tvDialogUitleverenProductHeaderVoorraad,
      @NonNull TextView tvDialogUitleverenProductHeaderZone,
      @NonNull TextView tvDialogUitleverenProductHeaderZonenaam,
      @NonNull TextView tvDialogUitleverenProductTitle,
      @NonNull TextView tvDialogUitleverenProductTitleVendorpartnr,
      @NonNull TextView tvDialogUitleverenProductTitleVoorraadaantal,
      @NonNull TextView tvDialogUitleverenProductValueVendorpartnr,
      @NonNull TextView tvDialogUitleverenProductValueVoorraadaantal) {
    this.rootView = rootView;
    this.btnDialogUitleverenProductClose = btnDialogUitleverenProductClose;
    this.glDialogUitleverenProduct = glDialogUitleverenProduct;
    this.tlDialogUitleverenProduct = tlDialogUitleverenProduct;
    this.trDialogUitleverenProductHeader = trDialogUitleverenProductHeader;
    this.tvDialogUitleverenProductHeaderGang = tvDialogUitleverenProductHeaderGang;
    this.tvDialogUitleverenProductHeaderHoogte = tvDialogUitleverenProductHeaderHoogte;
    this.tvDialogUitleverenProductHeaderStelling = tvDialogUitleverenProductHeaderStelling;
    this.tvDialogUitleverenProductHeaderType = tvDialogUitleverenProductHeaderType;
    this.tvDialogUitleverenProductHeaderVak = tvDialogUitleverenProductHeaderVak;
    this.tvDialogUitleverenProductHeaderVoorraad = tvDialogUitleverenProductHeaderVoorraad;
    this.tvDialogUitleverenProductHeaderZone = tvDialogUitleverenProductHeaderZone;
    this.tvDialogUitleverenProductHeaderZonenaam = tvDialogUitleverenProductHeaderZonenaam;
    this.tvDialogUitleverenProductTitle = tvDialogUitleverenProductTitle;
    this.tvDialogUitleverenProductTitleVendorpartnr = tvDialogUitleverenProductTitleVendorpartnr;
    this.tvDialogUitleverenProductTitleVoorraadaantal = tvDialogUitleverenProductTitleVoorraadaantal;
    this.tvDialogUitleverenProductValueVendorpartnr = tvDialogUitleverenProductValueVendorpartnr;
    this.tvDialogUitleverenProductValueVoorraadaantal = tvDialogUitleverenProductValueVoorraadaantal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUitleverenProductBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent-derived layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUitleverenProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while attachToRoot stays false; attaching happens only through
    // the explicit addView below.
    View root = inflater.inflate(R.layout.dialog_uitleveren_product, parent, false);
    // If attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUitleverenProductBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Each step sets id before its lookup, so the lookups stop at the first gap. A layout that
    // lacks the table stops at the third step with id equal to R.id.tl_dialog_uitleveren_product,
    // and the header row and text views are never looked up.
    missingId: {
      id = R.id.btn_dialog_uitleveren_product_close;
      Button btnDialogUitleverenProductClose = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogUitleverenProductClose == null) {
        break missingId;
      }

      id = R.id.gl_dialog_uitleveren_product;
      GridLayout glDialogUitleverenProduct = ViewBindings.findChildViewById(rootView, id);
      if (glDialogUitleverenProduct == null) {
        break missingId;
      }

      id = R.id.tl_dialog_uitleveren_product;
      TableLayout tlDialogUitleverenProduct = ViewBindings.findChildViewById(rootView, id);
      if (tlDialogUitleverenProduct == null) {
        break missingId;
      }

      id = R.id.tr_dialog_uitleveren_product_header;
      TableRow trDialogUitleverenProductHeader = ViewBindings.findChildViewById(rootView, id);
      if (trDialogUitleverenProductHeader == null) {
        break missingId;
      }

      id = R.id.tv_dialog_uitleveren_product_header_gang;
      TextView tvDialogUitleverenProductHeaderGang = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogUitleverenProductHeaderGang == null) {
        break missingId;
      }

      id = R.id.tv_dialog_uitleveren_product_header_hoogte;
      TextView tvDialogUitleverenProductHeaderHoogte = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogUitleverenProductHeaderHoogte == null) {
        break missingId;
      }

      id = R.id.tv_dialog_uitleveren_product_header_stelling;
      TextView tvDialogUitleverenProductHeaderStelling = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogUitleverenProductHeaderStelling == null) {
        break missingId;
      }

      id = R.id.tv_dialog_uitleveren_product_header_type;
      TextView tvDialogUitleverenProductHeaderType = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogUitleverenProductHeaderType == null) {
        break missingId;
      }

      id = R.id.tv_dialog_uitleveren_product_header_vak;
      TextView tvDialogUitleverenProductHeaderVak = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogUitleverenProductHeaderVak == null) {
        break missingId;
      }

      id = R.id.tv_dialog_uitleveren_product_header_voorraad;
      TextView tvDialogUitleverenProductHeaderVoorraad = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogUitleverenProductHeaderVoorraad == null) {
        break missingId;
      }

      id = R.id.tv_dialog_uitleveren_product_header_zone;
      TextView tvDialogUitleverenProductHeaderZone = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogUitleverenProductHeaderZone == null) {
        break missingId;
      }

      id = R.id.tv_dialog_uitleveren_product_header_zonenaam;
      TextView tvDialogUitleverenProductHeaderZonenaam = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogUitleverenProductHeaderZonenaam == null) {
        break missingId;
      }

      id = R.id.tv_dialog_uitleveren_product_title;
      TextView tvDialogUitleverenProductTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogUitleverenProductTitle == null) {
        break missingId;
      }

      id = R.id.tv_dialog_uitleveren_product_title_vendorpartnr;
      TextView tvDialogUitleverenProductTitleVendorpartnr = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogUitleverenProductTitleVendorpartnr == null) {
        break missingId;
      }

      id = R.id.tv_dialog_uitleveren_product_title_voorraadaantal;
      TextView tvDialogUitleverenProductTitleVoorraadaantal = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogUitleverenProductTitleVoorraadaantal == null) {
        break missingId;
      }

      id = R.id.tv_dialog_uitleveren_product_value_vendorpartnr;
      TextView tvDialogUitleverenProductValueVendorpartnr = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogUitleverenProductValueVendorpartnr == null) {
        break missingId;
      }

      id = R.id.tv_dialog_uitleveren_product_value_voorraadaantal;
      TextView tvDialogUitleverenProductValueVoorraadaantal = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogUitleverenProductValueVoorraadaantal == null) {
        break missingId;
      }

      // This line is reached only when all seventeen lookups succeeded. The cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new DialogUitleverenProductBinding((ConstraintLayout) rootView,
          btnDialogUitleverenProductClose, glDialogUitleverenProduct, tlDialogUitleverenProduct,
          trDialogUitleverenProductHeader, tvDialogUitleverenProductHeaderGang,
          tvDialogUitleverenProductHeaderHoogte, tvDialogUitleverenProductHeaderStelling,
          tvDialogUitleverenProductHeaderType, tvDialogUitleverenProductHeaderVak,
          tvDialogUitleverenProductHeaderVoorraad, tvDialogUitleverenProductHeaderZone,
          tvDialogUitleverenProductHeaderZonenaam, tvDialogUitleverenProductTitle,
          tvDialogUitleverenProductTitleVendorpartnr,
          tvDialogUitleverenProductTitleVoorraadaantal,
          tvDialogUitleverenProductValueVendorpartnr,
          tvDialogUitleverenProductValueVoorraadaantal);
    }
    // This line is reached only through a break. getResourceName returns the package:id/entry
    // form, so the message names the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is what callers see when the layout does not match these fields, so
    // layout changes must keep every id above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
