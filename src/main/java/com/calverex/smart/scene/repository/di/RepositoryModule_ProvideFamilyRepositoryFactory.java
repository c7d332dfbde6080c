/*
 * Provides the FamilySettingRepository, whose only input is the SceneDataBase. get() obtains the
 * database from its provider and hands it to RepositoryModule.provideFamilyRepository. The
 * database is the type made by RepositoryModule_ProvideSceneDbFactory, so that binding is resolved
 * first.
 */
package com.calverex.smart.scene.repository.di;

import com.calverex.smart.scene.repository.api.FamilySettingRepository;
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
public final class RepositoryModule_ProvideFamilyRepositoryFactory implements Factory<FamilySettingRepository> {
  private final RepositoryModule module;

  /**
   * Kept as a Provider so the database is requested only when a repository is built.
   */
  private final Provider<SceneDataBase> sceneDbProvider;

  public RepositoryModule_ProvideFamilyRepositoryFactory(RepositoryModule module,
      Provider<SceneDataBase> sceneDbProvider) {
    this.module = module;
    this.sceneDbProvider = sceneDbProvider;
  }

  @Override
  public FamilySettingRepository get() {
    return provideFamilyRepository(module, sceneDbProvider.get());
  }

  public static RepositoryModule_ProvideFamilyRepositoryFactory create(RepositoryModule module,
      Provider<SceneDataBase> sceneDbProvider) {
    return new RepositoryModule_ProvideFamilyRepositoryFactory(module, sceneDbProvider);
  }

  public static FamilySettingRepository provideFamilyRepository(RepositoryModule instance,
      SceneDataBase sceneDb) {
    // A null from the module is reported as a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideFamilyRepository(sceneDb));
  }
}
