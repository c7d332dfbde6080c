/*
 * Binds the activity_setting layout to typed fields, following the same path as the other
 * bindings. inflate builds the view tree and passes its root to bind. bind resolves eighteen
 * required child views in a fixed order and hands them, with the root, to the constructor. The
 * lookups run top to bottom and stop at the first id that cannot be found, so a changed or removed
 * id in the layout surfaces as an exception naming that id. Each child is found below rootView,
 * and only rootView itself is cast to LinearLayout to become root.
 */
package com.solvivik.smart.mifei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvivik.smart.mifei.R;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView logoutButton;

  @NonNull
  public final CheckBox soundCheckBox;

  @NonNull
  public final LinearLayout accountSecurityLayout;

  @NonNull
  public final LinearLayout areaLayout;

  @NonNull
  public final LinearLayout languageLayout;

  @NonNull
  public final LinearLayout timeZoneLayout;

  @NonNull
  public final LinearLayout updateLayout;

  @NonNull
  public final LinearLayout updateLogLayout;

  @NonNull
  public final LinearLayout aboutLayout;

  @NonNull
  public final LinearLayout msgPushLayout;

  @NonNull
  public final LinearLayout cacheLayout;

  @NonNull
  public final LinearLayout netDiagnosticsLayout;

  @NonNull
  public final RelativeLayout soundLayout;

  @NonNull
  public final TextView areaText;

  @NonNull
  public final TextView cacheText;

  @NonNull
  public final TextView languageText;

  @NonNull
  public final TextView timeZoneText;

  @NonNull
  public final TextView versionText;

  /**
   * Only stores the references. Callers normally go through bind, which guarantees none of the
   * arguments is null.
   */
  public ActivitySettingBinding(@NonNull LinearLayout root, @NonNull TextView logoutButton,
      @NonNull CheckBox soundCheckBox, @NonNull LinearLayout accountSecurityLayout,
      @NonNull LinearLayout areaLayout, @NonNull LinearLayout languageLayout,
      @NonNull LinearLayout timeZoneLayout, @NonNull LinearLayout updateLayout,
      @NonNull LinearLayout updateLogLayout, @NonNull LinearLayout aboutLayout,
      @NonNull LinearLayout msgPushLayout, @NonNull LinearLayout cacheLayout,
      @NonNull LinearLayout netDiagnosticsLayout, @NonNull RelativeLayout soundLayout,
      @NonNull TextView areaText, @NonNull TextView cacheText, @NonNull TextView languageText,
      @NonNull TextView timeZoneText, @NonNull TextView versionText) {
    this.root = root;
    this.logoutButton = logoutButton;
    this.soundCheckBox = soundCheckBox;
    this.accountSecurityLayout = accountSecurityLayout;
    this.areaLayout = areaLayout;
    this.languageLayout = languageLayout;
    this.timeZoneLayout = timeZoneLayout;
    this.updateLayout = updateLayout;
    this.updateLogLayout = updateLogLayout;
    this.aboutLayout = aboutLayout;
    this.msgPushLayout = msgPushLayout;
    this.cacheLayout = cacheLayout;
    this.netDiagnosticsLayout = netDiagnosticsLayout;
    this.soundLayout = soundLayout;
    this.areaText = areaText;
    this.cacheText = cacheText;
    this.languageText = languageText;
    this.timeZoneText = timeZoneText;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // The view built here has no parent and is attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so the inflater can create matching layout params without
    // adding the view. The view is added explicitly afterwards, and only when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves this block with id set to the lookup that just failed. For example, if
    // btn_logout and cb_sound resolve but llAccountSecurity does not, the exception reports
    // llAccountSecurity, and the later views are never searched.
    missingId: {
      id = R.id.btn_logout;
      TextView logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.cb_sound;
      // The lookup result is cast to the declared variable type on assignment. A view with this id
      // that is not a CheckBox fails with ClassCastException rather than the missing-view message.
      CheckBox soundCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (soundCheckBox == null) {
        break missingId;
      }

      id = R.id.llAccountSecurity;
      LinearLayout accountSecurityLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountSecurityLayout == null) {
        break missingId;
      }

      id = R.id.llArea;
      LinearLayout areaLayout = ViewBindings.findChildViewById(rootView, id);
      if (areaLayout == null) {
        break missingId;
      }

      id = R.id.llLanguage;
      LinearLayout languageLayout = ViewBindings.findChildViewById(rootView, id);
      if (languageLayout == null) {
        break missingId;
      }

      id = R.id.ll_time_zone;
      LinearLayout timeZoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeZoneLayout == null) {
        break missingId;
      }

      id = R.id.llUpdate;
      LinearLayout updateLayout = ViewBindings.findChildViewById(rootView, id);
      if (updateLayout == null) {
        break missingId;
      }

      id = R.id.llUpdateLog;
      LinearLayout updateLogLayout = ViewBindings.findChildViewById(rootView, id);
      if (updateLogLayout == null) {
        break missingId;
      }

      id = R.id.rl_about;
      LinearLayout aboutLayout = ViewBindings.findChildViewById(rootView, id);
      if (aboutLayout == null) {
        break missingId;
      }

      id = R.id.rl_app_msgPush;
      LinearLayout msgPushLayout = ViewBindings.findChildViewById(rootView, id);
      if (msgPushLayout == null) {
        break missingId;
      }

      id = R.id.rl_Cache;
      LinearLayout cacheLayout = ViewBindings.findChildViewById(rootView, id);
      if (cacheLayout == null) {
        break missingId;
      }

      id = R.id.rl_net_diagnostics;
      LinearLayout netDiagnosticsLayout = ViewBindings.findChildViewById(rootView, id);
      if (netDiagnosticsLayout == null) {
        break missingId;
      }

      id = R.id.rl_sound;
      // Unlike the neighbouring rows, this one is typed as RelativeLayout. The layout must declare
      // it with that class, or the assignment fails with ClassCastException.
      RelativeLayout soundLayout = ViewBindings.findChildViewById(rootView, id);
      if (soundLayout == null) {
        break missingId;
      }

      id = R.id.tvArea;
      TextView areaText = ViewBindings.findChildViewById(rootView, id);
      if (areaText == null) {
        break missingId;
      }

      id = R.id.tv_cache;
      TextView cacheText = ViewBindings.findChildViewById(rootView, id);
      if (cacheText == null) {
        break missingId;
      }

      id = R.id.tvLanguage;
      TextView languageText = ViewBindings.findChildViewById(rootView, id);
      if (languageText == null) {
        break missingId;
      }

      id = R.id.tv_time_zone;
      TextView timeZoneText = ViewBindings.findChildViewById(rootView, id);
      if (timeZoneText == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      // The root is cast here, after every child is found, so a root that is not a LinearLayout
      // fails only once all eighteen lookups have succeeded.
      return new ActivitySettingBinding((LinearLayout) rootView, logoutButton, soundCheckBox,
          accountSecurityLayout, areaLayout, languageLayout, timeZoneLayout, updateLayout,
          updateLogLayout, aboutLayout, msgPushLayout, cacheLayout, netDiagnosticsLayout,
          soundLayout, areaText, cacheText, languageText, timeZoneText, versionText);
    }
    // Only a break reaches this line. getResourceName turns the last tried id into a readable name
    // for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
