/*
 * Produces LoadInvalidManualListUseCase objects for Dagger from a SceneRepository and a
 * CoroutineDispatcher, each held behind a provider. get() resolves the providers and builds a new
 * use case through newInstance(), so no instance outlives a single call. The static create() wraps
 * providers in a factory, and newInstance() takes ready values in constructor order: repository,
 * then dispatcher.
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
 * The IoDispatcher qualifier recorded here selects the dispatcher binding injected into this
 * factory.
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
public final class LoadInvalidManualListUseCase_Factory implements Factory<LoadInvalidManualListUseCase> {
  private final Provider<SceneRepository> sceneRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public LoadInvalidManualListUseCase_Factory(Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.sceneRepositoryProvider = sceneRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadInvalidManualListUseCase get() {
    // Each call triggers fresh provider reads. If either provider throws, get() throws and no use
    // case is created.
    return newInstance(sceneRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadInvalidManualListUseCase_Factory create(
      Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadInvalidManualListUseCase_Factory(sceneRepositoryProvider, dispatcherProvider);
  }

  public static LoadInvalidManualListUseCase newInstance(SceneRepository sceneRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadInvalidManualListUseCase(sceneRepository, dispatcher);
  }
}
