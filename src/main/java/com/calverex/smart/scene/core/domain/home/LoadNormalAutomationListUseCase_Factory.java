/*
 * Builds LoadNormalAutomationListUseCase objects from a SceneRepository provider and a
 * CoroutineDispatcher provider. get() resolves both providers and passes them to newInstance(),
 * which calls the use case constructor, so every call gives a new use case. The static create()
 * builds the factory from providers. newInstance() lets the use case be made directly from values,
 * repository first and dispatcher second.
 */
package com.calverex.smart.scene.core.domain.home;

import com.calverex.smart.scene.repository.api.SceneRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The dispatcher injected here is the binding under the IoDispatcher qualifier recorded in this
 * metadata.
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
public final class LoadNormalAutomationListUseCase_Factory implements Factory<LoadNormalAutomationListUseCase> {
  private final Provider<SceneRepository> sceneRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public LoadNormalAutomationListUseCase_Factory(Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.sceneRepositoryProvider = sceneRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadNormalAutomationListUseCase get() {
    // Provider reads happen on each call, with the repository before the dispatcher. A throwing
    // provider makes get() fail before construction.
    return newInstance(sceneRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadNormalAutomationListUseCase_Factory create(
      Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadNormalAutomationListUseCase_Factory(sceneRepositoryProvider, dispatcherProvider);
  }

  public static LoadNormalAutomationListUseCase newInstance(SceneRepository sceneRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadNormalAutomationListUseCase(sceneRepository, dispatcher);
  }
}
