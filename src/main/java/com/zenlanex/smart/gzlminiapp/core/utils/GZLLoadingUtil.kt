/*
 * Opens a mini app from a launch Bundle, choosing between a cache-and-entrance-check path and the
 * MiniAppLauncher path, and decides when to show the loading activity. openMiniApp copies the
 * bundle into fields and a MiniAppLaunchParams, then calls startLoadMiniApp or startLoadMiniAppV2;
 * both mark the app as preparing, configure the MiniApp from those fields and may show
 * GZLLoadingActivity, either at once or through a delayed runnable on the main handler. Every
 * launch runs through the single companion instance, so its fields hold the latest launch and
 * retry reuses them. Callers waiting on the loading page's entry animation register with
 * whenLoadingPageAnimFinished and are called when the animation delay that starts with the loading
 * page runs out.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.CheckAction
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.check.GZLEntranceCheckInstant
import com.zenlanex.smart.gzlminiapp.core.check.GZLMainEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.codeconfig.GZLCodeConfig
import com.zenlanex.smart.gzlminiapp.core.env.GZLConstantEnv
import com.zenlanex.smart.gzlminiapp.core.event.LoadingPageCloseEvent
import com.zenlanex.smart.gzlminiapp.core.event.LoadingPageShowErrorEvent
import com.zenlanex.smart.gzlminiapp.core.event.LoadingPageShowErrorModel
import com.zenlanex.smart.gzlminiapp.core.launcher.MiniAppLauncher
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppExtraInfo
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppLaunchParams
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppGrayRule
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils
import com.zenlanex.smart.gzlminiapp.core.view.GZLLoadingActivity
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.zenlanex.smart.gzlminiapp.webview.web.WebViewPool
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Each openMiniApp call overwrites the fields below, so the handlers, retry and the waiting
 * callbacks always act on the most recent launch.
 */
class GZLLoadingUtil private constructor() : Loggable {
    /**
     * Read from the bundle's "timestamp" key (0 when absent) and handed only to the entrance check
     * builder.
     */
    private var timestamp: Long = 0
    private lateinit var tag: Tag
    private lateinit var mainHandler: Handler
    /**
     * Replaced by setPageAnimMillSecond just before each animation wait is posted.
     */
    private var pageAnimMillSecond = (300).toLong()

    /** loading页面展示好回调，用于页面动画 */
    private var navigatorCallbacks: MutableList<((Boolean) -> Unit)?>
    private var miniAppId: kotlin.String? = null
    private var extraId: kotlin.String? = null
    private var channelId: kotlin.String? = null
    private var ignoreAiPtChannelCache = false
    private var devType: Int? = null
    private var bundle: Bundle? = null
    private var waitPageAnimRunnable: Runnable? = null
    private var showLoadingRunnable: Runnable? = null
    /**
     * Set to true right after the loading activity is started and back to false at the start of
     * every load and in hideLoadingActivity; showLoadingActivity refuses to start a second loading
     * activity while it is true.
     */
    var hasShowLoadingActivity = AtomicBoolean(false)
    private var launchParams: MiniAppLaunchParams? = null
    private var productId: kotlin.String? = null
    private var experienceCode: kotlin.String? = null;
    private var previewMiniAppInfo: MiniAppInfo? = null

    private var specificMiniAppVersion: String? = null;

    /**
     * The close-event observer is added once, on the UI executor, for the life of the singleton
     * and is never removed.
     */
    init {
        tag = Tag("GZLLoadingUtil")
        mainHandler = Handler(Looper.getMainLooper())
        ThreadEnv.ui().execute {
            ThingLiveBus.of(LoadingPageCloseEvent::class.java).onEvent().observeForever {
                hideLoadingActivity()
            }
        }
        navigatorCallbacks = mutableListOf()
    }

