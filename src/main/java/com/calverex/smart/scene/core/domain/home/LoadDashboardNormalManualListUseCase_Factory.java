/*
 * Produces LoadDashboardNormalManualListUseCase instances from a SceneRepository provider and a
 * CoroutineDispatcher provider. The constructor only stores the two providers. Each get() call
 * resolves both and hands them to newInstance(), which calls the use case constructor, so every
 * request yields a separate use case. create() is the static way to build this factory from
 * providers.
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
 * The IoDispatcher qualifier recorded here means the dispatcher argument is bound under that
 * qualifier.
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
public final class LoadDashboardNormalManualListUseCase_Factory implements Factory<LoadDashboardNormalManualListUseCase> {
  private final Provider<SceneRepository> sceneRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  // No provider is called here, so nothing is resolved until get() runs.
  public LoadDashboardNormalManualListUseCase_Factory(
      Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.sceneRepositoryProvider = sceneRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadDashboardNormalManualListUseCase get() {
    // Both providers are read again on each call. Whether the repository object is shared depends
    // on its own binding, since no instance is cached in this factory.
    return newInstance(sceneRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadDashboardNormalManualListUseCase_Factory create(
      Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadDashboardNormalManualListUseCase_Factory(sceneRepositoryProvider, dispatcherProvider);
  }

  public static LoadDashboardNormalManualListUseCase newInstance(SceneRepository sceneRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadDashboardNormalManualListUseCase(sceneRepository, dispatcher);
  }
}
