/*
 * Supplies an ActionRepository for injection by taking an ISceneService from its provider and
 * passing it to RepositoryModule.provideActionRepository. Instances come from create or the
 * constructor. get() is the path used at runtime, and the static provideActionRepository holds the
 * shared step that both get() and direct callers use.
 */
package com.calverex.smart.scene.repository.di;

import com.calverex.smart.scene.api.ISceneService;
import com.calverex.smart.scene.repository.api.ActionRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class RepositoryModule_ProvideActionRepositoryFactory implements Factory<ActionRepository> {
  private final RepositoryModule module;

  private final Provider<ISceneService> sceneServiceProvider;

  public RepositoryModule_ProvideActionRepositoryFactory(RepositoryModule module,
      Provider<ISceneService> sceneServiceProvider) {
    this.module = module;
    this.sceneServiceProvider = sceneServiceProvider;
  }

  /**
   * Each call fetches a fresh service and calls the module again. Nothing is cached here, so this
   * class does not enforce the singleton scope recorded above.
   */
  @Override
  public ActionRepository get() {
    return provideActionRepository(module, sceneServiceProvider.get());
  }

  public static RepositoryModule_ProvideActionRepositoryFactory create(RepositoryModule module,
      Provider<ISceneService> sceneServiceProvider) {
    return new RepositoryModule_ProvideActionRepositoryFactory(module, sceneServiceProvider);
  }

  public static ActionRepository provideActionRepository(RepositoryModule instance,
      ISceneService sceneService) {
    // A null return from the module method makes checkNotNullFromProvides throw a
    // NullPointerException, so null is never handed on as the repository.
    return Preconditions.checkNotNullFromProvides(instance.provideActionRepository(sceneService));
  }
}