    /**
     * A null or successful result does nothing. On failure the lifecycle listeners hear about it
     * at once, while the error event for the loading page is posted 1000 ms later. The id comes
     * from the bundle, not from the miniAppId field.
     */
    private fun handleLaunchResult(checkResult: GZLCheckResult<Any>?) {
        val miniAppId = bundle?.getString("miniAppId", "")
        if (checkResult != null && !checkResult.isSuccess) {
            mainHandler.postDelayed({
                ThingLiveBus.of(LoadingPageShowErrorEvent::class.java).onEvent()
                    .send(LoadingPageShowErrorModel(miniAppId, extraId, checkResult))
            }, 1000)
            MiniAppLifeCycleListenerManager.getInstance().didOpenMiniAppFail(miniAppId, bundle, checkResult.errorCode, checkResult.errorMessage)
        }
    }


    /**
     * Defaults when keys are missing: strings become "", devType 1, ignoreAiPtChannelCache true,
     * the pre-token null, timestamp 0. As a side effect, the global GZLConstantEnv devType is set
     * here.
     */
    private fun initParams(launchBundle: Bundle): MiniAppLaunchParams {
        miniAppId = launchBundle.getString("miniAppId", "")
        channelId = launchBundle.getString("aiPtChannel", "")
        ignoreAiPtChannelCache = launchBundle.getBoolean("ignoreAiPtChannelCache", true)
        extraId = launchBundle.getString("extraId", "")
        devType = launchBundle.getInt("devType", 1)
        productId = launchBundle.getString("productId", "")
        experienceCode = launchBundle.getString("miniapp_pre_token", null)
        timestamp = launchBundle.getLong("timestamp", 0)
        specificMiniAppVersion = launchBundle.getString("miniprogramVersion", "")

        var miniAppExtraInfo: MiniAppExtraInfo? = null
        val uniqueCode = launchBundle.getString("uniqueCode")
        //默认是app
        val newDevType = devType ?: 1
        GZLConstantEnv.getInstance().setDevType(newDevType)
        // For devType 3, a device extra wins when a device bean exists for extraId, then a group
        // extra for groupId (0 when absent); if neither bean exists the extra stays null. For any
        // other devType, only a non-empty uniqueCode yields an extra.
        if (newDevType == 3) {
            val devId = extraId
            val groupId = launchBundle.getLong("groupId")
            if (GZLWrapper.hasDeviceBean(devId)) {
                miniAppExtraInfo = MiniAppExtraInfo.DeviceExtra(requireNotNull(devId))
            } else if (GZLWrapper.hasGroupBean(groupId)) {
                miniAppExtraInfo = MiniAppExtraInfo.GroupExtra(groupId)
            }
        } else {
            if (!uniqueCode.isNullOrEmpty()) {
                miniAppExtraInfo = MiniAppExtraInfo.EntryCodeExtra(uniqueCode)
            }
        }
        return MiniAppLaunchParams(
            launchBundle, miniAppId, extraId, specificMiniAppVersion, newDevType, miniAppExtraInfo,
            uniqueCode, channelId, ignoreAiPtChannelCache, launchBundle.getString("path"),
            experienceCode, productId
        )
    }

    /**
     * High-level devices get 500 ms and all others 0, but even 0 goes through postDelayed, so the
     * loading page still waits for the current main-thread message to finish.
     */
    private fun loadingDelayed(context: Context): Long {
        return if (DeviceUtil.getLevel(context) == DeviceUtil.LEVEL.HIGH) {
            (500).toLong() //好机器延迟500再请求loading
        } else {
            (0).toLong()
        }
    }

    /**
     * Cancels a pending delayed loading page; when nothing is pending it only clears the field.
     */
    internal fun removeShowLoadingRunnable() {
        if (showLoadingRunnable != null) {
            mainHandler.removeCallbacks(showLoadingRunnable!!)
        }
        showLoadingRunnable = null
    }

    /**
     * Registered callbacks are discarded without being called.
     */
    private fun removeWaitPageAnimRunnable() {
        navigatorCallbacks.clear()
        if (waitPageAnimRunnable != null) {
            mainHandler.removeCallbacks(waitPageAnimRunnable!!)
        }
        waitPageAnimRunnable = null
    }

