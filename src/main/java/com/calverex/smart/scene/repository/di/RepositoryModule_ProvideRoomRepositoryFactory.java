/*
 * Produces the RoomRepository from an IRoomTagUseCase. get() obtains the use case from its
 * provider and passes it to RepositoryModule.provideRoomRepository. That use case is the type
 * RepositoryModule_ProvideRoomTagUsecaseFactory supplies, so the room tag binding is resolved
 * before the repository.
 */
package com.calverex.smart.scene.repository.di;

import com.calverex.smart.family.usecase.interf.IRoomTagUseCase;
import com.calverex.smart.scene.repository.api.RoomRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class RepositoryModule_ProvideRoomRepositoryFactory implements Factory<RoomRepository> {
  private final RepositoryModule module;

  /**
   * Resolved lazily through the Provider, so no use case is obtained until get() runs.
   */
  private final Provider<IRoomTagUseCase> roomTagUseCaseProvider;

  public RepositoryModule_ProvideRoomRepositoryFactory(RepositoryModule module,
      Provider<IRoomTagUseCase> roomTagUseCaseProvider) {
    this.module = module;
    this.roomTagUseCaseProvider = roomTagUseCaseProvider;
  }

  @Override
  public RoomRepository get() {
    return provideRoomRepository(module, roomTagUseCaseProvider.get());
  }

  public static RepositoryModule_ProvideRoomRepositoryFactory create(RepositoryModule module,
      Provider<IRoomTagUseCase> roomTagUseCaseProvider) {
    return new RepositoryModule_ProvideRoomRepositoryFactory(module, roomTagUseCaseProvider);
  }

  public static RoomRepository provideRoomRepository(RepositoryModule instance,
      IRoomTagUseCase roomTagUseCase) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideRoomRepository(roomTagUseCase));
  }
}
