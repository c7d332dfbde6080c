package com.calverex.smart.scene.home.device;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DeviceScenesActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface DeviceScenesActivity_GeneratedInjector {
  void injectDeviceScenesActivity(DeviceScenesActivity deviceScenesActivity);
}