    /**
     * Example: routeName "addMiniApp" or "addIDEMiniApp" gives 1000 ms; any other value, or no
     * bundle, gives 300 ms.
     */
    private fun setPageAnimMillSecond() {
        //addMiniApp、addIDEMiniApp 路由的动画时长更长
        val routeName = bundle?.getString("routeName")
        pageAnimMillSecond =
            (if ("addMiniApp" == routeName || "addIDEMiniApp" == routeName) 1000 else 300).toLong()
    }

    /**
     * The extra bundle is the stored bundle itself, while the launch params get a Bundle.clone
     * copy. groupId is the bundle's long (0 when missing) or null when there is no bundle.
     */
    private fun setupMiniApp(activity: Activity, miniApp: MiniApp) {
        miniApp.setCurrentActivity(activity)
        miniApp.setExtraBundle(bundle)
        miniApp.setLaunchParams(bundle?.clone() as? Bundle)
        miniApp.miniAppId = (miniAppId)
        miniApp.channelId = (channelId)
        miniApp.setIgnoreAiPtChannelCache(ignoreAiPtChannelCache)
        miniApp.setExtraId(extraId)
        miniApp.devType = (devType ?: 1)
        miniApp.miniAppType = (
                //默认是小程序
                0)
        miniApp.setGroupId(bundle?.getLong("groupId"))
        //默认值为""
        miniApp.openMiniAppByNTMAni = (bundle?.getString("miniAppTransition", ""))
        GZLMiniAppManager.getInstance().parseRelationMiniApp(miniApp, bundle)
    }

    /**
     * The animation wait is posted before the activity is started and the flag is set right after.
     * The waiting runnable reads the flag later on the main handler, so on this path it reports
     * true.
     */
    private fun showLoadingActivity(activity: Activity) {
        if (bundle != null && !hasShowLoadingActivity.get()) {
            startWaitPageAnim()
            GZLLoadingActivity.startActivity(activity, bundle!!)
            hasShowLoadingActivity.set(true)
            if (isEnabled(LogType.I)) {
                logI("Show MiniApp loading activity")
            }
        } else {
            if (isEnabled(LogType.W)) {
                logW("Failed to show MiniApp loading activity: $bundle, ${hasShowLoadingActivity.get()}")
            }
        }
    }

    /**
     * Empty ids are filled from the local config found by uniqueCode ("" when absent). With no
     * local copy of the app the loading page shows now. Otherwise it is delayed by loadingDelayed,
     * and the runnable holds the activity only weakly, so nothing is shown if the activity was
     * collected.
     */
    private fun showLoadingActivityIfNeeded(activity: Activity, miniAppId: String?, channelId: String?, pagePath: String?) {
        val uniqueCode = bundle?.getString("uniqueCode") ?: ""
        val localConfigInfo = GZLCodeConfig.getLocalConfigInfo(uniqueCode)

        var _miniAppId = miniAppId
        var _channelId = channelId
        if (TextUtils.isEmpty(_miniAppId) && localConfigInfo != null) {
            _miniAppId = localConfigInfo.miniprogramId
        }
        if (TextUtils.isEmpty(channelId) && localConfigInfo != null) {
            _channelId = localConfigInfo.channelId
        }

        val miniAppInfo =
            GZLMiniAppUtil.getLocalMiniAppInfoWhenExist(_miniAppId ?: "", _channelId ?: "", pagePath ?: "")
        //miniAppInfo null说明本地无没有下载，展示loading页面
        if (miniAppInfo == null) {
            showLoadingActivity(activity)
            //miniAppInfo non-null说明本地小程序已存在，延迟展示loading页面
        } else {
            val reference = WeakReference(activity)
            showLoadingRunnable = Runnable {
                val activityRef = reference.get()
                if (activityRef != null) {
                    showLoadingActivity(activityRef)
                }
                removeShowLoadingRunnable()
            }
            // Example: on a high-level device with the app stored locally, the loading page is
            // posted 500 ms later. A whenLoadingPageAnimFinished call within that window removes
            // it.
            mainHandler.postDelayed(showLoadingRunnable!!, loadingDelayed(activity))
        }
    }

