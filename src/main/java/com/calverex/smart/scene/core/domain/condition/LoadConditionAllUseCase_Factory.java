/*
 * Produces LoadConditionAllUseCase instances for Dagger from a ConditionRepository provider and a
 * dispatcher provider that the qualifier metadata ties to IoDispatcher. get() resolves both
 * providers and delegates to newInstance(), where the use case constructor is called.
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
public final class LoadConditionAllUseCase_Factory implements Factory<LoadConditionAllUseCase> {
  /**
   * Read once per get(), and whatever repository it returns goes straight into the new use case.
   */
  private final Provider<ConditionRepository> conditionRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public LoadConditionAllUseCase_Factory(
      Provider<ConditionRepository> conditionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.conditionRepositoryProvider = conditionRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Nothing is cached, so two calls give two distinct use case objects.
   */
  @Override
  public LoadConditionAllUseCase get() {
    return newInstance(conditionRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadConditionAllUseCase_Factory create(
      Provider<ConditionRepository> conditionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadConditionAllUseCase_Factory(conditionRepositoryProvider, dispatcherProvider);
  }

  /**
   * Usable without Dagger when both values are already at hand.
   */
  public static LoadConditionAllUseCase newInstance(ConditionRepository conditionRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadConditionAllUseCase(conditionRepository, dispatcher);
  }
}
