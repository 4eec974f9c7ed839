/*
 * Binds the activity_order layout, whose root is a SwipeRefreshLayout containing a RecyclerView.
 * inflate inflates the layout and hands it to bind. bind casts the given root instead of searching
 * for it, then looks up the list as its only required child and throws when the list is missing.
 */
package com.garbevel.wms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbevel.wms.R;

public final class ActivityOrderBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final SwipeRefreshLayout itemsswipetorefresh;

  @NonNull
  public final RecyclerView rvOrder;

  private ActivityOrderBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull SwipeRefreshLayout itemsswipetorefresh, @NonNull RecyclerView rvOrder) {
    this.rootView = rootView;
    this.itemsswipetorefresh = itemsswipetorefresh;
    this.rvOrder = rvOrder;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderBinding bind(@NonNull View rootView) {
    // The refresh layout field is the root itself, so itemsswipetorefresh and getRoot() return the
    // same object. The cast throws ClassCastException if the tree's root is another class.
    SwipeRefreshLayout itemsswipetorefresh = (SwipeRefreshLayout) rootView;

    int id = R.id.rvOrder;
    RecyclerView rvOrder = ViewBindings.findChildViewById(rootView, id);
    // With a single lookup there is no labeled block: a null result throws at once, and the
    // message gives rvOrder's full resource name.
    if (rvOrder == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ActivityOrderBinding((SwipeRefreshLayout) rootView, itemsswipetorefresh, rvOrder);
  }
}
