/*
 * Creates LoadGuideShownConfig objects from a PreferenceStorage provider and a CoroutineDispatcher
 * provider. The constructor stores both. get() resolves them and passes the values through
 * newInstance() into the LoadGuideShownConfig constructor, producing a new object on each call.
 * create() is the static equivalent of the constructor, and newInstance() builds the object
 * straight from values.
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
 * The dispatcher provider is qualified by IoDispatcher, as recorded in this metadata.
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
public final class LoadGuideShownConfig_Factory implements Factory<LoadGuideShownConfig> {
  private final Provider<PreferenceStorage> sharedPreferenceStorageProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public LoadGuideShownConfig_Factory(
      Provider<PreferenceStorage> sharedPreferenceStorageProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.sharedPreferenceStorageProvider = sharedPreferenceStorageProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadGuideShownConfig get() {
    // The storage provider is read first, then the dispatcher. A failure in either stops
    // construction, and nothing from an earlier call is reused.
    return newInstance(sharedPreferenceStorageProvider.get(), dispatcherProvider.get());
  }

  public static LoadGuideShownConfig_Factory create(
      Provider<PreferenceStorage> sharedPreferenceStorageProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadGuideShownConfig_Factory(sharedPreferenceStorageProvider, dispatcherProvider);
  }

  public static LoadGuideShownConfig newInstance(PreferenceStorage sharedPreferenceStorage,
      CoroutineDispatcher dispatcher) {
    return new LoadGuideShownConfig(sharedPreferenceStorage, dispatcher);
  }
}
