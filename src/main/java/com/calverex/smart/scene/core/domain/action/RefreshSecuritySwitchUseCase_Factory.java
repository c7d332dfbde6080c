/*
 * Creates RefreshSecuritySwitchUseCase objects for Dagger from an ActionRepository provider and a
 * dispatcher provider qualified as IoDispatcher. Code wired by Dagger goes through create() and
 * get(), while newInstance() takes ready values and needs no providers.
 */
package com.calverex.smart.scene.core.domain.action;

import com.calverex.smart.scene.repository.api.ActionRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata("com.calverex.smart.scene.core.di.IoDispatcher")
@DaggerGenerated
public final class RefreshSecuritySwitchUseCase_Factory implements Factory<RefreshSecuritySwitchUseCase> {
  private final Provider<ActionRepository> actionRepositoryProvider;

  /**
   * Must yield the dispatcher bound under the IoDispatcher qualifier recorded in the metadata.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public RefreshSecuritySwitchUseCase_Factory(
      Provider<ActionRepository> actionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.actionRepositoryProvider = actionRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Both providers are queried on every call, so every call returns a new use case. The repository
   * and dispatcher inside it may still be shared if the providers return shared objects.
   */
  @Override
  public RefreshSecuritySwitchUseCase get() {
    return newInstance(actionRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static RefreshSecuritySwitchUseCase_Factory create(
      Provider<ActionRepository> actionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new RefreshSecuritySwitchUseCase_Factory(actionRepositoryProvider, dispatcherProvider);
  }

  public static RefreshSecuritySwitchUseCase newInstance(ActionRepository actionRepository,
      CoroutineDispatcher dispatcher) {
    return new RefreshSecuritySwitchUseCase(actionRepository, dispatcher);
  }
}
