/*
 * Supplies the IRoomTagUseCase by calling RepositoryModule.provideRoomTagUsecase, which takes no
 * arguments. The result is the input that the room repository factory in this package needs.
 */
package com.calverex.smart.scene.repository.di;

import com.calverex.smart.family.usecase.interf.IRoomTagUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class RepositoryModule_ProvideRoomTagUsecaseFactory implements Factory<IRoomTagUseCase> {
  private final RepositoryModule module;

  public RepositoryModule_ProvideRoomTagUsecaseFactory(RepositoryModule module) {
    this.module = module;
  }

  /**
   * Each call goes back to the module, with no caching in this class.
   */
  @Override
  public IRoomTagUseCase get() {
    return provideRoomTagUsecase(module);
  }

  public static RepositoryModule_ProvideRoomTagUsecaseFactory create(RepositoryModule module) {
    return new RepositoryModule_ProvideRoomTagUsecaseFactory(module);
  }

  public static IRoomTagUseCase provideRoomTagUsecase(RepositoryModule instance) {
    // A null result triggers a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideRoomTagUsecase());
  }
}
