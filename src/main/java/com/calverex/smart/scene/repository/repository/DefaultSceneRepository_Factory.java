/*
 * Dagger factory for DefaultSceneRepository, wired from a scene service, the scene database, an
 * Android Context and a ScenePedestalRepository typed to NormalScene. get() pulls one value from
 * each of the four providers per call and forwards them, in order, to newInstance, which invokes
 * the constructor; create() just stores the providers. The factory keeps no instance, so repeated
 * get() calls yield separate repositories, and the Singleton scope in the annotation is not
 * applied by this class.
 */
package com.calverex.smart.scene.repository.repository;

import android.content.Context;

import com.calverex.smart.scene.api.ISceneService;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.pedestal.repo.api.ScenePedestalRepository;
import com.calverex.smart.scene.repository.db.SceneDataBase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DefaultSceneRepository_Factory implements Factory<DefaultSceneRepository> {
  private final Provider<ISceneService> sceneServiceProvider;

  private final Provider<SceneDataBase> sceneDbProvider;

  private final Provider<Context> contextProvider;

  /**
   * The generic argument NormalScene must match the binding the component supplies, or the
   * provider cannot be wired at compile time.
   */
  private final Provider<ScenePedestalRepository<NormalScene>> scenePedestalRepositoryProvider;

  public DefaultSceneRepository_Factory(Provider<ISceneService> sceneServiceProvider,
      Provider<SceneDataBase> sceneDbProvider, Provider<Context> contextProvider,
      Provider<ScenePedestalRepository<NormalScene>> scenePedestalRepositoryProvider) {
    this.sceneServiceProvider = sceneServiceProvider;
    this.sceneDbProvider = sceneDbProvider;
    this.contextProvider = contextProvider;
    this.scenePedestalRepositoryProvider = scenePedestalRepositoryProvider;
  }

  @Override
  public DefaultSceneRepository get() {
    return newInstance(sceneServiceProvider.get(), sceneDbProvider.get(), contextProvider.get(), scenePedestalRepositoryProvider.get());
  }

  public static DefaultSceneRepository_Factory create(
      Provider<ISceneService> sceneServiceProvider, Provider<SceneDataBase> sceneDbProvider,
      Provider<Context> contextProvider,
      Provider<ScenePedestalRepository<NormalScene>> scenePedestalRepositoryProvider) {
    return new DefaultSceneRepository_Factory(sceneServiceProvider, sceneDbProvider, contextProvider, scenePedestalRepositoryProvider);
  }

  /**
   * Static entry point that bypasses the providers, letting callers that already hold all four
   * dependencies construct the repository with the same argument order as get().
   */
  public static DefaultSceneRepository newInstance(ISceneService sceneService,
      SceneDataBase sceneDb, Context context,
      ScenePedestalRepository<NormalScene> scenePedestalRepository) {
    return new DefaultSceneRepository(sceneService, sceneDb, context, scenePedestalRepository);
  }
}
