/*
 * Supplies LoadEditWeatherDetailUseCase to Dagger by combining a ConditionRepository provider with
 * a dispatcher provider that the qualifier metadata binds to IoDispatcher. The providers are
 * captured at construction, and the values are fetched only inside get(). newInstance() then
 * passes them to the use case constructor.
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
public final class LoadEditWeatherDetailUseCase_Factory implements Factory<LoadEditWeatherDetailUseCase> {
  private final Provider<ConditionRepository> conditionRepositoryProvider;

  /**
   * Should resolve to the IoDispatcher-qualified dispatcher, not an unqualified one.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public LoadEditWeatherDetailUseCase_Factory(
      Provider<ConditionRepository> conditionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.conditionRepositoryProvider = conditionRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Nothing is memoized here, so each call yields a separate use case object.
   */
  @Override
  public LoadEditWeatherDetailUseCase get() {
    return newInstance(conditionRepositoryProvider.get(), dispatcherProvider.get());
  }

  /**
   * Static entry point that returns a new factory around the given providers without resolving
   * anything.
   */
  public static LoadEditWeatherDetailUseCase_Factory create(
      Provider<ConditionRepository> conditionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadEditWeatherDetailUseCase_Factory(conditionRepositoryProvider, dispatcherProvider);
  }

  public static LoadEditWeatherDetailUseCase newInstance(ConditionRepository conditionRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadEditWeatherDetailUseCase(conditionRepository, dispatcher);
  }
}
