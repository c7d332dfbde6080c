/*
 * Lets Dagger obtain LoadLockDeviceMemberListUseCase objects from a ConditionRepository provider
 * and a dispatcher provider that the qualifier metadata ties to IoDispatcher. Dagger uses get(),
 * which resolves both providers and forwards the values to newInstance(), which calls the use case
 * constructor.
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
public final class LoadLockDeviceMemberListUseCase_Factory implements Factory<LoadLockDeviceMemberListUseCase> {
  private final Provider<ConditionRepository> conditionRepositoryProvider;

  /**
   * Must supply the dispatcher bound to the IoDispatcher qualifier.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public LoadLockDeviceMemberListUseCase_Factory(
      Provider<ConditionRepository> conditionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.conditionRepositoryProvider = conditionRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Returns a new use case on each call, and both providers are queried every time.
   */
  @Override
  public LoadLockDeviceMemberListUseCase get() {
    return newInstance(conditionRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadLockDeviceMemberListUseCase_Factory create(
      Provider<ConditionRepository> conditionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadLockDeviceMemberListUseCase_Factory(conditionRepositoryProvider, dispatcherProvider);
  }

  /**
   * Builds the use case directly from ready values, bypassing the providers.
   */
  public static LoadLockDeviceMemberListUseCase newInstance(
      ConditionRepository conditionRepository, CoroutineDispatcher dispatcher) {
    return new LoadLockDeviceMemberListUseCase(conditionRepository, dispatcher);
  }
}
