/*
 * Builds CheckHasNewSceneLogUseCase objects for Dagger. It takes a LogRepository and a
 * CoroutineDispatcher from two providers and passes them to the use case constructor. get() asks
 * both providers again on every call and returns a new instance, because the empty scope metadata
 * means nothing is cached. create() and newInstance() are static routes to the factory and to the
 * use case.
 */
package com.calverex.smart.scene.core.domain.home;

import com.calverex.smart.scene.repository.api.LogRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The qualifier metadata names IoDispatcher, so the dispatcher provider injected here is the
 * binding under that qualifier, not an unqualified dispatcher.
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
public final class CheckHasNewSceneLogUseCase_Factory implements Factory<CheckHasNewSceneLogUseCase> {
  private final Provider<LogRepository> logRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public CheckHasNewSceneLogUseCase_Factory(Provider<LogRepository> logRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.logRepositoryProvider = logRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CheckHasNewSceneLogUseCase get() {
    // The repository is read first, then the dispatcher. If either provider throws, get() fails
    // before any use case is built.
    return newInstance(logRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static CheckHasNewSceneLogUseCase_Factory create(
      Provider<LogRepository> logRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new CheckHasNewSceneLogUseCase_Factory(logRepositoryProvider, dispatcherProvider);
  }

  public static CheckHasNewSceneLogUseCase newInstance(LogRepository logRepository,
      CoroutineDispatcher dispatcher) {
    return new CheckHasNewSceneLogUseCase(logRepository, dispatcher);
  }
}
