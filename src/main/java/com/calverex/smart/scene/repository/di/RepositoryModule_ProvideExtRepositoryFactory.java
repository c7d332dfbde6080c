/*
 * Turns an ISceneService into an ExtRepository. get() resolves the service from its provider and
 * calls RepositoryModule.provideExtRepository with it, while the static helper holds the null
 * check shared with any direct caller.
 */
package com.calverex.smart.scene.repository.di;

import com.calverex.smart.scene.api.ISceneService;
import com.calverex.smart.scene.repository.api.ExtRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class RepositoryModule_ProvideExtRepositoryFactory implements Factory<ExtRepository> {
  private final RepositoryModule module;

  private final Provider<ISceneService> sceneServiceProvider;

  public RepositoryModule_ProvideExtRepositoryFactory(RepositoryModule module,
      Provider<ISceneService> sceneServiceProvider) {
    this.module = module;
    this.sceneServiceProvider = sceneServiceProvider;
  }

  @Override
  public ExtRepository get() {
    // The service is fetched on every call rather than stored, so the next call sees whatever the
    // provider yields at that time.
    return provideExtRepository(module, sceneServiceProvider.get());
  }

  public static RepositoryModule_ProvideExtRepositoryFactory create(RepositoryModule module,
      Provider<ISceneService> sceneServiceProvider) {
    return new RepositoryModule_ProvideExtRepositoryFactory(module, sceneServiceProvider);
  }

  public static ExtRepository provideExtRepository(RepositoryModule instance,
      ISceneService sceneService) {
    // Throws a NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideExtRepository(sceneService));
  }
}
