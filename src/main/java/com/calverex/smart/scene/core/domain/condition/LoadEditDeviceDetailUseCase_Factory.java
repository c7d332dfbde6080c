/*
 * Lets Dagger construct LoadEditDeviceDetailUseCase from a ConditionRepository provider and a
 * dispatcher provider that carries the IoDispatcher qualifier per the metadata. create() wraps the
 * two providers in a new factory, get() resolves them, and newInstance() does the actual
 * construction.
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
public final class LoadEditDeviceDetailUseCase_Factory implements Factory<LoadEditDeviceDetailUseCase> {
  /**
   * Consulted on each get(), so a provider that returns new repositories gives each use case its
   * own.
   */
  private final Provider<ConditionRepository> conditionRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public LoadEditDeviceDetailUseCase_Factory(
      Provider<ConditionRepository> conditionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.conditionRepositoryProvider = conditionRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Builds one new use case per call, resolving the repository first and the dispatcher second.
   */
  @Override
  public LoadEditDeviceDetailUseCase get() {
    return newInstance(conditionRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadEditDeviceDetailUseCase_Factory create(
      Provider<ConditionRepository> conditionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadEditDeviceDetailUseCase_Factory(conditionRepositoryProvider, dispatcherProvider);
  }

  /**
   * The order of parameters follows the use case constructor.
   */
  public static LoadEditDeviceDetailUseCase newInstance(ConditionRepository conditionRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadEditDeviceDetailUseCase(conditionRepository, dispatcher);
  }
}
