/*
 * Binds the location-detail dialog layout, whose ConstraintLayout root holds a close button, a
 * RecyclerView, a TableLayout and three text views, to typed final fields. Either inflate overload
 * inflates R.layout.dialog_location and ends in bind, which can also wrap a view inflated
 * elsewhere. bind resolves the six ids in order and calls the private constructor only when all
 * are found; otherwise it throws an exception naming the first missing id. The binding sets no
 * adapter or text; it only holds the views.
 */
package com.garbevel.wms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbevel.wms.R;

public final class DialogLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button dialoglocationButtonClosedialog;

  @NonNull
  public final RecyclerView dialoglocationRecyclerviewLocationdetail;

  @NonNull
  public final TableLayout dialoglocationTablelayoutProductdetail;

  @NonNull
  public final TextView dialoglocationTextviewApn;

  @NonNull
  public final TextView dialoglocationTextviewDescription;

  @NonNull
  public final TextView dialoglocationTextviewStockqty;

  /**
   * Reached only from bind, so each argument has already been found under the root and checked for
   * null.
   */
  private DialogLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button dialoglocationButtonClosedialog,
      @NonNull RecyclerView dialoglocationRecyclerviewLocationdetail,
      @NonNull TableLayout dialoglocationTablelayoutProductdetail,
      @NonNull TextView dialoglocationTextviewApn,
      @NonNull TextView dialoglocationTextviewDescription,
      @NonNull TextView dialoglocationTextviewStockqty) {
    this.rootView = rootView;
    this.dialoglocationButtonClosedialog = dialoglocationButtonClosedialog;
    this.dialoglocationRecyclerviewLocationdetail = dialoglocationRecyclerviewLocationdetail;
    this.dialoglocationTablelayoutProductdetail = dialoglocationTablelayoutProductdetail;
    this.dialoglocationTextviewApn = dialoglocationTextviewApn;
    this.dialoglocationTextviewDescription = dialoglocationTextviewDescription;
    this.dialoglocationTextviewStockqty = dialoglocationTextviewStockqty;
  }

  /**
   * Exposes the root as a ConstraintLayout, a narrower type than ViewBinding's View, so callers
   * need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout parameters are not built
   * from any container.
   */
  @NonNull
  public static DialogLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the dialog's root, not parent; bind would
    // otherwise search and cast the wrong view.
    View root = inflater.inflate(R.layout.dialog_location, parent, false);
    // Attaching calls addView on parent, so passing true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLocationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // The close button is checked first; if it and the RecyclerView are both absent, the error
      // names only dialoglocation_button_closedialog.
      id = R.id.dialoglocation_button_closedialog;
      Button dialoglocationButtonClosedialog = ViewBindings.findChildViewById(rootView, id);
      if (dialoglocationButtonClosedialog == null) {
        break missingId;
      }

      id = R.id.dialoglocation_recyclerview_locationdetail;
      RecyclerView dialoglocationRecyclerviewLocationdetail = ViewBindings.findChildViewById(rootView, id);
      if (dialoglocationRecyclerviewLocationdetail == null) {
        break missingId;
      }

      id = R.id.dialoglocation_tablelayout_productdetail;
      TableLayout dialoglocationTablelayoutProductdetail = ViewBindings.findChildViewById(rootView, id);
      if (dialoglocationTablelayoutProductdetail == null) {
        break missingId;
      }

      id = R.id.dialoglocation_textview_apn;
      TextView dialoglocationTextviewApn = ViewBindings.findChildViewById(rootView, id);
      if (dialoglocationTextviewApn == null) {
        break missingId;
      }

      id = R.id.dialoglocation_textview_description;
      TextView dialoglocationTextviewDescription = ViewBindings.findChildViewById(rootView, id);
      if (dialoglocationTextviewDescription == null) {
        break missingId;
      }

      id = R.id.dialoglocation_textview_stockqty;
      TextView dialoglocationTextviewStockqty = ViewBindings.findChildViewById(rootView, id);
      if (dialoglocationTextviewStockqty == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout, after all six
      // children have been found.
      return new DialogLocationBinding((ConstraintLayout) rootView,
          dialoglocationButtonClosedialog, dialoglocationRecyclerviewLocationdetail,
          dialoglocationTablelayoutProductdetail, dialoglocationTextviewApn,
          dialoglocationTextviewDescription, dialoglocationTextviewStockqty);
    }
    // The int id of the failed lookup becomes its resource name, for example one ending in
    // id/dialoglocation_textview_stockqty, so the message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, which keeps bind's @NonNull result and means callers never
    // see a binding with unset fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
