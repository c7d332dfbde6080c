/*
 * Assembles a DeviceRepository from an ISceneService and a DeviceDataSource. get() pulls both from
 * their providers and passes them to RepositoryModule.provideDeviceRepository. The
 * DeviceDataSource it needs is the type that RepositoryModule_ProvideDeviceDataSourceFactory
 * supplies, so that binding must be resolvable before this one can produce anything.
 */
package com.calverex.smart.scene.repository.di;

import com.calverex.smart.scene.api.ISceneService;
import com.calverex.smart.scene.repository.api.DeviceRepository;
import com.calverex.smart.scene.source.DeviceDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class RepositoryModule_ProvideDeviceRepositoryFactory implements Factory<DeviceRepository> {
  private final RepositoryModule module;

  private final Provider<ISceneService> sceneServiceProvider;

  /**
   * Held as a Provider rather than a value, so the data source is obtained only when get() is
   * called, not when the factory is built.
   */
  private final Provider<DeviceDataSource> deviceDataSourceProvider;

  public RepositoryModule_ProvideDeviceRepositoryFactory(RepositoryModule module,
      Provider<ISceneService> sceneServiceProvider,
      Provider<DeviceDataSource> deviceDataSourceProvider) {
    this.module = module;
    this.sceneServiceProvider = sceneServiceProvider;
    this.deviceDataSourceProvider = deviceDataSourceProvider;
  }

  @Override
  public DeviceRepository get() {
    return provideDeviceRepository(module, sceneServiceProvider.get(), deviceDataSourceProvider.get());
  }

  public static RepositoryModule_ProvideDeviceRepositoryFactory create(RepositoryModule module,
      Provider<ISceneService> sceneServiceProvider,
      Provider<DeviceDataSource> deviceDataSourceProvider) {
    return new RepositoryModule_ProvideDeviceRepositoryFactory(module, sceneServiceProvider, deviceDataSourceProvider);
  }

  public static DeviceRepository provideDeviceRepository(RepositoryModule instance,
      ISceneService sceneService, DeviceDataSource deviceDataSource) {
    // The module result is null-checked, which turns a null into an immediate NullPointerException
    // at this binding.
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceRepository(sceneService, deviceDataSource));
  }
}
