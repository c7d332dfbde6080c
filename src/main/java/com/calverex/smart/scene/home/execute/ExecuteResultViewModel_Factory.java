/*
 * Builds ExecuteResultViewModel instances for dependency injection from six providers, one for
 * each constructor argument. create and the constructor only store the providers. Each get call
 * asks every provider for a value and passes the six values, in constructor order, to newInstance,
 * which calls the view-model constructor directly. newInstance can also be called on its own when
 * the dependencies are already in hand.
 */
package com.calverex.smart.scene.home.execute;

import com.calverex.smart.scene.business.interfaces.IRoomTagViewModelDelegate;
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailFromNetOnlyUseCase;
import com.calverex.smart.scene.core.domain.execute.ExecuteManualUseCase;
import com.calverex.smart.scene.core.domain.execute.LoadExecuteResultUseCase;
import com.calverex.smart.scene.core.domain.execute.ReleaseDeviceMonitorUseCase;
import com.calverex.smart.scene.core.domain.home.LoadSimpleSceneUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ExecuteResultViewModel_Factory implements Factory<ExecuteResultViewModel> {
  /**
   * Providers are kept instead of resolved values, so each get call asks them again; whether that
   * yields a new or a shared use case depends on how each binding is scoped.
   */
  private final Provider<ExecuteManualUseCase> executeManualUseCaseProvider;

  private final Provider<LoadExecuteResultUseCase> loadExecuteResultUseCaseProvider;

  private final Provider<LoadSimpleSceneUseCase> loadSimpleSceneUseCaseProvider;

  private final Provider<LoadSceneDetailFromNetOnlyUseCase> loadSceneDetailFromNetOnlyUseCaseProvider;

  private final Provider<ReleaseDeviceMonitorUseCase> releaseDeviceMonitorUseCaseProvider;

  private final Provider<IRoomTagViewModelDelegate> roomTagViewModelDelegateProvider;

  /**
   * Stores the providers as given, without null checks; a null provider only surfaces as a
   * NullPointerException on the first get call.
   */
  public ExecuteResultViewModel_Factory(
      Provider<ExecuteManualUseCase> executeManualUseCaseProvider,
      Provider<LoadExecuteResultUseCase> loadExecuteResultUseCaseProvider,
      Provider<LoadSimpleSceneUseCase> loadSimpleSceneUseCaseProvider,
      Provider<LoadSceneDetailFromNetOnlyUseCase> loadSceneDetailFromNetOnlyUseCaseProvider,
      Provider<ReleaseDeviceMonitorUseCase> releaseDeviceMonitorUseCaseProvider,
      Provider<IRoomTagViewModelDelegate> roomTagViewModelDelegateProvider) {
    this.executeManualUseCaseProvider = executeManualUseCaseProvider;
    this.loadExecuteResultUseCaseProvider = loadExecuteResultUseCaseProvider;
    this.loadSimpleSceneUseCaseProvider = loadSimpleSceneUseCaseProvider;
    this.loadSceneDetailFromNetOnlyUseCaseProvider = loadSceneDetailFromNetOnlyUseCaseProvider;
    this.releaseDeviceMonitorUseCaseProvider = releaseDeviceMonitorUseCaseProvider;
    this.roomTagViewModelDelegateProvider = roomTagViewModelDelegateProvider;
  }

  @Override
  public ExecuteResultViewModel get() {
    // Builds a new view model on every call, with no caching here, and resolves the providers left
    // to right. The order must match both newInstance and the view-model constructor, because the
    // arguments are positional.
    return newInstance(executeManualUseCaseProvider.get(), loadExecuteResultUseCaseProvider.get(), loadSimpleSceneUseCaseProvider.get(), loadSceneDetailFromNetOnlyUseCaseProvider.get(), releaseDeviceMonitorUseCaseProvider.get(), roomTagViewModelDelegateProvider.get());
  }

  /**
   * Equivalent to calling the constructor; it exists so callers can build the factory through a
   * static method.
   */
  public static ExecuteResultViewModel_Factory create(
      Provider<ExecuteManualUseCase> executeManualUseCaseProvider,
      Provider<LoadExecuteResultUseCase> loadExecuteResultUseCaseProvider,
      Provider<LoadSimpleSceneUseCase> loadSimpleSceneUseCaseProvider,
      Provider<LoadSceneDetailFromNetOnlyUseCase> loadSceneDetailFromNetOnlyUseCaseProvider,
      Provider<ReleaseDeviceMonitorUseCase> releaseDeviceMonitorUseCaseProvider,
      Provider<IRoomTagViewModelDelegate> roomTagViewModelDelegateProvider) {
    return new ExecuteResultViewModel_Factory(executeManualUseCaseProvider, loadExecuteResultUseCaseProvider, loadSimpleSceneUseCaseProvider, loadSceneDetailFromNetOnlyUseCaseProvider, releaseDeviceMonitorUseCaseProvider, roomTagViewModelDelegateProvider);
  }

  public static ExecuteResultViewModel newInstance(ExecuteManualUseCase executeManualUseCase,
      LoadExecuteResultUseCase loadExecuteResultUseCase,
      LoadSimpleSceneUseCase loadSimpleSceneUseCase,
      LoadSceneDetailFromNetOnlyUseCase loadSceneDetailFromNetOnlyUseCase,
      ReleaseDeviceMonitorUseCase releaseDeviceMonitorUseCase,
      IRoomTagViewModelDelegate roomTagViewModelDelegate) {
    // Passes the arguments straight through in the same positions. Adding or reordering a
    // constructor parameter means changing this call, newInstance's parameter list, the fields and
    // get together.
    return new ExecuteResultViewModel(executeManualUseCase, loadExecuteResultUseCase, loadSimpleSceneUseCase, loadSceneDetailFromNetOnlyUseCase, releaseDeviceMonitorUseCase, roomTagViewModelDelegate);
  }
}
