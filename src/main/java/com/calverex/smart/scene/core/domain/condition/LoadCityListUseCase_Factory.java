/*
 * Supplies LoadCityListUseCase to Dagger, drawing a ConditionRepository and an
 * IoDispatcher-qualified CoroutineDispatcher from two providers. create() and the constructor only
 * store the providers; the values are pulled in get() and passed to newInstance().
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
public final class LoadCityListUseCase_Factory implements Factory<LoadCityListUseCase> {
  private final Provider<ConditionRepository> conditionRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Stores the providers without calling them, so neither dependency is resolved until get().
   */
  public LoadCityListUseCase_Factory(Provider<ConditionRepository> conditionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.conditionRepositoryProvider = conditionRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Each call creates a new use case, and the repository provider is read before the dispatcher
   * provider.
   */
  @Override
  public LoadCityListUseCase get() {
    return newInstance(conditionRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadCityListUseCase_Factory create(
      Provider<ConditionRepository> conditionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadCityListUseCase_Factory(conditionRepositoryProvider, dispatcherProvider);
  }

  /**
   * The parameter order mirrors the use case constructor.
   */
  public static LoadCityListUseCase newInstance(ConditionRepository conditionRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadCityListUseCase(conditionRepository, dispatcher);
  }
}
