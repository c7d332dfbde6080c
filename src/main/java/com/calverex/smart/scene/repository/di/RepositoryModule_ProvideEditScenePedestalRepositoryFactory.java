/*
 * Supplies the generic EditScenePedestalRepository fixed to SceneCondition, SceneAction and
 * NormalScene by calling RepositoryModule.provideEditScenePedestalRepository, which takes no
 * arguments. The exact type parameters form the binding key, so this factory does not match a
 * request for the same repository with other type arguments.
 */
package com.calverex.smart.scene.repository.di;

import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.calverex.smart.scene.pedestal.repo.api.EditScenePedestalRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class RepositoryModule_ProvideEditScenePedestalRepositoryFactory implements Factory<EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene>> {
  private final RepositoryModule module;

  public RepositoryModule_ProvideEditScenePedestalRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  /**
   * Each call reaches the module again, so repeat calls get whatever the module returns that time.
   */
  @Override
  public EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene> get() {
    return provideEditScenePedestalRepository(module);
  }

  public static RepositoryModule_ProvideEditScenePedestalRepositoryFactory create(
      RepositoryModule module) {
    return new RepositoryModule_ProvideEditScenePedestalRepositoryFactory(module);
  }

  public static EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene> provideEditScenePedestalRepository(
      RepositoryModule instance) {
    // A null from the module raises a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideEditScenePedestalRepository());
  }
}
