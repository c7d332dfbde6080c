/*
 * Produces RefreshExtendActionsUseCase objects for Dagger by combining an ActionRepository
 * provider with a dispatcher provider that the metadata qualifies as IoDispatcher. The providers
 * are stored once, through create() or the constructor, and are read only when get() runs.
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
public final class RefreshExtendActionsUseCase_Factory implements Factory<RefreshExtendActionsUseCase> {
  private final Provider<ActionRepository> actionRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Stores the providers without calling them. A null provider would surface as a
   * NullPointerException on the first get(), not here.
   */
  public RefreshExtendActionsUseCase_Factory(
      Provider<ActionRepository> actionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.actionRepositoryProvider = actionRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Builds a fresh use case on each call from the current provider values.
   */
  @Override
  public RefreshExtendActionsUseCase get() {
    return newInstance(actionRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static RefreshExtendActionsUseCase_Factory create(
      Provider<ActionRepository> actionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new RefreshExtendActionsUseCase_Factory(actionRepositoryProvider, dispatcherProvider);
  }

  /**
   * Takes the repository first and the dispatcher second, as the use case constructor expects.
   */
  public static RefreshExtendActionsUseCase newInstance(ActionRepository actionRepository,
      CoroutineDispatcher dispatcher) {
    return new RefreshExtendActionsUseCase(actionRepository, dispatcher);
  }
}