    /**
     * Older path: reuse a valid cached MiniApp or create one, configure it, run the global
     * entrance check, and show loading only for a fresh app whose check is still waiting.
     */
    private fun startLoadMiniApp(activity: Activity, isRetry: Boolean = false) {
        val uniqueCode = bundle?.getString("uniqueCode")

        // Retries skip the running check, so a retry proceeds even when the app is already marked
        // running.
        if (!isRetry && GZLMiniAppManager.getInstance().isMiniAppRunning(miniAppId, extraId, uniqueCode)) {
            logE("---miniApp is already running---,return ")
            return
        }
        GZLMiniAppManager.getInstance().setMiniAppPreparing(miniAppId, extraId, uniqueCode)
        // Cleared so that this load can show the loading activity again.
        hasShowLoadingActivity.set(false)

        var checkAction: CheckAction? = null
        var miniApp: MiniApp? = null
        //缓存中的小程序是否有效
        var isFromCache = false
        val localConfigInfo = if (uniqueCode != null) GZLCodeConfig.getLocalConfigInfo(uniqueCode) else null
        // When miniAppId is empty, the cache is looked up by the local config's miniprogramId.
        val cachedMiniApp = MiniAppCacheUtil.getCacheManager()
            .getCachedMiniApp(if (miniAppId.isNullOrEmpty()) localConfigInfo?.miniprogramId else miniAppId, extraId)
        miniApp = cachedMiniApp?.miniApp
        if (miniApp != null && cachedMiniApp != null) {
            // A non-zero code from validate means the cached app can't be reused. It is tracked,
            // dropped from the cache and its stack exited, then a new app is created below.
            val failedCode = cachedMiniApp.validate(bundle)
            if (failedCode != 0) {
                GZLMiniAppTrackUtils.miniAppOpenFromMemCacheFailed(miniApp, failedCode)
                MiniAppCacheUtil.getCacheManager().removeFromCache(cachedMiniApp)
                MiniAppStackUtil.instance(miniAppId, extraId).exitMiniAppNoCache("invalidCachedMiniApp")
                miniApp = null
            }
        }
        if (miniApp == null) {
            val bundleUniqueCode = bundle?.getString("uniqueCode")
            // If miniAppId is empty, or channelId is empty while the bundle carries a uniqueCode,
            // the local config's ids are used when a config exists. In every other case the
            // bundle's ids are used. devType was set by initParams through getInt, so the !! holds
            // after openMiniApp.
            if (TextUtils.isEmpty(miniAppId) || (TextUtils.isEmpty(channelId) && !TextUtils.isEmpty(bundleUniqueCode))) {
                if (localConfigInfo != null) {
                    miniApp = GZLMiniAppManager.getInstance().createMiniApp(
                        localConfigInfo.miniprogramId, localConfigInfo.channelId,
                        ignoreAiPtChannelCache, devType!!, productId
                    )
                } else {
                    miniApp = GZLMiniAppManager.getInstance().createMiniApp(
                        miniAppId, channelId, ignoreAiPtChannelCache, devType!!, productId,
                    )
                }
            } else {
                miniApp = GZLMiniAppManager.getInstance().createMiniApp(
                    miniAppId, channelId, ignoreAiPtChannelCache, devType!!, productId,
                )
            }
        } else {
            isFromCache = true
        }

        // createMiniApp can return null; the load then stops with no failure callback.
        if (miniApp == null) {
            logE("GZLLoadingUtil.openMiniApp,activity == null || bundle == null,return")
            return
        }

        GZLMiniAppTrackUtils.start(miniApp)
        setupMiniApp(activity, miniApp)
        val checkBuilder = BaseEntranceCheck.CheckBuilder.newBuilder(miniApp)
        checkBuilder.setProductId(productId).setTimestamp(timestamp)
            .setExperienceCode(experienceCode)
            .setPreviewMiniAppInfo(previewMiniAppInfo)
            .setSpecificMiniAppVersion(specificMiniAppVersion)

        // Without a registered check instance, checkAction stays null and no loading page is
        // shown.
        val checkInstant = GZLEntranceCheckInstant.getEntranceCheckInstant()
        if (checkInstant != null) {
            checkAction = checkInstant.onCheck(checkBuilder) {
                handleLaunchResult(it)
            }
        }

        // Cached apps never get the loading page, and neither does a check that returns anything
        // other than WAITING.
        if (!isFromCache && checkAction === CheckAction.WAITING) {
            showLoadingActivityIfNeeded(
                activity,
                miniAppId ?: "",
                channelId ?: "",
                bundle?.getString("miniPagePath") ?: ""
            )
        }
    }

