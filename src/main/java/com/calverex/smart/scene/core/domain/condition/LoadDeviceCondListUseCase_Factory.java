/*
 * Builds LoadDeviceCondListUseCase objects for Dagger. It holds two providers from construction,
 * one for a ConditionRepository and one for the dispatcher that the metadata qualifies as
 * IoDispatcher. It reads them only inside get(), and their values go through newInstance().
 */
package com.calverex.smart.scene.core.domain.condition;

import com.calverex.smart.scene.repository.api.ConditionRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata("com.calverex.smart.scene.core.di.IoDispatcher")
@DaggerGenerated
public final class LoadDeviceCondListUseCase_Factory implements Factory<LoadDeviceCondListUseCase> {
  private final Provider<ConditionRepository> conditionRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Does not invoke either provider. A provider passed as null fails only later, when get()
   * dereferences it.
   */
  public LoadDeviceCondListUseCase_Factory(
      Provider<ConditionRepository> conditionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.conditionRepositoryProvider = conditionRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Returns a new use case on every call, since nothing is stored between calls.
   */
  @Override
  public LoadDeviceCondListUseCase get() {
    return newInstance(conditionRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadDeviceCondListUseCase_Factory create(
      Provider<ConditionRepository> conditionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadDeviceCondListUseCase_Factory(conditionRepositoryProvider, dispatcherProvider);
  }

  /**
   * Direct construction path for callers that hold concrete values.
   */
  public static LoadDeviceCondListUseCase newInstance(ConditionRepository conditionRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadDeviceCondListUseCase(conditionRepository, dispatcher);
  }
}
