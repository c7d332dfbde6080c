/*
 * Makes LoadFamilyAllRoomTags objects from a RoomRepository provider and a CoroutineDispatcher
 * provider. The providers are stored at construction and only resolved inside get(), which passes
 * their values to newInstance() and returns a new object each time. create() offers a static path
 * to the factory, and newInstance() builds the use case directly from supplied values.
 */
package com.calverex.smart.scene.core.domain.home;

import com.calverex.smart.scene.repository.api.RoomRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The recorded IoDispatcher qualifier selects which dispatcher binding fills the dispatcher
 * provider.
 */
@ScopeMetadata
@QualifierMetadata("com.calverex.smart.scene.core.di.IoDispatcher")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class LoadFamilyAllRoomTags_Factory implements Factory<LoadFamilyAllRoomTags> {
  private final Provider<RoomRepository> roomRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public LoadFamilyAllRoomTags_Factory(Provider<RoomRepository> roomRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.roomRepositoryProvider = roomRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadFamilyAllRoomTags get() {
    // This call does no caching: two get() calls build two LoadFamilyAllRoomTags objects, each
    // from fresh provider reads.
    return newInstance(roomRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadFamilyAllRoomTags_Factory create(
      Provider<RoomRepository> roomRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadFamilyAllRoomTags_Factory(roomRepositoryProvider, dispatcherProvider);
  }

  public static LoadFamilyAllRoomTags newInstance(RoomRepository roomRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadFamilyAllRoomTags(roomRepository, dispatcher);
  }
}
