/*
 * Builds LoadInvalidAutomationListUseCase instances from a SceneRepository provider and a
 * CoroutineDispatcher provider. The providers are held unresolved until get(), which reads both
 * and passes them to newInstance() to call the use case constructor. Every get() therefore returns
 * a separate use case. create() and newInstance() expose the same construction as static methods,
 * one taking providers and one taking values.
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
 * Because IoDispatcher appears in this qualifier metadata, the dispatcher comes from the binding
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
public final class LoadInvalidAutomationListUseCase_Factory implements Factory<LoadInvalidAutomationListUseCase> {
  private final Provider<SceneRepository> sceneRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public LoadInvalidAutomationListUseCase_Factory(Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.sceneRepositoryProvider = sceneRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadInvalidAutomationListUseCase get() {
    // The providers are resolved on every call, so any sharing of the repository or dispatcher is
    // decided by their own bindings, not here.
    return newInstance(sceneRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadInvalidAutomationListUseCase_Factory create(
      Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadInvalidAutomationListUseCase_Factory(sceneRepositoryProvider, dispatcherProvider);
  }

  public static LoadInvalidAutomationListUseCase newInstance(SceneRepository sceneRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadInvalidAutomationListUseCase(sceneRepository, dispatcher);
  }
}
