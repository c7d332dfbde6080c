/*
 * Supplies LoadNormalAutomationListUseCaseFromRemote by wiring a SceneRepository and a
 * CoroutineDispatcher, both obtained through providers, into its constructor. The providers are
 * stored at construction and resolved only inside get(), which returns a new use case on each call
 * through newInstance(). create() builds this factory statically from providers, and newInstance()
 * accepts ready values in the constructor's order.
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
 * IoDispatcher in this qualifier metadata means the dispatcher provider is bound under that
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
public final class LoadNormalAutomationListUseCaseFromRemote_Factory implements Factory<LoadNormalAutomationListUseCaseFromRemote> {
  private final Provider<SceneRepository> sceneRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public LoadNormalAutomationListUseCaseFromRemote_Factory(
      Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.sceneRepositoryProvider = sceneRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadNormalAutomationListUseCaseFromRemote get() {
    // Both providers are read on every call. Whether instances are shared across use cases depends
    // on the providers' own bindings, since this factory caches nothing.
    return newInstance(sceneRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadNormalAutomationListUseCaseFromRemote_Factory create(
      Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadNormalAutomationListUseCaseFromRemote_Factory(sceneRepositoryProvider, dispatcherProvider);
  }

  public static LoadNormalAutomationListUseCaseFromRemote newInstance(
      SceneRepository sceneRepository, CoroutineDispatcher dispatcher) {
    return new LoadNormalAutomationListUseCaseFromRemote(sceneRepository, dispatcher);
  }
}
