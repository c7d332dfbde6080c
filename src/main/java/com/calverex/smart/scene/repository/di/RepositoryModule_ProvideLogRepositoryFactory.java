/*
 * Builds the LogRepository from an ISceneService and the SceneDataBase, both taken from providers
 * when get() runs and passed to RepositoryModule.provideLogRepository. It shares the database type
 * with the condition and family repository factories in this package, all of which request the
 * SceneDataBase.
 */
package com.calverex.smart.scene.repository.di;

import com.calverex.smart.scene.api.ISceneService;
import com.calverex.smart.scene.repository.api.LogRepository;
import com.calverex.smart.scene.repository.db.SceneDataBase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class RepositoryModule_ProvideLogRepositoryFactory implements Factory<LogRepository> {
  private final RepositoryModule module;

  private final Provider<ISceneService> sceneServiceProvider;

  private final Provider<SceneDataBase> sceneDbProvider;

  public RepositoryModule_ProvideLogRepositoryFactory(RepositoryModule module,
      Provider<ISceneService> sceneServiceProvider, Provider<SceneDataBase> sceneDbProvider) {
    this.module = module;
    this.sceneServiceProvider = sceneServiceProvider;
    this.sceneDbProvider = sceneDbProvider;
  }

  @Override
  public LogRepository get() {
    // Arguments are evaluated left to right, so on each call the service provider is queried
    // before the database provider.
    return provideLogRepository(module, sceneServiceProvider.get(), sceneDbProvider.get());
  }

  public static RepositoryModule_ProvideLogRepositoryFactory create(RepositoryModule module,
      Provider<ISceneService> sceneServiceProvider, Provider<SceneDataBase> sceneDbProvider) {
    return new RepositoryModule_ProvideLogRepositoryFactory(module, sceneServiceProvider, sceneDbProvider);
  }

  public static LogRepository provideLogRepository(RepositoryModule instance,
      ISceneService sceneService, SceneDataBase sceneDb) {
    // The null check throws a NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideLogRepository(sceneService, sceneDb));
  }
}
