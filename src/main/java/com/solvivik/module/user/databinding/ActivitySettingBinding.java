/*
 * Binds the activity_setting layout, a LinearLayout root with eighteen required children:
 * clickable rows, text views that show current values, a sound CheckBox inside its own
 * RelativeLayout, and a logout TextView. The inflate methods create the tree and pass it to bind,
 * which resolves every child before anything is constructed. A binding either comes back fully
 * populated or bind throws an exception naming the first missing ID. getRoot returns the root
 * LinearLayout that bind was given.
 */
package com.solvivik.module.user.databinding;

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

import com.solvivik.module.user.R;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnLogout;

  @NonNull
  public final CheckBox cbSound;

  @NonNull
  public final LinearLayout llAccountSecurity;

  @NonNull
  public final LinearLayout llArea;

  @NonNull
  public final LinearLayout llLanguage;

  @NonNull
  public final LinearLayout llTimeZone;

  @NonNull
  public final LinearLayout llUpdate;

  @NonNull
  public final LinearLayout llUpdateLog;

  /**
   * Typed as LinearLayout even though the ID starts with rl_; the type here has to match the view
   * declared in the layout, or lookups return a view of the wrong class.
   */
  @NonNull
  public final LinearLayout rlAbout;

  @NonNull
  public final LinearLayout rlAppMsgPush;

  @NonNull
  public final LinearLayout rlCache;

  @NonNull
  public final LinearLayout rlNetDiagnostics;

  /**
   * This is the one RelativeLayout among the rows; the CheckBox cbSound is looked up separately,
   * so the two are independent fields.
   */
  @NonNull
  public final RelativeLayout rlSound;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvCache;

  @NonNull
  public final TextView tvLanguage;

  @NonNull
  public final TextView tvTimeZone;

  @NonNull
  public final TextView tvVersion;

  /**
   * Eleven of the parameters share LinearLayout or TextView types, so the call in bind must keep
   * this exact order; swapping two same-typed arguments would still compile yet point a field at
   * the wrong view.
   */
  public ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull TextView btnLogout,
      @NonNull CheckBox cbSound, @NonNull LinearLayout llAccountSecurity,
      @NonNull LinearLayout llArea, @NonNull LinearLayout llLanguage,
      @NonNull LinearLayout llTimeZone, @NonNull LinearLayout llUpdate,
      @NonNull LinearLayout llUpdateLog, @NonNull LinearLayout rlAbout,
      @NonNull LinearLayout rlAppMsgPush, @NonNull LinearLayout rlCache,
      @NonNull LinearLayout rlNetDiagnostics, @NonNull RelativeLayout rlSound,
      @NonNull TextView tvArea, @NonNull TextView tvCache, @NonNull TextView tvLanguage,
      @NonNull TextView tvTimeZone, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.btnLogout = btnLogout;
    this.cbSound = cbSound;
    this.llAccountSecurity = llAccountSecurity;
    this.llArea = llArea;
    this.llLanguage = llLanguage;
    this.llTimeZone = llTimeZone;
    this.llUpdate = llUpdate;
    this.llUpdateLog = llUpdateLog;
    this.rlAbout = rlAbout;
    this.rlAppMsgPush = rlAppMsgPush;
    this.rlCache = rlCache;
    this.rlNetDiagnostics = rlNetDiagnostics;
    this.rlSound = rlSound;
    this.tvArea = tvArea;
    this.tvCache = tvCache;
    this.tvLanguage = tvLanguage;
    this.tvTimeZone = tvTimeZone;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; parent is used only to build layout params, and attaching is
    // done explicitly below.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and each one records its ID in id first, so the first absent
    // view ends the search and its ID survives the break. For example, if a layout lacked only
    // tv_version, all seventeen earlier lookups would succeed and the exception would name
    // tv_version.
    missingId: {
      id = R.id.btn_logout;
      TextView btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.cb_sound;
      // findChildViewById's result is typed by the variable it is assigned to, so a view with this
      // ID that is not a CheckBox would fail with a ClassCastException rather than return null.
      CheckBox cbSound = ViewBindings.findChildViewById(rootView, id);
      if (cbSound == null) {
        break missingId;
      }

      id = R.id.llAccountSecurity;
      LinearLayout llAccountSecurity = ViewBindings.findChildViewById(rootView, id);
      if (llAccountSecurity == null) {
        break missingId;
      }

      id = R.id.llArea;
      LinearLayout llArea = ViewBindings.findChildViewById(rootView, id);
      if (llArea == null) {
        break missingId;
      }

      id = R.id.llLanguage;
      LinearLayout llLanguage = ViewBindings.findChildViewById(rootView, id);
      if (llLanguage == null) {
        break missingId;
      }

      id = R.id.ll_time_zone;
      LinearLayout llTimeZone = ViewBindings.findChildViewById(rootView, id);
      if (llTimeZone == null) {
        break missingId;
      }

      id = R.id.llUpdate;
      LinearLayout llUpdate = ViewBindings.findChildViewById(rootView, id);
      if (llUpdate == null) {
        break missingId;
      }

      id = R.id.llUpdateLog;
      LinearLayout llUpdateLog = ViewBindings.findChildViewById(rootView, id);
      if (llUpdateLog == null) {
        break missingId;
      }

      id = R.id.rl_about;
      LinearLayout rlAbout = ViewBindings.findChildViewById(rootView, id);
      if (rlAbout == null) {
        break missingId;
      }

      id = R.id.rl_app_msgPush;
      LinearLayout rlAppMsgPush = ViewBindings.findChildViewById(rootView, id);
      if (rlAppMsgPush == null) {
        break missingId;
      }

      id = R.id.rl_Cache;
      LinearLayout rlCache = ViewBindings.findChildViewById(rootView, id);
      if (rlCache == null) {
        break missingId;
      }

      id = R.id.rl_net_diagnostics;
      LinearLayout rlNetDiagnostics = ViewBindings.findChildViewById(rootView, id);
      if (rlNetDiagnostics == null) {
        break missingId;
      }

      id = R.id.rl_sound;
      RelativeLayout rlSound = ViewBindings.findChildViewById(rootView, id);
      if (rlSound == null) {
        break missingId;
      }

      id = R.id.tvArea;
      TextView tvArea = ViewBindings.findChildViewById(rootView, id);
      if (tvArea == null) {
        break missingId;
      }

      id = R.id.tv_cache;
      TextView tvCache = ViewBindings.findChildViewById(rootView, id);
      if (tvCache == null) {
        break missingId;
      }

      id = R.id.tvLanguage;
      TextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      id = R.id.tv_time_zone;
      TextView tvTimeZone = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeZone == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order one for one, and the root must be a
      // LinearLayout for the cast to succeed.
      return new ActivitySettingBinding((LinearLayout) rootView, btnLogout, cbSound,
          llAccountSecurity, llArea, llLanguage, llTimeZone, llUpdate, llUpdateLog, rlAbout,
          rlAppMsgPush, rlCache, rlNetDiagnostics, rlSound, tvArea, tvCache, tvLanguage, tvTimeZone,
          tvVersion);
    }
    // Reached only when a lookup returned null; the resource name turns the raw integer ID into
    // something readable in the crash message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
