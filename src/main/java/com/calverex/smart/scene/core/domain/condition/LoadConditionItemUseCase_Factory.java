/*
 * Gives Dagger a way to build LoadConditionItemUseCase from a ConditionRepository provider and an
 * IoDispatcher-qualified dispatcher provider. The factory keeps no other state. Every instance it
 * returns comes from get(), which pulls both providers and calls newInstance().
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
public final class LoadConditionItemUseCase_Factory implements Factory<LoadConditionItemUseCase> {
  private final Provider<ConditionRepository> conditionRepositoryProvider;

  /**
   * Expected to supply the IoDispatcher-bound dispatcher listed in the qualifier metadata.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public LoadConditionItemUseCase_Factory(
      Provider<ConditionRepository> conditionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.conditionRepositoryProvider = conditionRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * A fresh use case is made on each call, with the repository resolved first and then the
   * dispatcher.
   */
  @Override
  public LoadConditionItemUseCase get() {
    return newInstance(conditionRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadConditionItemUseCase_Factory create(
      Provider<ConditionRepository> conditionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadConditionItemUseCase_Factory(conditionRepositoryProvider, dispatcherProvider);
  }

  /**
   * Takes the repository and then the dispatcher, matching the constructor it forwards to.
   */
  public static LoadConditionItemUseCase newInstance(ConditionRepository conditionRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadConditionItemUseCase(conditionRepository, dispatcher);
  }
}