    /**
     * Launcher path: MiniAppLauncher takes over caching and checks, calls back with the ready
     * MiniApp, and reports failures through handleLaunchResult.
     */
    private fun startLoadMiniAppV2(launchParams: MiniAppLaunchParams, activity: Activity, isRetry: Boolean = false) {
        var uniqueCode = bundle?.getString("uniqueCode")
        if (!isRetry && GZLMiniAppManager.getInstance().isMiniAppRunning(miniAppId, extraId, uniqueCode)) {
            logE("---miniApp is already running---,return ")
            return
        }
        GZLMiniAppManager.getInstance().setMiniAppPreparing(miniAppId, extraId, uniqueCode)
        hasShowLoadingActivity.set(false)

        // Runs when the launcher hands over the ready app: it queues a WebView preload on the main
        // thread, then tracks and configures the app exactly like the older path.
        val callback = fun(miniApp: MiniApp) {
            ThreadPoolManager.runOnMainThread {
                WebViewPool.getInstance().preloadWebView()
            }
            GZLMiniAppTrackUtils.start(miniApp)
            setupMiniApp(activity, miniApp)
        }

        val hasCache = MiniAppLauncher().start(
            activity = activity,
            launchParams = launchParams,
            miniAppReady = callback,
            checkCallback = { handleLaunchResult(it) },
        )
        // A false return from the launcher leads to the same immediate-or-delayed loading decision
        // as the older path.
        if (!hasCache) {
            showLoadingActivityIfNeeded(
                activity,
                miniAppId ?: "",
                channelId ?: "",
                bundle?.getString("miniPagePath") ?: ""
            )
        }
    }

    /**
     * When the runnable fires it calls every queued callback with the current shown flag. It then
     * clears the field through removeWaitPageAnimRunnable, so later whenLoadingPageAnimFinished
     * calls answer at once.
     */
    private fun startWaitPageAnim() {
        waitPageAnimRunnable = Runnable {
            for (callback in navigatorCallbacks) {
                callback?.invoke(hasShowLoadingActivity.get())
            }
            navigatorCallbacks.clear()
            removeWaitPageAnimRunnable()
        }
        setPageAnimMillSecond()
        mainHandler.postDelayed(waitPageAnimRunnable!!, pageAnimMillSecond)
    }

    /**
     * Clears every pending runnable and message on the main handler and drops the callbacks. The
     * shown flag and the close-event observer are left as they are.
     */
    fun destroy() {
        removeWaitPageAnimRunnable()
        removeShowLoadingRunnable()
        mainHandler.removeCallbacksAndMessages(null)
        navigatorCallbacks.clear()
    }

    /**
     * Only resets the flag; it does not close any activity.
     */
    fun hideLoadingActivity() {
        hasShowLoadingActivity.set(false)
    }

