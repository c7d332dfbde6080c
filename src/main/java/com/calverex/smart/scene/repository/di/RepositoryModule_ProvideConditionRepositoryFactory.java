/*
 * Builds a ConditionRepository from two dependencies, an ISceneService and the SceneDataBase.
 * get() resolves both from their providers on every call and hands them to
 * RepositoryModule.provideConditionRepository. The database has the same type that
 * RepositoryModule_ProvideSceneDbFactory produces, so this binding sits downstream of it.
 */
package com.calverex.smart.scene.repository.di;

import com.calverex.smart.scene.api.ISceneService;
import com.calverex.smart.scene.repository.api.ConditionRepository;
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
public final class RepositoryModule_ProvideConditionRepositoryFactory implements Factory<ConditionRepository> {
  private final RepositoryModule module;

  private final Provider<ISceneService> sceneServiceProvider;

  private final Provider<SceneDataBase> sceneDbProvider;

  public RepositoryModule_ProvideConditionRepositoryFactory(RepositoryModule module,
      Provider<ISceneService> sceneServiceProvider, Provider<SceneDataBase> sceneDbProvider) {
    this.module = module;
    this.sceneServiceProvider = sceneServiceProvider;
    this.sceneDbProvider = sceneDbProvider;
  }

  @Override
  public ConditionRepository get() {
    // Java evaluates the arguments left to right, so the scene service provider is asked before
    // the database provider. If the first call throws, the database is never requested.
    return provideConditionRepository(module, sceneServiceProvider.get(), sceneDbProvider.get());
  }

  public static RepositoryModule_ProvideConditionRepositoryFactory create(RepositoryModule module,
      Provider<ISceneService> sceneServiceProvider, Provider<SceneDataBase> sceneDbProvider) {
    return new RepositoryModule_ProvideConditionRepositoryFactory(module, sceneServiceProvider, sceneDbProvider);
  }

  public static ConditionRepository provideConditionRepository(RepositoryModule instance,
      ISceneService sceneService, SceneDataBase sceneDb) {
    // Rejects a null result from the module with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideConditionRepository(sceneService, sceneDb));
  }
}
