/*
 * Builds ManualListViewModel from nine dependencies. Six are use cases: four load normal manual
 * lists (plain, select, select V2 and remote), one loads invalid manual lists and one loads
 * recommendations. The others are a writer that records whether the scene list is empty, a
 * scene-operation delegate and a room-tag delegate. Each dependency sits behind its own provider,
 * and get resolves all nine and passes them to newInstance. The constructor, create and
 * newInstance all take their arguments in the same order, which must match the ManualListViewModel
 * constructor.
 */
package com.calverex.smart.scene.home.manual;

import com.calverex.smart.scene.business.interfaces.IRoomTagViewModelDelegate;
import com.calverex.smart.scene.core.domain.home.LoadInvalidManualListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCaseFromRemote;
import com.calverex.smart.scene.core.domain.home.LoadNormalManualSelectListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadNormalManualSelectV2ListUseCase;
import com.calverex.smart.scene.core.domain.home.WriteSceneListIsEmpty;
import com.calverex.smart.scene.core.domain.recommend.LoadRecommendListUseCase;
import com.calverex.smart.scene.home.SceneOperateViewModelDelegate;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ManualListViewModel_Factory implements Factory<ManualListViewModel> {
    /**
     * The four normal-list loaders are separate providers, and get resolves every one of them
     * whichever of them the view model later uses.
     */
    private final Provider<LoadNormalManualListUseCase> loadNormalManualListUseCaseProvider;

    private final Provider<LoadNormalManualSelectListUseCase> loadNormalManualSelectListUseCaseProvider;

    private final Provider<LoadNormalManualSelectV2ListUseCase> loadNormalManualSelectV2ListUseCaseProvider;

    private final Provider<LoadNormalManualListUseCaseFromRemote> loadNormalManualListUseCaseFromRemoteProvider;

    /**
     * Loader for invalid manual lists; it is resolved on each get like the others.
     */
    private final Provider<LoadInvalidManualListUseCase> loadInvalidManualListUseCaseProvider;

    /**
     * This delegate is injected through a provider just like the use cases, so its scope comes
     * from its binding, not from this factory.
     */
    private final Provider<SceneOperateViewModelDelegate> sceneOperateViewModelDelegateProvider;

    private final Provider<LoadRecommendListUseCase> loadRecommendListUseCaseProvider;

    /**
     * Writer for whether the scene list is empty; the factory only passes it on and never calls
     * it.
     */
    private final Provider<WriteSceneListIsEmpty> writeSceneListIsEmptyProvider;

    /**
     * Typed as the IRoomTagViewModelDelegate interface, so the binding chosen for that interface
     * decides which implementation the view model receives.
     */
    private final Provider<IRoomTagViewModelDelegate> roomTagViewModelDelegateProvider;

    /**
     * Stores the providers only; no dependency is created until get, so building the factory has
     * no side effects on the use cases.
     */
    public ManualListViewModel_Factory(
            Provider<LoadNormalManualListUseCase> loadNormalManualListUseCaseProvider,
            Provider<LoadNormalManualSelectListUseCase> loadNormalManualSelectListUseCaseProvider,
            Provider<LoadNormalManualSelectV2ListUseCase> loadNormalManualSelectV2ListUseCaseProvider,
            Provider<LoadNormalManualListUseCaseFromRemote> loadNormalManualListUseCaseFromRemoteProvider,
            Provider<LoadInvalidManualListUseCase> loadInvalidManualListUseCaseProvider,
            Provider<SceneOperateViewModelDelegate> sceneOperateViewModelDelegateProvider,
            Provider<LoadRecommendListUseCase> loadRecommendListUseCaseProvider,
            Provider<WriteSceneListIsEmpty> writeSceneListIsEmptyProvider,
            Provider<IRoomTagViewModelDelegate> roomTagViewModelDelegateProvider) {
        this.loadNormalManualListUseCaseProvider = loadNormalManualListUseCaseProvider;
        this.loadNormalManualSelectListUseCaseProvider = loadNormalManualSelectListUseCaseProvider;
        this.loadNormalManualSelectV2ListUseCaseProvider = loadNormalManualSelectV2ListUseCaseProvider;
        this.loadNormalManualListUseCaseFromRemoteProvider = loadNormalManualListUseCaseFromRemoteProvider;
        this.loadInvalidManualListUseCaseProvider = loadInvalidManualListUseCaseProvider;
        this.sceneOperateViewModelDelegateProvider = sceneOperateViewModelDelegateProvider;
        this.loadRecommendListUseCaseProvider = loadRecommendListUseCaseProvider;
        this.writeSceneListIsEmptyProvider = writeSceneListIsEmptyProvider;
        this.roomTagViewModelDelegateProvider = roomTagViewModelDelegateProvider;
    }

    @Override
    public ManualListViewModel get() {
        // Resolves all nine providers in declaration order and builds a new view model on each
        // call; the factory itself caches nothing. If any provider throws, creation stops, and any
        // dependencies already resolved for that call are not passed anywhere.
        return newInstance(loadNormalManualListUseCaseProvider.get(), loadNormalManualSelectListUseCaseProvider.get(), loadNormalManualSelectV2ListUseCaseProvider.get(), loadNormalManualListUseCaseFromRemoteProvider.get(), loadInvalidManualListUseCaseProvider.get(), sceneOperateViewModelDelegateProvider.get(), loadRecommendListUseCaseProvider.get(), writeSceneListIsEmptyProvider.get(), roomTagViewModelDelegateProvider.get());
    }

    /**
     * Static creation point; it forwards the nine providers unchanged to the constructor, in the
     * same order.
     */
    public static ManualListViewModel_Factory create(
            Provider<LoadNormalManualListUseCase> loadNormalManualListUseCaseProvider,
            Provider<LoadNormalManualSelectListUseCase> loadNormalManualSelectListUseCaseProvider,
            Provider<LoadNormalManualSelectV2ListUseCase> loadNormalManualSelectV2ListUseCaseProvider,
            Provider<LoadNormalManualListUseCaseFromRemote> loadNormalManualListUseCaseFromRemoteProvider,
            Provider<LoadInvalidManualListUseCase> loadInvalidManualListUseCaseProvider,
            Provider<SceneOperateViewModelDelegate> sceneOperateViewModelDelegateProvider,
            Provider<LoadRecommendListUseCase> loadRecommendListUseCaseProvider,
            Provider<WriteSceneListIsEmpty> writeSceneListIsEmptyProvider,
            Provider<IRoomTagViewModelDelegate> roomTagViewModelDelegateProvider) {
        return new ManualListViewModel_Factory(loadNormalManualListUseCaseProvider, loadNormalManualSelectListUseCaseProvider, loadNormalManualSelectV2ListUseCaseProvider, loadNormalManualListUseCaseFromRemoteProvider, loadInvalidManualListUseCaseProvider, sceneOperateViewModelDelegateProvider, loadRecommendListUseCaseProvider, writeSceneListIsEmptyProvider, roomTagViewModelDelegateProvider);
    }

    /**
     * Construction path for callers that already hold the nine dependencies. The parameters run in
     * constructor order, from the normal-list loaders through the room-tag delegate.
     */
    public static ManualListViewModel newInstance(
            LoadNormalManualListUseCase loadNormalManualListUseCase,
            LoadNormalManualSelectListUseCase loadNormalManualSelectListUseCase,
            LoadNormalManualSelectV2ListUseCase loadNormalManualSelectV2ListUseCase,
            LoadNormalManualListUseCaseFromRemote loadNormalManualListUseCaseFromRemote,
            LoadInvalidManualListUseCase loadInvalidManualListUseCase,
            SceneOperateViewModelDelegate sceneOperateViewModelDelegate,
            LoadRecommendListUseCase loadRecommendListUseCase,
            WriteSceneListIsEmpty writeSceneListIsEmpty, IRoomTagViewModelDelegate iRoomTagViewModelDelegate) {
        // Passes the arguments straight through; this call is the only place the factory builds a
        // ManualListViewModel.
        return new ManualListViewModel(loadNormalManualListUseCase, loadNormalManualSelectListUseCase, loadNormalManualSelectV2ListUseCase, loadNormalManualListUseCaseFromRemote, loadInvalidManualListUseCase, sceneOperateViewModelDelegate, loadRecommendListUseCase, writeSceneListIsEmpty, iRoomTagViewModelDelegate);
    }
}
