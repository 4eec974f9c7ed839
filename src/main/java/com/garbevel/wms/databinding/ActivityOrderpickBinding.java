/*
 * Binds the activity_orderpick layout. Its SwipeRefreshLayout root holds a product RecyclerView, a
 * barcode search field, a customer detail text, a checkout options ConstraintLayout with its
 * button, inventory, report and rest buttons, and two divider views. inflate builds the tree and
 * passes it to bind. bind resolves each required child in a fixed order and builds the binding
 * only when all of them are present; otherwise it throws, naming the first missing ID. The root
 * itself is stored twice, as the private root and as layoutSwiperefresh.
 */
package com.garbevel.wms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbevel.wms.R;

public final class ActivityOrderpickBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final Button btnActivityCheckoutOptionsBox;

  @NonNull
  public final Button buttonInventory;

  @NonNull
  public final Button buttonReport;

  @NonNull
  public final Button buttonRest;

  @NonNull
  public final EditText inputBarcodesearch;

  @NonNull
  public final ConstraintLayout layoutCheckoutoptions;

  /**
   * This is the same object as rootView; bind takes it from the root rather than searching for it.
   */
  @NonNull
  public final SwipeRefreshLayout layoutSwiperefresh;

  @NonNull
  public final RecyclerView listProducts;

  @NonNull
  public final TextView textCustomerdetail;

  /**
   * Declared as a plain View, so a view of any class under view_divider_1 passes the lookup's
   * cast.
   */
  @NonNull
  public final View viewDivider1;

  @NonNull
  public final View viewDivider2;

  private ActivityOrderpickBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull Button btnActivityCheckoutOptionsBox, @NonNull Button buttonInventory,
      @NonNull Button buttonReport, @NonNull Button buttonRest,
      @NonNull EditText inputBarcodesearch, @NonNull ConstraintLayout layoutCheckoutoptions,
      @NonNull SwipeRefreshLayout layoutSwiperefresh, @NonNull RecyclerView listProducts,
      @NonNull TextView textCustomerdetail, @NonNull View viewDivider1,
      @NonNull View viewDivider2) {
    this.rootView = rootView;
    this.btnActivityCheckoutOptionsBox = btnActivityCheckoutOptionsBox;
    this.buttonInventory = buttonInventory;
    this.buttonReport = buttonReport;
    this.buttonRest = buttonRest;
    this.inputBarcodesearch = inputBarcodesearch;
    this.layoutCheckoutoptions = layoutCheckoutoptions;
    this.layoutSwiperefresh = layoutSwiperefresh;
    this.listProducts = listProducts;
    this.textCustomerdetail = textCustomerdetail;
    this.viewDivider1 = viewDivider1;
    this.viewDivider2 = viewDivider2;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderpickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderpickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null. The inflater is told not to attach, so
    // the addView below is the only place the root gets attached.
    View root = inflater.inflate(R.layout.activity_orderpick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderpickBinding bind(@NonNull View rootView) {
    int id;
    // After any break, id still holds the ID of the lookup that failed, and the code after the
    // block turns that ID into the exception message.
    missingId: {
      id = R.id.btn_activity_checkout_options_box;
      Button btnActivityCheckoutOptionsBox = ViewBindings.findChildViewById(rootView, id);
      if (btnActivityCheckoutOptionsBox == null) {
        break missingId;
      }

      id = R.id.button_inventory;
      Button buttonInventory = ViewBindings.findChildViewById(rootView, id);
      if (buttonInventory == null) {
        break missingId;
      }

      id = R.id.button_report;
      Button buttonReport = ViewBindings.findChildViewById(rootView, id);
      if (buttonReport == null) {
        break missingId;
      }

      id = R.id.button_rest;
      Button buttonRest = ViewBindings.findChildViewById(rootView, id);
      if (buttonRest == null) {
        break missingId;
      }

      id = R.id.input_barcodesearch;
      EditText inputBarcodesearch = ViewBindings.findChildViewById(rootView, id);
      if (inputBarcodesearch == null) {
        break missingId;
      }

      id = R.id.layout_checkoutoptions;
      ConstraintLayout layoutCheckoutoptions = ViewBindings.findChildViewById(rootView, id);
      if (layoutCheckoutoptions == null) {
        break missingId;
      }

      // This step sits between lookups but cannot take the missing-view path, because it casts the
      // root without searching. A root that is not a SwipeRefreshLayout throws ClassCastException
      // here, after the first six lookups have already succeeded.
      SwipeRefreshLayout layoutSwiperefresh = (SwipeRefreshLayout) rootView;

      id = R.id.list_products;
      RecyclerView listProducts = ViewBindings.findChildViewById(rootView, id);
      if (listProducts == null) {
        break missingId;
      }

      id = R.id.text_customerdetail;
      TextView textCustomerdetail = ViewBindings.findChildViewById(rootView, id);
      if (textCustomerdetail == null) {
        break missingId;
      }

      id = R.id.view_divider_1;
      View viewDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider1 == null) {
        break missingId;
      }

      id = R.id.view_divider_2;
      View viewDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider2 == null) {
        break missingId;
      }

      // The root is cast a second time for the private field, which gives the same object as
      // layoutSwiperefresh.
      return new ActivityOrderpickBinding((SwipeRefreshLayout) rootView,
          btnActivityCheckoutOptionsBox, buttonInventory, buttonReport, buttonRest,
          inputBarcodesearch, layoutCheckoutoptions, layoutSwiperefresh, listProducts,
          textCustomerdetail, viewDivider1, viewDivider2);
    }
    // Example: if list_products is missing, the checks for the first six views pass and the break
    // leaves id = R.id.list_products, so the message names that entry. text_customerdetail and the
    // two dividers are never examined.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
