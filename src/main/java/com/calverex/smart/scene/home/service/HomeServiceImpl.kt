/*
 * Serves the scene home screen: it hands out one cached scene tab fragment, sends scene actions
 * (click, detail, dropdown, validation) to a view model held by the calling activity, and runs one
 * coroutine per activity that carries out that view model's navigation actions. The init block
 * watches the relation id and moves a home status listener to the current home. Device or group
 * removals from that listener refresh the normal scene list on the application scope. The shared
 * state is the fragment with its lifecycle observer, the per-activity job map and the current
 * home, and onDestroy tears all of it down.
 */
package com.calverex.smart.scene.home.service

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.sdk.api.IThingHome
import com.calverex.smart.home.sdk.api.IThingHomeStatusListener
import com.calverex.smart.scene.business.dpc.ISceneDashboadViewModel
import com.calverex.smart.scene.business.dpc.ISceneDashboardViewManager
import com.calverex.smart.scene.business.extensions.hashCodeHexStr
import com.calverex.smart.scene.business.service.SceneHomeService
import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.di.ApplicationScope
import com.calverex.smart.scene.core.domain.edit.ClearEditSceneUseCase
import com.calverex.smart.scene.core.domain.home.RefreshNormalListUseCase
import com.calverex.smart.scene.home.SceneOperateViewModelDelegate
import com.calverex.smart.scene.home.dashboard.SceneDashboardDPCViewModel
import com.calverex.smart.scene.home.dashboard.SceneDashboardFragment
import com.calverex.smart.scene.home.dashboard.SceneDashboardManager
import com.calverex.smart.scene.home.dashboard.createViewModel
import com.calverex.smart.scene.home.tab.SceneViewPagerFragment
import com.calverex.smart.scene.list.plug.api.home.IPlugSceneHomeRouter
import com.calverex.smart.scene.list.plug.api.home.bean.DeviceScenesRouter
import com.calverex.smart.thingmodule_annotation.ThingService
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.stateIn

/**
 * The annotation names the SceneHomeService class that this class extends.
 */
@ThingService("com.calverex.smart.scene.business.service.SceneHomeService")
class HomeServiceImpl : SceneHomeService() {
    /* home fragment */
    private var sceneViewPagerFragment: SceneViewPagerFragment? = null
    @Deprecated("unused, replace by dpc")
    private var sceneDashboardFragment: SceneDashboardFragment? = null

    /* device trigger scene relation */
    private val mPlugSceneHomeRouter: IPlugSceneHomeRouter by lazy {
        // The lazy delegate reads the default router only when launchDeviceScenesActivity first
        // runs.
        PlugSceneHomeRouterService.sDefRouter
    }

    /**
     * This is the home that homeStatusListener is registered on. The init collector replaces it
     * whenever the relation id changes, and onDestroy clears it.
     */
    private var thingHome: IThingHome? = null
    /**
     * The lookup can give null, and then thingHome stays null and no listener is registered.
     */
    private val familyService by lazy {
        MicroContext.getServiceManager().findServiceByInterface<AbsFamilyService>(
            AbsFamilyService::class.java.name
        )
    }

    /**
     * MainScope pairs a SupervisorJob with the Main dispatcher. onDestroy cancels it, which stops
     * both the relationId sharing and the init collector.
     */
    private val mainScope: CoroutineScope = MainScope() + CoroutineName("SceneHomeServiceImpl")

    /**
     * stateIn starts with RelationUtil.currentRelationId(), so the init collector runs once at once with
     * it, and repeats only for distinct values. With WhileSubscribed(5000) the upstream would stop
     * 5 s after the last collector leaves, but the init block keeps one subscribed for as long as
     * mainScope is active.
     */
    private val relationId: SharedFlow<Long> = RelationUtil.relationId.stateIn(
        mainScope,
        SharingStarted.WhileSubscribed(5000L),
        RelationUtil.currentRelationId()
    )
    /**
     * Hilt does not inject this class, so it pulls its use cases and scope from the
     * application-level entry point when it is built.
     */
    private val hiltEntryPoint: RouterEntryPoint = EntryPointAccessors.fromApplication(
        MicroContext.getApplication(),
        RouterEntryPoint::class.java
    )
    /**
     * onDestroy does not cancel this scope, so refreshes launched from the listener are not
     * stopped with the service.
     */
    private val globalCoroutineScope: CoroutineScope = hiltEntryPoint.applicationScope

    /**
     * Each key is an activity and its value is the one navigation collector for it.
     * ConcurrentHashMap lets onDestroy remove entries while it iterates, without a
     * ConcurrentModificationException.
     */
    private val navigationJobMap: MutableMap<Activity, Job> = ConcurrentHashMap()

