/*
 * Produces LoadExtendConditionItemUseCase for Dagger out of a ConditionRepository provider and an
 * IoDispatcher-qualified dispatcher provider. The factory holds only these two providers. get()
 * reads them on demand, and newInstance() builds the use case from the values.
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
public final class LoadExtendConditionItemUseCase_Factory implements Factory<LoadExtendConditionItemUseCase> {
  private final Provider<ConditionRepository> conditionRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Only stores the providers. Neither one is called until get(), so any problem obtaining a value
   * shows up there, not at construction.
   */
  public LoadExtendConditionItemUseCase_Factory(
      Provider<ConditionRepository> conditionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.conditionRepositoryProvider = conditionRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Every call makes a new use case, pulling the repository before the dispatcher.
   */
  @Override
  public LoadExtendConditionItemUseCase get() {
    return newInstance(conditionRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadExtendConditionItemUseCase_Factory create(
      Provider<ConditionRepository> conditionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadExtendConditionItemUseCase_Factory(conditionRepositoryProvider, dispatcherProvider);
  }

  /**
   * Mirrors the constructor's argument order: repository, then dispatcher.
   */
  public static LoadExtendConditionItemUseCase newInstance(ConditionRepository conditionRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadExtendConditionItemUseCase(conditionRepository, dispatcher);
  }
}
