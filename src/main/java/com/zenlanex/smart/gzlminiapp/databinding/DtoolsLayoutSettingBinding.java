package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenlanex.smart.gzlminiapp.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * Binds R.layout.dtools_layout_setting: one radio group per developer switch (on, off, default) and the container version.
 */
public final class DtoolsLayoutSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup dtoolsMemSwitch;

  @NonNull
  public final RadioButton dtoolsMemOn;

  @NonNull
  public final RadioButton dtoolsMemOff;

  @NonNull
  public final RadioButton dtoolsMemDefault;

  @NonNull
  public final RadioGroup dtoolsJsEngine;

  @NonNull
  public final RadioButton dtoolsJsengineV8;

  @NonNull
  public final RadioButton dtoolsJsengineWrapperV8;

  @NonNull
  public final RadioButton dtoolsJsengineDefault;

  @NonNull
  public final RadioGroup dtoolsNewLauncher;

  @NonNull
  public final RadioButton dtoolsNewLauncherEnable;

  @NonNull
  public final RadioButton dtoolsNewLauncherDisable;

  @NonNull
  public final RadioButton dtoolsNewLauncherDefault;

  @NonNull
  public final RadioGroup dtoolsApiManagerV2;

  @NonNull
  public final RadioButton dtoolsApiManagerV2Enable;

  @NonNull
  public final RadioButton dtoolsApiManagerV2Disable;

  @NonNull
  public final RadioButton dtoolsApiManagerV2Default;

  @NonNull
  public final RadioGroup dtoolsJssdkEagerInit;

  @NonNull
  public final RadioButton dtoolsJssdkEagerInitEnable;

  @NonNull
  public final RadioButton dtoolsJssdkEagerInitDisable;

  @NonNull
  public final RadioButton dtoolsJssdkEagerInitDefault;

  @NonNull
  public final RadioGroup dtoolsViewInjectParallel;

  @NonNull
  public final RadioButton dtoolsViewInjectParallelEnable;

  @NonNull
  public final RadioButton dtoolsViewInjectParallelDisable;

  @NonNull
  public final RadioButton dtoolsViewInjectParallelDefault;

  @NonNull
  public final EditText dtoolsMiniappContainerVersion;

  private DtoolsLayoutSettingBinding(@NonNull LinearLayout rootView, @NonNull RadioGroup dtoolsMemSwitch, @NonNull RadioButton dtoolsMemOn, @NonNull RadioButton dtoolsMemOff, @NonNull RadioButton dtoolsMemDefault, @NonNull RadioGroup dtoolsJsEngine, @NonNull RadioButton dtoolsJsengineV8, @NonNull RadioButton dtoolsJsengineWrapperV8, @NonNull RadioButton dtoolsJsengineDefault, @NonNull RadioGroup dtoolsNewLauncher, @NonNull RadioButton dtoolsNewLauncherEnable, @NonNull RadioButton dtoolsNewLauncherDisable, @NonNull RadioButton dtoolsNewLauncherDefault, @NonNull RadioGroup dtoolsApiManagerV2, @NonNull RadioButton dtoolsApiManagerV2Enable, @NonNull RadioButton dtoolsApiManagerV2Disable, @NonNull RadioButton dtoolsApiManagerV2Default, @NonNull RadioGroup dtoolsJssdkEagerInit, @NonNull RadioButton dtoolsJssdkEagerInitEnable, @NonNull RadioButton dtoolsJssdkEagerInitDisable, @NonNull RadioButton dtoolsJssdkEagerInitDefault, @NonNull RadioGroup dtoolsViewInjectParallel, @NonNull RadioButton dtoolsViewInjectParallelEnable, @NonNull RadioButton dtoolsViewInjectParallelDisable, @NonNull RadioButton dtoolsViewInjectParallelDefault, @NonNull EditText dtoolsMiniappContainerVersion) {
    this.rootView = rootView;
    this.dtoolsMemSwitch = dtoolsMemSwitch;
    this.dtoolsMemOn = dtoolsMemOn;
    this.dtoolsMemOff = dtoolsMemOff;
    this.dtoolsMemDefault = dtoolsMemDefault;
    this.dtoolsJsEngine = dtoolsJsEngine;
    this.dtoolsJsengineV8 = dtoolsJsengineV8;
    this.dtoolsJsengineWrapperV8 = dtoolsJsengineWrapperV8;
    this.dtoolsJsengineDefault = dtoolsJsengineDefault;
    this.dtoolsNewLauncher = dtoolsNewLauncher;
    this.dtoolsNewLauncherEnable = dtoolsNewLauncherEnable;
    this.dtoolsNewLauncherDisable = dtoolsNewLauncherDisable;
    this.dtoolsNewLauncherDefault = dtoolsNewLauncherDefault;
    this.dtoolsApiManagerV2 = dtoolsApiManagerV2;
    this.dtoolsApiManagerV2Enable = dtoolsApiManagerV2Enable;
    this.dtoolsApiManagerV2Disable = dtoolsApiManagerV2Disable;
    this.dtoolsApiManagerV2Default = dtoolsApiManagerV2Default;
    this.dtoolsJssdkEagerInit = dtoolsJssdkEagerInit;
    this.dtoolsJssdkEagerInitEnable = dtoolsJssdkEagerInitEnable;
    this.dtoolsJssdkEagerInitDisable = dtoolsJssdkEagerInitDisable;
    this.dtoolsJssdkEagerInitDefault = dtoolsJssdkEagerInitDefault;
    this.dtoolsViewInjectParallel = dtoolsViewInjectParallel;
    this.dtoolsViewInjectParallelEnable = dtoolsViewInjectParallelEnable;
    this.dtoolsViewInjectParallelDisable = dtoolsViewInjectParallelDisable;
    this.dtoolsViewInjectParallelDefault = dtoolsViewInjectParallelDefault;
    this.dtoolsMiniappContainerVersion = dtoolsMiniappContainerVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DtoolsLayoutSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DtoolsLayoutSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dtools_layout_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DtoolsLayoutSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dtools_mem_switch;
      RadioGroup dtoolsMemSwitch = ViewBindings.findChildViewById(rootView, id);
      if (dtoolsMemSwitch == null) {
        break missingId;
      }

      id = R.id.dtools_mem_on;
      RadioButton dtoolsMemOn = ViewBindings.findChildViewById(rootView, id);
      if (dtoolsMemOn == null) {
        break missingId;
      }

      id = R.id.dtools_mem_off;
      RadioButton dtoolsMemOff = ViewBindings.findChildViewById(rootView, id);
      if (dtoolsMemOff == null) {
        break missingId;
      }

      id = R.id.dtools_mem_default;
      RadioButton dtoolsMemDefault = ViewBindings.findChildViewById(rootView, id);
      if (dtoolsMemDefault == null) {
        break missingId;
      }

      id = R.id.dtools_js_engine;
      RadioGroup dtoolsJsEngine = ViewBindings.findChildViewById(rootView, id);
      if (dtoolsJsEngine == null) {
        break missingId;
      }

      id = R.id.dtools_jsengine_v8;
      RadioButton dtoolsJsengineV8 = ViewBindings.findChildViewById(rootView, id);
      if (dtoolsJsengineV8 == null) {
        break missingId;
      }

      id = R.id.dtools_jsengine_wrapper_V8;
      RadioButton dtoolsJsengineWrapperV8 = ViewBindings.findChildViewById(rootView, id);
      if (dtoolsJsengineWrapperV8 == null) {
        break missingId;
      }

      id = R.id.dtools_jsengine_default;
      RadioButton dtoolsJsengineDefault = ViewBindings.findChildViewById(rootView, id);
      if (dtoolsJsengineDefault == null) {
        break missingId;
      }

      id = R.id.dtools_new_launcher;
      RadioGroup dtoolsNewLauncher = ViewBindings.findChildViewById(rootView, id);
      if (dtoolsNewLauncher == null) {
        break missingId;
      }

      id = R.id.dtools_new_launcher_enable;
      RadioButton dtoolsNewLauncherEnable = ViewBindings.findChildViewById(rootView, id);
      if (dtoolsNewLauncherEnable == null) {
        break missingId;
      }

      id = R.id.dtools_new_launcher_disable;
      RadioButton dtoolsNewLauncherDisable = ViewBindings.findChildViewById(rootView, id);
      if (dtoolsNewLauncherDisable == null) {
        break missingId;
      }

      id = R.id.dtools_new_launcher_default;
      RadioButton dtoolsNewLauncherDefault = ViewBindings.findChildViewById(rootView, id);
      if (dtoolsNewLauncherDefault == null) {
        break missingId;
      }

      id = R.id.dtools_api_manager_v2;
      RadioGroup dtoolsApiManagerV2 = ViewBindings.findChildViewById(rootView, id);
      if (dtoolsApiManagerV2 == null) {
        break missingId;
      }

      id = R.id.dtools_api_manager_v2_enable;
      RadioButton dtoolsApiManagerV2Enable = ViewBindings.findChildViewById(rootView, id);
      if (dtoolsApiManagerV2Enable == null) {
        break missingId;
      }

      id = R.id.dtools_api_manager_v2_disable;
      RadioButton dtoolsApiManagerV2Disable = ViewBindings.findChildViewById(rootView, id);
      if (dtoolsApiManagerV2Disable == null) {
        break missingId;
      }

      id = R.id.dtools_api_manager_v2_default;
      RadioButton dtoolsApiManagerV2Default = ViewBindings.findChildViewById(rootView, id);
      if (dtoolsApiManagerV2Default == null) {
        break missingId;
      }

      id = R.id.dtools_jssdk_eager_init;
      RadioGroup dtoolsJssdkEagerInit = ViewBindings.findChildViewById(rootView, id);
      if (dtoolsJssdkEagerInit == null) {
        break missingId;
      }

      id = R.id.dtools_jssdk_eager_init_enable;
      RadioButton dtoolsJssdkEagerInitEnable = ViewBindings.findChildViewById(rootView, id);
      if (dtoolsJssdkEagerInitEnable == null) {
        break missingId;
      }

      id = R.id.dtools_jssdk_eager_init_disable;
      RadioButton dtoolsJssdkEagerInitDisable = ViewBindings.findChildViewById(rootView, id);
      if (dtoolsJssdkEagerInitDisable == null) {
        break missingId;
      }

      id = R.id.dtools_jssdk_eager_init_default;
      RadioButton dtoolsJssdkEagerInitDefault = ViewBindings.findChildViewById(rootView, id);
      if (dtoolsJssdkEagerInitDefault == null) {
        break missingId;
      }

      id = R.id.dtools_view_inject_parallel;
      RadioGroup dtoolsViewInjectParallel = ViewBindings.findChildViewById(rootView, id);
      if (dtoolsViewInjectParallel == null) {
        break missingId;
      }

      id = R.id.dtools_view_inject_parallel_enable;
      RadioButton dtoolsViewInjectParallelEnable = ViewBindings.findChildViewById(rootView, id);
      if (dtoolsViewInjectParallelEnable == null) {
        break missingId;
      }

      id = R.id.dtools_view_inject_parallel_disable;
      RadioButton dtoolsViewInjectParallelDisable = ViewBindings.findChildViewById(rootView, id);
      if (dtoolsViewInjectParallelDisable == null) {
        break missingId;
      }

      id = R.id.dtools_view_inject_parallel_default;
      RadioButton dtoolsViewInjectParallelDefault = ViewBindings.findChildViewById(rootView, id);
      if (dtoolsViewInjectParallelDefault == null) {
        break missingId;
      }

      id = R.id.dtools_miniapp_container_version;
      EditText dtoolsMiniappContainerVersion = ViewBindings.findChildViewById(rootView, id);
      if (dtoolsMiniappContainerVersion == null) {
        break missingId;
      }

      return new DtoolsLayoutSettingBinding((LinearLayout) rootView, dtoolsMemSwitch, dtoolsMemOn, dtoolsMemOff, dtoolsMemDefault, dtoolsJsEngine, dtoolsJsengineV8, dtoolsJsengineWrapperV8, dtoolsJsengineDefault, dtoolsNewLauncher, dtoolsNewLauncherEnable, dtoolsNewLauncherDisable, dtoolsNewLauncherDefault, dtoolsApiManagerV2, dtoolsApiManagerV2Enable, dtoolsApiManagerV2Disable, dtoolsApiManagerV2Default, dtoolsJssdkEagerInit, dtoolsJssdkEagerInitEnable, dtoolsJssdkEagerInitDisable, dtoolsJssdkEagerInitDefault, dtoolsViewInjectParallel, dtoolsViewInjectParallelEnable, dtoolsViewInjectParallelDisable, dtoolsViewInjectParallelDefault, dtoolsMiniappContainerVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
