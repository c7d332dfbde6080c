package com.calverex.smart.scene.home.execute;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * A {@link dagger.internal.Factory} for providing the Map<String, ViewModelProvider.Factory>
 * multibinding key for @HiltViewModel-annotated classes.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class ExecuteResultViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  /**
   * Stateless. get and provide both return the key from KeyModule.provide, passed through
   * Preconditions.checkNotNullFromProvides.
   */
  @Override
  public String get() {
    return provide();
  }

  public static ExecuteResultViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ExecuteResultViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class creates the single shared instance only when create first touches it.
   */
  public static final class InstanceHolder {
    private static final ExecuteResultViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ExecuteResultViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
