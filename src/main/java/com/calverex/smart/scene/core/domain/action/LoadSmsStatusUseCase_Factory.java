/*
 * Supplies LoadSmsStatusUseCase instances to Dagger by pairing an ActionRepository provider with a
 * dispatcher provider, and the qualifier metadata marks that dispatcher as the IoDispatcher one.
 * get() reads both providers and passes the values to newInstance(), which calls the use case
 * constructor.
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
public final class LoadSmsStatusUseCase_Factory implements Factory<LoadSmsStatusUseCase> {
  private final Provider<ActionRepository> actionRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public LoadSmsStatusUseCase_Factory(Provider<ActionRepository> actionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.actionRepositoryProvider = actionRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Nothing is cached, so each call reads both providers again and returns a new use case. The
   * repository is fetched before the dispatcher.
   */
  @Override
  public LoadSmsStatusUseCase get() {
    return newInstance(actionRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadSmsStatusUseCase_Factory create(
      Provider<ActionRepository> actionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadSmsStatusUseCase_Factory(actionRepositoryProvider, dispatcherProvider);
  }

  /**
   * The argument order must match the use case constructor: repository first, then dispatcher.
   */
  public static LoadSmsStatusUseCase newInstance(ActionRepository actionRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadSmsStatusUseCase(actionRepository, dispatcher);
  }
}
