/*
 * Builds LoadDeviceSceneListUseCase for Dagger by drawing a SceneRepository and a
 * CoroutineDispatcher from providers. get() resolves both providers on each call and constructs a
 * new use case, so repeated requests give distinct objects. The static create() makes the factory
 * from providers, while newInstance() builds the use case from ready values.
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
 * The dispatcher provider is tied to the IoDispatcher qualifier recorded in this metadata.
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
public final class LoadDeviceSceneListUseCase_Factory implements Factory<LoadDeviceSceneListUseCase> {
  private final Provider<SceneRepository> sceneRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public LoadDeviceSceneListUseCase_Factory(Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.sceneRepositoryProvider = sceneRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadDeviceSceneListUseCase get() {
    // The repository is read before the dispatcher. If either provider fails, no use case is
    // constructed.
    return newInstance(sceneRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadDeviceSceneListUseCase_Factory create(
      Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadDeviceSceneListUseCase_Factory(sceneRepositoryProvider, dispatcherProvider);
  }

  public static LoadDeviceSceneListUseCase newInstance(SceneRepository sceneRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadDeviceSceneListUseCase(sceneRepository, dispatcher);
  }
}
