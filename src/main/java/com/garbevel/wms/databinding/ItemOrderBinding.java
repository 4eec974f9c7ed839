/*
 * Binds an order row whose root is a CardView holding two text views. inflate builds
 * R.layout.item_order and hands its root to bind. bind reuses the root itself as cvItemOrder, then
 * looks up the name and number text views by id, failing on the first one missing.
 */
package com.garbevel.wms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbevel.wms.R;

public final class ItemOrderBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * This field holds the same object as rootView, because bind assigns the root to both fields.
   */
  @NonNull
  public final CardView cvItemOrder;

  @NonNull
  public final TextView tvItemOrderCustomerName;

  @NonNull
  public final TextView tvItemOrderCustomerNumber;

  private ItemOrderBinding(@NonNull CardView rootView, @NonNull CardView cvItemOrder,
      @NonNull TextView tvItemOrderCustomerName, @NonNull TextView tvItemOrderCustomerNumber) {
    this.rootView = rootView;
    this.cvItemOrder = cvItemOrder;
    this.tvItemOrderCustomerName = tvItemOrderCustomerName;
    this.tvItemOrderCustomerNumber = tvItemOrderCustomerNumber;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params here; attaching is left to addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // The root is taken as cvItemOrder without a lookup, so this step cannot break out; a root
      // that is not a CardView throws ClassCastException before any id is checked.
      CardView cvItemOrder = (CardView) rootView;

      id = R.id.tv_item_order_customerName;
      TextView tvItemOrderCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemOrderCustomerName == null) {
        break missingId;
      }

      id = R.id.tv_item_order_customerNumber;
      TextView tvItemOrderCustomerNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvItemOrderCustomerNumber == null) {
        break missingId;
      }

      return new ItemOrderBinding((CardView) rootView, cvItemOrder, tvItemOrderCustomerName,
          tvItemOrderCustomerNumber);
    }
    // If the name view exists but tv_item_order_customerNumber does not, id still holds that
    // second id here, so the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
