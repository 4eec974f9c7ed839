/*
 * Binds the views of the activity_home layout to typed fields, so callers can reach its three
 * buttons, the icon and the two text views without looking them up themselves. A caller can
 * inflate the layout through inflate, which then runs bind, or can pass a tree that is already
 * inflated straight to bind. bind resolves every required view before it builds the object, so a
 * binding it returns never holds a null field.
 */
package com.garbevel.wms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbevel.wms.R;

public final class ActivityHomeBinding implements ViewBinding {
  /**
   * The top of the inflated tree, kept private and exposed only through getRoot, which the
   * ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnHomeLocaties;

  @NonNull
  public final Button btnHomeSettings;

  @NonNull
  public final Button btnHomeUitleveren;

  @NonNull
  public final ImageView ivHomeAppIcon;

  @NonNull
  public final TextView tvHomeAppTitle;

  @NonNull
  public final TextView tvHomeAppVersion;

  private ActivityHomeBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnHomeLocaties,
      @NonNull Button btnHomeSettings, @NonNull Button btnHomeUitleveren,
      @NonNull ImageView ivHomeAppIcon, @NonNull TextView tvHomeAppTitle,
      @NonNull TextView tvHomeAppVersion) {
    this.rootView = rootView;
    this.btnHomeLocaties = btnHomeLocaties;
    this.btnHomeSettings = btnHomeSettings;
    this.btnHomeUitleveren = btnHomeUitleveren;
    this.ivHomeAppIcon = ivHomeAppIcon;
    this.tvHomeAppTitle = tvHomeAppTitle;
    this.tvHomeAppVersion = tvHomeAppVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build the root's LayoutParams from it, but
    // attaching is left to the next step; when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to one shared error path. Each ID is stored
    // in id before its lookup, so after a break id names the view that was missing.
    missingId: {
      id = R.id.btn_home_locaties;
      Button btnHomeLocaties = ViewBindings.findChildViewById(rootView, id);
      if (btnHomeLocaties == null) {
        break missingId;
      }

      id = R.id.btn_home_settings;
      Button btnHomeSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnHomeSettings == null) {
        break missingId;
      }

      id = R.id.btn_home_uitleveren;
      Button btnHomeUitleveren = ViewBindings.findChildViewById(rootView, id);
      if (btnHomeUitleveren == null) {
        break missingId;
      }

      id = R.id.iv_home_app_icon;
      ImageView ivHomeAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeAppIcon == null) {
        break missingId;
      }

      id = R.id.tv_home_app_title;
      TextView tvHomeAppTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeAppTitle == null) {
        break missingId;
      }

      id = R.id.tv_home_app_version;
      TextView tvHomeAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeAppVersion == null) {
        break missingId;
      }

      // This runs only when all six views were found. The cast throws ClassCastException if the
      // tree's root is not a ConstraintLayout.
      return new ActivityHomeBinding((ConstraintLayout) rootView, btnHomeLocaties,
          btnHomeSettings, btnHomeUitleveren, ivHomeAppIcon, tvHomeAppTitle, tvHomeAppVersion);
    }
    // Example: if btn_home_settings is absent, the block exits with id = R.id.btn_home_settings.
    // getResourceName turns that into a name of the form package:id/btn_home_settings, and the
    // message ends with it. Lookups run from top to bottom, so only the first missing view is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
