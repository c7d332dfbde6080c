package com.calverex.smart.scene.home.device;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * Hilt's modules for DeviceScenesVieModel: the view model binding and the key that marks it as
 * a Hilt view model.
 */
@OriginatingElement(
    topLevelClass = DeviceScenesVieModel.class
)
public final class DeviceScenesVieModel_HiltModules {
  private DeviceScenesVieModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.calverex.smart.scene.home.device.DeviceScenesVieModel")
    @HiltViewModelMap
    public abstract ViewModel binds(DeviceScenesVieModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.calverex.smart.scene.home.device.DeviceScenesVieModel";
    }
  }
}
