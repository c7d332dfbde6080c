/*
 * Produces the DeviceDataSource by calling RepositoryModule.provideDeviceDataSource with no other
 * inputs, so the only state it holds is the module reference.
 */
package com.calverex.smart.scene.repository.di;

import com.calverex.smart.scene.source.DeviceDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class RepositoryModule_ProvideDeviceDataSourceFactory implements Factory<DeviceDataSource> {
  private final RepositoryModule module;

  public RepositoryModule_ProvideDeviceDataSourceFactory(RepositoryModule module) {
    this.module = module;
  }

  /**
   * Calls the module anew on each invocation, and no instance is kept in this class.
   */
  @Override
  public DeviceDataSource get() {
    return provideDeviceDataSource(module);
  }

  public static RepositoryModule_ProvideDeviceDataSourceFactory create(RepositoryModule module) {
    return new RepositoryModule_ProvideDeviceDataSourceFactory(module);
  }

  public static DeviceDataSource provideDeviceDataSource(RepositoryModule instance) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceDataSource());
  }
}
