/*
 * Supplies LoadSupportAction instances to Dagger from a single dispatcher provider, which the
 * metadata qualifies as IoDispatcher. No repository is involved, and get() routes through
 * newInstance().
 */
package com.calverex.smart.scene.core.domain.action;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata("com.calverex.smart.scene.core.di.IoDispatcher")
@DaggerGenerated
public final class LoadSupportAction_Factory implements Factory<LoadSupportAction> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public LoadSupportAction_Factory(Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Reads the provider on every call, so each result is a separate LoadSupportAction.
   */
  @Override
  public LoadSupportAction get() {
    return newInstance(dispatcherProvider.get());
  }

  public static LoadSupportAction_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadSupportAction_Factory(dispatcherProvider);
  }

  /**
   * Builds one directly from a dispatcher the caller already holds, without going through the
   * provider.
   */
  public static LoadSupportAction newInstance(CoroutineDispatcher dispatcher) {
    return new LoadSupportAction(dispatcher);
  }
}