    /**
     * The launch start time is recorded even when the bundle is null. The bundle and params are
     * stored before loading so that retry can reuse them. The new launcher needs both the caller's
     * permission and the gray rule.
     */
    fun openMiniApp(activity: Activity, bundle: Bundle?, canUseNewLauncher: Boolean) {
        MiniAppPerformanceDataUtil.getInstance().setMiniAppLaunchStartTime(System.currentTimeMillis())
        if (bundle == null) {
            logE("GZLLoadingUtil.openMiniApp,activity == null || bundle == null,return")
            return
        }
        this.bundle = bundle
        val launchParam = initParams(bundle)
        launchParams = launchParam
        if (canUseNewLauncher && GZLMiniAppGrayRule.useNewLauncher()) {
            startLoadMiniAppV2(launchParam, activity)
        } else {
            startLoadMiniApp(activity)
        }
        MiniAppOpenedCacheDataUtil.getInstance().miniAppOpenedCacheData
    }

    /**
     * Installs a new GZLMainEntranceCheck as the global check instance, replacing any earlier one,
     * before opening with the new launcher allowed.
     */
    fun openMiniAppWithDefaultCheck(activity: Activity, bundle: Bundle?) {
        GZLEntranceCheckInstant.setEntranceCheckInstant(GZLMainEntranceCheck())
        openMiniApp(activity, bundle, true)
    }

    /** 移除监听接口 */
    fun remove(navigatorCallback: ((Boolean) -> Unit)?) {
        navigatorCallbacks.remove(navigatorCallback)
    }

    /**
     * Unlike openMiniApp, the choice here depends only on the gray rule. On the launcher path
     * nothing happens unless an earlier openMiniApp stored launchParams.
     */
    fun retry(activity: Activity) {
        if (GZLMiniAppGrayRule.useNewLauncher()) {
            launchParams?.let {
                startLoadMiniAppV2(it, activity, true)
            }
        } else {
            startLoadMiniApp(activity, true)
        }
    }

    /**
     * loading页面-进入页面动画标记-是否全部执行完毕回调
     * navigatorCallback: Boolean 表示loading页面是否已经打开了
     */
    fun whenLoadingPageAnimFinished(navigatorCallback: ((Boolean) -> Unit)?) {
        // Example: the app exists locally and the loading page is scheduled for 500 ms. A call at
        // 200 ms finds no animation wait, cancels the scheduled page and answers false straight
        // away.
        if (waitPageAnimRunnable == null) { //如果loading页面还没开始等待动画，不去执行loading页面延迟loading
            removeShowLoadingRunnable()
            navigatorCallback?.invoke(hasShowLoadingActivity.get())
            return
        }
        // Otherwise the callback waits in the list until the animation runnable fires.
        navigatorCallbacks.add(navigatorCallback)
    }

    /**
     * This and the Loggable members below all forward to tag.
     */
    override fun getLogTag(): String {
        return tag.getLogTag()
    }

    override fun isEnabled(level: LogType): Boolean {
        return tag.isEnabled(level)
    }

    override fun logD(message: String) {
        tag.logD(message)
    }

    override fun logE(message: String) {
        tag.logE(message)
    }

    override fun logE(ex: Exception, message: String) {
        tag.logE(ex, message)
    }

    override fun logI(message: String) {
        tag.logI(message)
    }

    override fun logV(message: String) {
        tag.logV(message)
    }

    override fun logW(message: String) {
        tag.logW(message)
    }

    override fun isAssertEnabled(): Boolean {
        return tag.isAssertEnabled()
    }

    override fun assert_(expr: Boolean, lazyMessage: () -> String) {
        tag.assert_(expr, lazyMessage)
    }

    companion object {
        private val instance = getInstanceInternal()
        private var instanceInternal: GZLLoadingUtil? = null

        /**
         * Returns the instance built once when the companion was initialized.
         */
        @JvmStatic
        fun getInstance(): GZLLoadingUtil {
            return instance
        }

        /**
         * Used only by the initializer of instance; it builds the object under a class lock when
         * none exists yet.
         */
        @JvmStatic
        private fun getInstanceInternal(): GZLLoadingUtil {
            if (instanceInternal == null) {
                synchronized(GZLLoadingUtil::class.java) {
                    if (instanceInternal == null) {
                        instanceInternal = GZLLoadingUtil()
                    }
                }
            }
            return instanceInternal!!
        }
    }
}
