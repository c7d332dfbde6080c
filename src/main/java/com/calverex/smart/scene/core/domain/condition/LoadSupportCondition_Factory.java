/*
 * Creates LoadSupportCondition instances for Dagger from a single dispatcher provider, qualified
 * as IoDispatcher in the metadata. get() resolves it and delegates to newInstance().
 */
package com.calverex.smart.scene.core.domain.condition;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata("com.calverex.smart.scene.core.di.IoDispatcher")
@DaggerGenerated
public final class LoadSupportCondition_Factory implements Factory<LoadSupportCondition> {
  /**
   * The factory's only state, read afresh on every get().
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public LoadSupportCondition_Factory(Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Nothing is cached, so every call returns a new LoadSupportCondition.
   */
  @Override
  public LoadSupportCondition get() {
    return newInstance(dispatcherProvider.get());
  }

  public static LoadSupportCondition_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadSupportCondition_Factory(dispatcherProvider);
  }

  /**
   * Builds one straight from a dispatcher, without going through the provider.
   */
  public static LoadSupportCondition newInstance(CoroutineDispatcher dispatcher) {
    return new LoadSupportCondition(dispatcher);
  }
}
