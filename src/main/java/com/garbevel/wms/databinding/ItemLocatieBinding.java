/*
 * Binds a row layout of six value text views under a LinearLayout root. inflate builds
 * R.layout.item_locatie and hands the root to bind, which finds the six views by id in declaration
 * order. bind throws on the first view that is absent; otherwise the returned instance keeps all
 * six in final fields for callers to fill.
 */
package com.garbevel.wms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbevel.wms.R;

public final class ItemLocatieBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lyGangVal;

  @NonNull
  public final TextView lyHoogteVal;

  @NonNull
  public final TextView lyKastVal;

  @NonNull
  public final TextView lyTypeVal;

  @NonNull
  public final TextView lyVakVal;

  @NonNull
  public final TextView lyZoneVal;

  /**
   * The constructor is private and only bind calls it, so every instance has all six views
   * non-null and tied to the same root.
   */
  private ItemLocatieBinding(@NonNull LinearLayout rootView, @NonNull TextView lyGangVal,
      @NonNull TextView lyHoogteVal, @NonNull TextView lyKastVal, @NonNull TextView lyTypeVal,
      @NonNull TextView lyVakVal, @NonNull TextView lyZoneVal) {
    this.rootView = rootView;
    this.lyGangVal = lyGangVal;
    this.lyHoogteVal = lyHoogteVal;
    this.lyKastVal = lyKastVal;
    this.lyTypeVal = lyTypeVal;
    this.lyVakVal = lyVakVal;
    this.lyZoneVal = lyZoneVal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLocatieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLocatieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while attachToRoot stays false. Attaching happens through
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_locatie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLocatieBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Lookup order matters only for the error. If both lyKastVal and lyVakVal are missing, the
    // exception names lyKastVal because it is looked up first, and lyVakVal is never checked.
    missingId: {
      id = R.id.lyGangVal;
      TextView lyGangVal = ViewBindings.findChildViewById(rootView, id);
      if (lyGangVal == null) {
        break missingId;
      }

      id = R.id.lyHoogteVal;
      TextView lyHoogteVal = ViewBindings.findChildViewById(rootView, id);
      if (lyHoogteVal == null) {
        break missingId;
      }

      id = R.id.lyKastVal;
      TextView lyKastVal = ViewBindings.findChildViewById(rootView, id);
      if (lyKastVal == null) {
        break missingId;
      }

      id = R.id.lyTypeVal;
      TextView lyTypeVal = ViewBindings.findChildViewById(rootView, id);
      if (lyTypeVal == null) {
        break missingId;
      }

      id = R.id.lyVakVal;
      TextView lyVakVal = ViewBindings.findChildViewById(rootView, id);
      if (lyVakVal == null) {
        break missingId;
      }

      id = R.id.lyZoneVal;
      TextView lyZoneVal = ViewBindings.findChildViewById(rootView, id);
      if (lyZoneVal == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the inflated or passed root is a
      // different view type.
      return new ItemLocatieBinding((LinearLayout) rootView, lyGangVal, lyHoogteVal, lyKastVal,
          lyTypeVal, lyVakVal, lyZoneVal);
    }
    // Converts id to a full resource name for the message, which ends in id/lyZoneVal when only
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
