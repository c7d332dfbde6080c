/*
 * Supplies React Native with the native side of this module: five native modules for JavaScript
 * calls and two view managers for camera views, each built around the same
 * ReactApplicationContext. React Native calls both factory methods when it sets up the bridge, and
 * nothing here holds state between calls, so each call builds fresh instances.
 */
package com.example.module_multi_ipc.reactpackage;

import androidx.annotation.NonNull;

import com.example.module_multi_ipc.modules.CameraModule;
import com.example.module_multi_ipc.modules.CommonModule;
import com.example.module_multi_ipc.modules.DeviceModule;
import com.example.module_multi_ipc.modules.DoubleIpcModule;
import com.example.module_multi_ipc.modules.EventModule;
import com.example.module_multi_ipc.viewmanager.CameraView2Module;
import com.example.module_multi_ipc.viewmanager.CameraViewModule;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class DevicePackage implements ReactPackage {
  @NonNull
  @Override
  public List<NativeModule> createNativeModules(@NotNull ReactApplicationContext reactApplicationContext) {
    List<NativeModule> modules = new ArrayList<>();
    // Each module gets the application context passed in by React Native; a module left out of
    // this list cannot be reached from JavaScript.
    modules.add(new CameraModule(reactApplicationContext));
    modules.add(new CommonModule(reactApplicationContext));
    modules.add(new EventModule(reactApplicationContext));
    modules.add(new DeviceModule(reactApplicationContext));
    modules.add(new DoubleIpcModule(reactApplicationContext));
    return modules;
  }

  @NotNull
  @Override
  public List<ViewManager> createViewManagers(@NonNull @NotNull ReactApplicationContext reactApplicationContext) {
    List<ViewManager> viewManagers = new ArrayList<>();
    // View managers built here expose their native views as components that JavaScript can render.
    viewManagers.add(new CameraViewModule(reactApplicationContext));
    viewManagers.add(new CameraView2Module(reactApplicationContext));
    return viewManagers;
  }
}
