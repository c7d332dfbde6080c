/*
 * Creates LoadLastExecutionDelayTimeConfig objects from a PreferenceStorage provider and a
 * CoroutineDispatcher provider. The constructor keeps both providers unresolved. get() reads them
 * and hands the results to newInstance(), which calls the LoadLastExecutionDelayTimeConfig
 * constructor, so each call yields a new object. create() is the static way to build the factory,
 * and newInstance() builds the config object directly from values.
 */
package com.calverex.smart.scene.core.domain.home;

import com.calverex.smart.scene.repository.api.PreferenceStorage;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The recorded IoDispatcher qualifier determines which dispatcher binding supplies the dispatcher
 * provider.
 */
@ScopeMetadata
@QualifierMetadata("com.calverex.smart.scene.core.di.IoDispatcher")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class LoadLastExecutionDelayTimeConfig_Factory implements Factory<LoadLastExecutionDelayTimeConfig> {
  private final Provider<PreferenceStorage> sharedPreferenceStorageProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public LoadLastExecutionDelayTimeConfig_Factory(
      Provider<PreferenceStorage> sharedPreferenceStorageProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.sharedPreferenceStorageProvider = sharedPreferenceStorageProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadLastExecutionDelayTimeConfig get() {
    // Storage is resolved before the dispatcher. Because the scope metadata is empty, two calls
    // give two distinct LoadLastExecutionDelayTimeConfig objects.
    return newInstance(sharedPreferenceStorageProvider.get(), dispatcherProvider.get());
  }

  public static LoadLastExecutionDelayTimeConfig_Factory create(
      Provider<PreferenceStorage> sharedPreferenceStorageProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadLastExecutionDelayTimeConfig_Factory(sharedPreferenceStorageProvider, dispatcherProvider);
  }

  public static LoadLastExecutionDelayTimeConfig newInstance(
      PreferenceStorage sharedPreferenceStorage, CoroutineDispatcher dispatcher) {
    return new LoadLastExecutionDelayTimeConfig(sharedPreferenceStorage, dispatcher);
  }
}
