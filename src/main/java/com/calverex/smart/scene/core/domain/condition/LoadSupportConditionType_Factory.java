/*
 * Supplies LoadSupportConditionType to Dagger from one dispatcher provider, which the qualifier
 * metadata marks as IoDispatcher. No repository is needed, and construction runs through
 * newInstance().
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
public final class LoadSupportConditionType_Factory implements Factory<LoadSupportConditionType> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public LoadSupportConditionType_Factory(Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Reads the provider each time, so each call returns a distinct object.
   */
  @Override
  public LoadSupportConditionType get() {
    return newInstance(dispatcherProvider.get());
  }

  /**
   * Wraps the provider in a new factory without reading it.
   */
  public static LoadSupportConditionType_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadSupportConditionType_Factory(dispatcherProvider);
  }

  /**
   * Direct path when a dispatcher is already at hand.
   */
  public static LoadSupportConditionType newInstance(CoroutineDispatcher dispatcher) {
    return new LoadSupportConditionType(dispatcher);
  }
}