    /**
     * The lazy delegate makes every access give the same object, so the unregister calls remove
     * exactly the listener that was registered.
     */
    private val homeStatusListener by lazy {
        object : IThingHomeStatusListener {
            override fun onDeviceRemoved(devId: String?) {
                L.i(TAG, "homeStatusListener onDeviceRemoved: $devId")
                // The relation id is read inside the coroutine, so the refresh uses the value
                // current when it runs.
                globalCoroutineScope.launch {
                    hiltEntryPoint.refreshNormalSceneUsecase.invoke(RelationUtil.currentRelationId())
                }
            }

            override fun onGroupRemoved(groupId: Long) {
                L.i(TAG, "homeStatusListener onGroupRemoved: $groupId")
                globalCoroutineScope.launch {
                    hiltEntryPoint.refreshNormalSceneUsecase.invoke(RelationUtil.currentRelationId())
                }
            }

            /**
             * Additions trigger no refresh; only removals do.
             */
            override fun onDeviceAdded(devId: String?) {
            }

            override fun onGroupAdded(groupId: Long) {
            }

            override fun onMeshAdded(meshId: String?) {
            }
        }
    }

    /**
     * Builds an observer, stores it in sceneViewpagerFLifecycleObserver so
     * ensureLifecycleObserverClean can detach it later, and attaches it to the current fragment.
     * On ON_DESTROY it removes itself and nulls the fragment, so the next
     * providerSceneHomeFragment call creates a new one.
     */
    private fun autoReleaseFragWhenDestroy() {
        val onLifecycleEwObs = object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                L.i(TAG, "event: ${event.name}")
                when (event) {
                    Lifecycle.Event.ON_DESTROY -> {
                        source.lifecycle.removeObserver(this)
                        sceneViewPagerFragment = null
                        L.i(TAG, "sceneViewPagerFragment reset to null.")
                    }

                    else -> {}
                }
            }
        }
        // The field is set before the observer is added so a later clean finds it; if no fragment
        // is held, the field is set but nothing is attached.
        sceneViewpagerFLifecycleObserver = onLifecycleEwObs
        sceneViewPagerFragment?.lifecycle?.addObserver(onLifecycleEwObs)
    }

    /**
     * Teardown order: the dashboard fragment, then the navigation jobs, then mainScope, then the
     * home listener.
     */
    override fun onDestroy() {
        super.onDestroy()
        L.e(TAG, "onDestroy")
        sceneDashboardFragment?.onDestroy()
        sceneDashboardFragment = null

        // Only jobs that are still active are cancelled, but every entry is removed, which leaves
        // the map empty.
        navigationJobMap.forEach {
            it.value?.takeIf { job -> job.isActive }?.cancel()
            navigationJobMap.remove(it.key)
        }

        // Cancelling here stops the relationId collector, so a later relation change cannot
        // register the listener again after the unregister below.
        mainScope.cancel()
        thingHome?.unRegisterHomeStatusListener(homeStatusListener)
        thingHome = null
    }

    /**
     * Installs at most one navigation collector per activity; any later call for the same activity
     * only logs.
     */
    private fun ensureNavigationDealer(fragmentActivity: FragmentActivity) {
        if (navigationJobMap[fragmentActivity] == null) {
            L.i(
                TAG,
                "ensureNavigationDealer, activity: $fragmentActivity@${fragmentActivity.hashCodeHexStr()}"
            )
            // launchWhenStarted runs the collection only while the activity is at least STARTED
            // and suspends it otherwise, so navigation uses the fragment manager only in that
            // state.
            val job = fragmentActivity.lifecycleScope.launchWhenStarted {
                // This is the same activity-scoped view model that the action methods call, so the
                // actions they emit reach this collector.
                val sceneBizVM = ensureSceneBizVM(fragmentActivity)
                sceneBizVM.navigationActions.collect {
                    L.d(TAG, "navigationActions on collect: ${it.javaClass.simpleName}")
                    it.navigation(fragmentActivity, fragmentActivity.supportFragmentManager)
                }
            }
            navigationJobMap[fragmentActivity] = job
            // On destroy the observer cancels the job and drops the map entry, so the map never
            // keeps a destroyed activity and a recreated activity gets its own collector.
            fragmentActivity.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    L.i(
                        TAG,
                        "activity: ${fragmentActivity}@${fragmentActivity.hashCodeHexStr()}, event: ${event.name}"
                    )
                    when (event) {
                        Lifecycle.Event.ON_DESTROY -> {
                            source.lifecycle.removeObserver(this)
                            job.takeIf { it.isActive }?.cancel()
                            navigationJobMap.remove(fragmentActivity)
                            L.i(
                                TAG,
                                "navigationJobMap remove activity: $fragmentActivity@${fragmentActivity.hashCodeHexStr()}"
                            )
                        }

                        else -> {}
                    }
                }
            })
            return
        }
        L.i(
            TAG,
            "ensureNavigationDealer, activity: $fragmentActivity@${fragmentActivity.hashCodeHexStr()}, already exist"
        )
    }

    /**
     * The model is built from the activity's own ViewModelStore, factory and extras, so it is
     * scoped to the activity and not to a fragment.
     */
    private fun ensureSceneBizVM(activity: FragmentActivity): SceneOperateViewModelDelegate {
        return createViewModel(
            activity.viewModelStore,
            activity.defaultViewModelProviderFactory,
            activity.defaultViewModelCreationExtras
        )
    }

    // 处理 lifecycleEventObserver remove
    private var sceneViewpagerFLifecycleObserver: LifecycleEventObserver? = null
    /**
     * Detaches the stored observer from the fragment currently held, then forgets it. It must run
     * before sceneViewPagerFragment is replaced, or the old observer stays on the old fragment and
     * can later null the new one.
     */
    private fun ensureLifecycleObserverClean() {
        sceneViewpagerFLifecycleObserver?.let { _sceneViewpagerFLifecycleObserver ->
            sceneViewPagerFragment?.lifecycle?.removeObserver(_sceneViewpagerFLifecycleObserver)
        }
        sceneViewpagerFLifecycleObserver = null
    }

    /**
     * Only creates the activity's view model ahead of the first action; it starts no navigation
     * collector.
     */
    override fun initSceneBusiness(activity: FragmentActivity) {
        ensureSceneBizVM(activity)
    }

    /**
     * Builds an entry point from the given context and starts the clear on the application scope.
     * It returns before the clear finishes, and the clear is not tied to any screen's lifecycle.
     */
    override fun clearCurEditScene(context: Context) {
        val routerEntry = EntryPointAccessors.fromApplication(
            context,
            RouterEntryPoint::class.java
        )
        routerEntry.applicationScope.launch {
            val clearEditSceneUseCase = routerEntry.clearEditSceneUseCase
            clearEditSceneUseCase.invoke(Unit)
        }
    }

    override fun clickScene(
        activity: FragmentActivity,
        sceneId: String,
        source: String
    ) {
        // The navigation collector is installed before the view model is called, so a collector
        // exists for any action this click emits.
        ensureNavigationDealer(activity)
        ensureSceneBizVM(activity).clickScene(activity, sceneId, source)
    }

    override fun launchSceneDetail(activity: FragmentActivity, sceneId: String) {
        // Same order as clickScene: navigation dealer first, then the view model call.
        ensureNavigationDealer(activity)
        ensureSceneBizVM(activity).launchSceneDetail(sceneId)
    }

    override fun showDropdownMenu(
        activity: FragmentActivity,
        sceneId: String,
        hasTimer: Boolean,
        anchorView: View, yOff: Int
    ) {
        // The view model gets the anchor view and yOff unchanged to place the menu.
        ensureNavigationDealer(activity)
        ensureSceneBizVM(activity).showDropdownMenu(
            activity,
            sceneId,
            hasTimer,
            anchorView,
            yOff
        )
    }

    override fun validateExecuteData(
        activity: FragmentActivity,
        sceneId: String,
        source: String
    ) {
        // Same order as clickScene: navigation dealer first, then validation through the view
        // model.
        ensureNavigationDealer(activity)
        ensureSceneBizVM(activity).validateExecuteData(activity, sceneId, source)
    }

    companion object {
        /**
         * One log tag for every L call here; it also matches the coroutine name on mainScope.
         */
        private const val TAG = "SceneHomeServiceImpl"
    }

    override fun onTabEnter() {
        // Does nothing when no fragment is held.
        sceneViewPagerFragment?.onTabEnter()
    }

    override fun onTabLeave() {
        sceneViewPagerFragment?.onTabLeave()
    }

    /**
     * Gives back the cached fragment or creates one, then always swaps its observer for a fresh
     * one. For example, two calls in a row give the same fragment: the first observer is removed
     * and a second is added, so only one from this service stays attached.
     */
    override fun providerSceneHomeFragment(): Fragment? {
        L.i(
            TAG,
            "providerSceneHomeFragment, sceneViewPagerFragment hash: ${sceneViewPagerFragment?.hashCodeHexStr() ?: "null"}"
        )
        // The analytics event is sent only when an existing fragment is reused, carrying its hash.
        sceneViewPagerFragment?.let { sceneViewPagerFragment ->
            AnalysisUtil.eventMap(
                "thing_uc4sdz0rlzt8lwg0qiign0ue9fy6zsj1",
                "providerSceneHomeFragmentHash_570",
                sceneViewPagerFragment.hashCodeHexStr()
            )
        }
        // 这里有副作用，处理了 lifecycleEventObserver remove
        if (sceneViewPagerFragment == null) {
            sceneViewPagerFragment = SceneViewPagerFragment.newInstance()
        }
        L.i(TAG, "sceneViewPagerFragment hash:  + ${sceneViewPagerFragment.hashCodeHexStr()}")
        ensureLifecycleObserverClean()
        // autoRelease
        autoReleaseFragWhenDestroy()
        return sceneViewPagerFragment
    }

    /**
     * Adopts the given fragment only if it is a SceneViewPagerFragment different from the current
     * one. Null, other fragment types and the same instance are ignored.
     */
    override fun updateFragment(fragment: Fragment?) {
        L.i(
            TAG,
            "updateFragment, fragment: ${fragment?.toString() ?: "null"}, isEqualsCurFrag: ${fragment == sceneViewPagerFragment}"
        )
        if (fragment is SceneViewPagerFragment && fragment != sceneViewPagerFragment) {
            // The observer must be cleaned while the old fragment is still held, because
            // ensureLifecycleObserverClean removes it from sceneViewPagerFragment.
            ensureLifecycleObserverClean()
            sceneViewPagerFragment = fragment
            L.i(TAG, "updateFragment: updated.")
            AnalysisUtil.eventMap(
                "thing_uc4sdz0rlzt8lwg0qiign0ue9fy6zsj1",
                "updateFragment_570, isEqualsCurFrag",
                "false"
            )
            // autoRelease
            autoReleaseFragWhenDestroy()
        }
    }

    @Deprecated("unused", ReplaceWith("replace by dpc"))
    override fun providerSceneDashboardFragment(): Fragment? {
        // Creates the dashboard fragment on first call and gives back that same instance
        // afterwards.
        sceneDashboardFragment ?: run {
            sceneDashboardFragment = SceneDashboardFragment.newInstance()
        }
        return sceneDashboardFragment
    }

    override fun providerSceneDashboardManager(): ISceneDashboardViewManager? {
        // Each call gives a new manager; nothing is cached.
        return SceneDashboardManager()
    }

    override fun providerSceneDashboardViewModel(
        mFragment: Fragment,
        mContext: Context
    ): ISceneDashboadViewModel? {
        // The viewModels delegate is resolved at the return, so mFragment must already be
        // attached. The model is scoped to that fragment, not to mContext.
        val sceneVM by mFragment.viewModels<SceneDashboardDPCViewModel> ()
        return sceneVM
    }

    @Deprecated("unused", ReplaceWith("replace by dpc"))
    override fun refreshDashboardRecommend() {
        sceneDashboardFragment?.refreshRecommendData()
    }

    /**
     * 启动 智能-插座关联 页面
     *
     * @param context
     * @param deviceId
     * @param groupId
     */
    override fun launchDeviceScenesActivity(context: Context, deviceId: String?, groupId: String?) {
        // Either id may be null; both go into DeviceScenesRouter unchanged.
        mPlugSceneHomeRouter.launchDeviceScenesActivity(
            context, DeviceScenesRouter(deviceId, groupId)
        )
    }

    // re-registers the home status listener on the current home whenever the relation id changes
    init {
        // The first value is currentRelationId() from stateIn, so the listener is registered right
        // after construction. The old home is unregistered before the new one is registered, so at
        // most one home carries the listener.
        mainScope.launch {
            relationId.collectLatest {
                L.i(TAG, "relationId changed, $it")
                thingHome?.unRegisterHomeStatusListener(homeStatusListener)
                thingHome = familyService?.thingHome
                thingHome?.registerHomeStatusListener(homeStatusListener)
                L.i(TAG, "already registerHomeStatusListener for homeId: ${thingHome?.homeBean?.homeId}")
            }
        }
    }


    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface RouterEntryPoint {
        val clearEditSceneUseCase: ClearEditSceneUseCase

        val refreshNormalSceneUsecase: RefreshNormalListUseCase

        @get:ApplicationScope
        val applicationScope: CoroutineScope
    }
}
