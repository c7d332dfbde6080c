/*
 * Creates DeleteDbSceneUseCase objects by passing a SceneRepository and a CoroutineDispatcher,
 * both taken from providers, into its constructor. Each get() call resolves both providers and
 * returns a new use case, so nothing is kept between calls. The static create() wraps providers in
 * a factory, while newInstance() takes ready values and skips providers entirely.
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
 * Because the IoDispatcher qualifier is recorded, the dispatcher provider comes from the binding
 * under that qualifier.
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
public final class DeleteDbSceneUseCase_Factory implements Factory<DeleteDbSceneUseCase> {
  private final Provider<SceneRepository> sceneRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public DeleteDbSceneUseCase_Factory(Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.sceneRepositoryProvider = sceneRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public DeleteDbSceneUseCase get() {
    return newInstance(sceneRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static DeleteDbSceneUseCase_Factory create(
      Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new DeleteDbSceneUseCase_Factory(sceneRepositoryProvider, dispatcherProvider);
  }

  // The arguments follow the use case constructor's order: repository, then dispatcher.
  public static DeleteDbSceneUseCase newInstance(SceneRepository sceneRepository,
      CoroutineDispatcher dispatcher) {
    return new DeleteDbSceneUseCase(sceneRepository, dispatcher);
  }
}
