/*
 * Wraps the settings screen's view tree in one object whose final fields hold the connection-form
 * inputs, the buttons, the profile spinner, the status texts and a divider, so callers reach each
 * child without repeated lookups. Control enters through either inflate overload, which inflates
 * R.layout.activity_settings and hands the new root to bind. bind can also be called directly on a
 * view that already exists. It resolves all thirteen child ids in a fixed order, then either
 * builds the binding through the private constructor or throws an exception that names the first
 * id it could not find. No field changes after construction.
 */
package com.garbevel.wms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbevel.wms.R;

public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot; because of the cast
   * in bind it is always a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonSettingsConnect;

  @NonNull
  public final Button buttonSettingsMail;

  @NonNull
  public final Button buttonSettingsQuickConnect;

  @NonNull
  public final EditText inputSettingsDb;

  @NonNull
  public final EditText inputSettingsIp;

  @NonNull
  public final EditText inputSettingsPassword;

  @NonNull
  public final EditText inputSettingsPortnr;

  @NonNull
  public final EditText inputSettingsUsername;

  @NonNull
  public final GridLayout layoutSettingsConnectForm;

  @NonNull
  public final Spinner spinnerSettingsDbProfiles;

  @NonNull
  public final TextView textSettingsConnectionState;

  @NonNull
  public final TextView textSettingsMailDescription;

  @NonNull
  public final View viewSettingsDivider1;

  /**
   * Private, so bind is the only way to create an instance; it stores views that bind has already
   * checked for null and does not check them again.
   */
  private ActivitySettingsBinding(@NonNull ScrollView rootView, @NonNull Button buttonSettingsConnect,
      @NonNull Button buttonSettingsMail, @NonNull Button buttonSettingsQuickConnect,
      @NonNull EditText inputSettingsDb, @NonNull EditText inputSettingsIp,
      @NonNull EditText inputSettingsPassword, @NonNull EditText inputSettingsPortnr,
      @NonNull EditText inputSettingsUsername, @NonNull GridLayout layoutSettingsConnectForm,
      @NonNull Spinner spinnerSettingsDbProfiles, @NonNull TextView textSettingsConnectionState,
      @NonNull TextView textSettingsMailDescription, @NonNull View viewSettingsDivider1) {
    this.rootView = rootView;
    this.buttonSettingsConnect = buttonSettingsConnect;
    this.buttonSettingsMail = buttonSettingsMail;
    this.buttonSettingsQuickConnect = buttonSettingsQuickConnect;
    this.inputSettingsDb = inputSettingsDb;
    this.inputSettingsIp = inputSettingsIp;
    this.inputSettingsPassword = inputSettingsPassword;
    this.inputSettingsPortnr = inputSettingsPortnr;
    this.inputSettingsUsername = inputSettingsUsername;
    this.layoutSettingsConnectForm = layoutSettingsConnectForm;
    this.spinnerSettingsDbProfiles = spinnerSettingsDbProfiles;
    this.textSettingsConnectionState = textSettingsConnectionState;
    this.textSettingsMailDescription = textSettingsMailDescription;
    this.viewSettingsDivider1 = viewSettingsDivider1;
  }

  /**
   * Narrows ViewBinding's View return type to ScrollView, so callers can use scrolling methods
   * without casting.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout parameters are not built
   * from any parent container.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because inflate with true would return parent
    // instead of the new root, and bind needs the layout's own root; a non-null parent still
    // supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // id is declared before this labeled block so that the id of the failed lookup is still set
    // after the break and can be named below.
    missingId: {
      // The lookup order decides which id is reported when several are absent: with both the
      // connect and mail buttons missing, only button_settings_connect is named.
      id = R.id.button_settings_connect;
      Button buttonSettingsConnect = ViewBindings.findChildViewById(rootView, id);
      if (buttonSettingsConnect == null) {
        break missingId;
      }

      id = R.id.button_settings_mail;
      Button buttonSettingsMail = ViewBindings.findChildViewById(rootView, id);
      if (buttonSettingsMail == null) {
        break missingId;
      }

      id = R.id.button_settings_quick_connect;
      Button buttonSettingsQuickConnect = ViewBindings.findChildViewById(rootView, id);
      if (buttonSettingsQuickConnect == null) {
        break missingId;
      }

      id = R.id.input_settings_db;
      EditText inputSettingsDb = ViewBindings.findChildViewById(rootView, id);
      if (inputSettingsDb == null) {
        break missingId;
      }

      id = R.id.input_settings_ip;
      EditText inputSettingsIp = ViewBindings.findChildViewById(rootView, id);
      if (inputSettingsIp == null) {
        break missingId;
      }

      id = R.id.input_settings_password;
      EditText inputSettingsPassword = ViewBindings.findChildViewById(rootView, id);
      if (inputSettingsPassword == null) {
        break missingId;
      }

      id = R.id.input_settings_portnr;
      EditText inputSettingsPortnr = ViewBindings.findChildViewById(rootView, id);
      if (inputSettingsPortnr == null) {
        break missingId;
      }

      id = R.id.input_settings_username;
      EditText inputSettingsUsername = ViewBindings.findChildViewById(rootView, id);
      if (inputSettingsUsername == null) {
        break missingId;
      }

      id = R.id.layout_settings_connect_form;
      GridLayout layoutSettingsConnectForm = ViewBindings.findChildViewById(rootView, id);
      if (layoutSettingsConnectForm == null) {
        break missingId;
      }

      id = R.id.spinner_settings_db_profiles;
      Spinner spinnerSettingsDbProfiles = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSettingsDbProfiles == null) {
        break missingId;
      }

      id = R.id.text_settings_connection_state;
      TextView textSettingsConnectionState = ViewBindings.findChildViewById(rootView, id);
      if (textSettingsConnectionState == null) {
        break missingId;
      }

      id = R.id.text_settings_mail_description;
      TextView textSettingsMailDescription = ViewBindings.findChildViewById(rootView, id);
      if (textSettingsMailDescription == null) {
        break missingId;
      }

      id = R.id.view_settings_divider_1;
      View viewSettingsDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (viewSettingsDivider1 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ScrollView, so bind accepts only
      // roots of this layout's type.
      return new ActivitySettingsBinding((ScrollView) rootView, buttonSettingsConnect,
          buttonSettingsMail, buttonSettingsQuickConnect, inputSettingsDb, inputSettingsIp,
          inputSettingsPassword, inputSettingsPortnr, inputSettingsUsername,
          layoutSettingsConnectForm, spinnerSettingsDbProfiles, textSettingsConnectionState,
          textSettingsMailDescription, viewSettingsDivider1);
    }
    // getResourceName turns the int id back into its package:type/entry name; for example, when
    // the divider is absent the name ends in id/view_settings_divider_1, which makes the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so a caller never receives a binding with unset fields,
    // which keeps the @NonNull contract of bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
