/*
 * Supplies CheckHomeBeanUseCase to Dagger from a single CoroutineDispatcher provider. get() reads
 * that provider and constructs a new use case on each call, with no caching. create() and
 * newInstance() let callers build the factory or the use case directly.
 */
package com.calverex.smart.scene.core.domain.home;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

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
public final class CheckHomeBeanUseCase_Factory implements Factory<CheckHomeBeanUseCase> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public CheckHomeBeanUseCase_Factory(Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CheckHomeBeanUseCase get() {
    // The dispatcher is fetched on every call, so whether two use cases share one dispatcher
    // depends on that provider's own binding, not on this factory.
    return newInstance(dispatcherProvider.get());
  }

  public static CheckHomeBeanUseCase_Factory create(Provider<CoroutineDispatcher> dispatcherProvider) {
    return new CheckHomeBeanUseCase_Factory(dispatcherProvider);
  }

  public static CheckHomeBeanUseCase newInstance(CoroutineDispatcher dispatcher) {
    return new CheckHomeBeanUseCase(dispatcher);
  }
}
