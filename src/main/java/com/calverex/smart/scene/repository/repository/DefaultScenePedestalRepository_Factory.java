/*
 * Dagger factory that supplies DefaultScenePedestalRepository instances from three providers: a
 * scene service, the scene database and an Android Context. get() resolves each provider at the
 * moment it is called and passes the results to newInstance, which calls the repository
 * constructor directly, while create() only wraps the providers. Nothing is cached in this class,
 * so each get() call builds a new repository even though the Singleton scope is recorded in the
 * annotation.
 */
package com.calverex.smart.scene.repository.repository;

import android.content.Context;

import com.calverex.smart.scene.api.ISceneService;
import com.calverex.smart.scene.repository.db.SceneDataBase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DefaultScenePedestalRepository_Factory implements Factory<DefaultScenePedestalRepository> {
  private final Provider<ISceneService> sceneServiceProvider;

  private final Provider<SceneDataBase> sceneDbProvider;

  private final Provider<Context> contextProvider;

  public DefaultScenePedestalRepository_Factory(Provider<ISceneService> sceneServiceProvider,
      Provider<SceneDataBase> sceneDbProvider, Provider<Context> contextProvider) {
    this.sceneServiceProvider = sceneServiceProvider;
    this.sceneDbProvider = sceneDbProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public DefaultScenePedestalRepository get() {
    // Providers are read in constructor argument order; if one of them throws, no repository is
    // created.
    return newInstance(sceneServiceProvider.get(), sceneDbProvider.get(), contextProvider.get());
  }

  public static DefaultScenePedestalRepository_Factory create(
      Provider<ISceneService> sceneServiceProvider, Provider<SceneDataBase> sceneDbProvider,
      Provider<Context> contextProvider) {
    return new DefaultScenePedestalRepository_Factory(sceneServiceProvider, sceneDbProvider, contextProvider);
  }

  public static DefaultScenePedestalRepository newInstance(ISceneService sceneService,
      SceneDataBase sceneDb, Context context) {
    return new DefaultScenePedestalRepository(sceneService, sceneDb, context);
  }
}
