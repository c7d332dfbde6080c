/*
 * Supplies LoadGuideBannerSceneUseCase by combining an ExtRepository and a CoroutineDispatcher
 * obtained from providers. get() resolves both providers, then newInstance() calls the use case
 * constructor, so every call returns a new use case. The static create() builds the factory from
 * providers. The field order matches the use case constructor: repository first, dispatcher
 * second.
 */
package com.calverex.smart.scene.core.domain.home;

import com.calverex.smart.scene.repository.api.ExtRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The IoDispatcher qualifier listed here decides the dispatcher binding behind the dispatcher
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
public final class LoadGuideBannerSceneUseCase_Factory implements Factory<LoadGuideBannerSceneUseCase> {
  private final Provider<ExtRepository> extRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public LoadGuideBannerSceneUseCase_Factory(Provider<ExtRepository> extRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.extRepositoryProvider = extRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadGuideBannerSceneUseCase get() {
    // Each request reads both providers again, because the empty scope metadata gives this factory
    // no cached instance to return.
    return newInstance(extRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadGuideBannerSceneUseCase_Factory create(
      Provider<ExtRepository> extRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadGuideBannerSceneUseCase_Factory(extRepositoryProvider, dispatcherProvider);
  }

  public static LoadGuideBannerSceneUseCase newInstance(ExtRepository extRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadGuideBannerSceneUseCase(extRepository, dispatcher);
  }
}
