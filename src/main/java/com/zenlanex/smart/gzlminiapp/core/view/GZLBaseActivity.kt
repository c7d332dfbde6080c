/*
 * Hosts one page of a mini app and ties the activity lifecycle to the mini app instance found by
 * the miniAppId and extraId extras of the launching intent. onCreate resolves that instance and
 * picks the enter animation. It may finish at once when the page belongs to a mini app moving into
 * or out of the cache, and otherwise registers observers for page-finish, app-close and
 * render-finish events. A back press goes through onBackPressed, which lets a fragment's JS
 * consume it, closes the whole mini app with closeApp, or pops one page with back. onDestroy
 * repeats the close decision only when no back press was recorded, and closeApp's own guard keeps
 * the close work to one run. Orientation, pull-refresh, permission and activity-result calls are
 * forwarded to the mini app or the current fragment.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Size
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.NavigationBarProtocol
import com.zenlanex.smart.gzlminiapp.core.api.page.IMiniAppPageOrientation
import com.zenlanex.smart.gzlminiapp.core.api.pullrefresh.IUniScrollManagerSpec
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppPageConfig
import com.zenlanex.smart.gzlminiapp.core.booth.GZLBoothManager
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerBasicEventHandler
import com.zenlanex.smart.gzlminiapp.core.env.GZLConstantEnv
import com.zenlanex.smart.gzlminiapp.core.event.LoadingPageCloseEvent
import com.zenlanex.smart.gzlminiapp.core.event.LoadingPageCloseModel
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppCloseEvent
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppCloseModel
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppPageFinishEvent
import com.zenlanex.smart.gzlminiapp.core.experience.GZLExperienceManager
import com.zenlanex.smart.gzlminiapp.core.experience.GZLFPSMonitor
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppReleaseRule
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils
import com.zenlanex.smart.gzlminiapp.core.utils.DPUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFunctionalUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppCacheUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil
import com.zenlanex.smart.gzlminiapp.core.utils.PageAnimUtil
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil
import com.zenlanex.smart.gzlminiapp.core.view.viewmodel.GZLPageStatus
import com.zenlanex.smart.gzlminiapp.core.view.viewmodel.ParentViewModel
import com.zenlanex.smart.gzlminiapp.performance.PerformanceWindowManager
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.calverex.android.eventbus.ThingLiveBus
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Subclasses supply the current fragment; several methods below branch on GZLActivity,
 * GZLTabActivity or GZLHalfPageActivity, so any other subclass gets only the generic paths.
 */
abstract class GZLBaseActivity : GZLBaseActivityZero(), IUniScrollManagerSpec, IMiniAppPageOrientation,
    GZLFPSMonitor.FPSCallback, Loggable {
    /**
     * Activity-scoped state: the last seen configuration orientation, the page orientation string,
     * and the page status that starts FPS monitoring.
     */
    open val parentVM by viewModels<ParentViewModel>()
    /**
     * Stays null until setScrollManagerImp is called; until then pull-refresh calls do nothing.
     */
    private var scrollManagerImp: IUniScrollManagerSpec? = null
    var navigationBarImp: NavigationBarProtocol? = null
    /**
     * Set by sendRouterChangeEvent so the router event goes out at most once per activity.
     */
    var isSendRouteEvent = false
    var isFirstIn = false
    var pageConfig: MiniAppPageConfig? = null
    var routerEventName: String? = ""
    var miniAppId: String? = null
    var extraId: String? = null
    /**
     * Read from the miniappCacheOpenTag extra in onCreate.
     */
    var isOpenByCache = false //是否缓存模式
    /**
     * Set by onBackPressed before it closes or pops; onDestroy then skips its own close handling
     * for this activity.
     */
    private var hasBackCalled = false
    /**
     * Makes showBoothView run once per activity.
     */
    private var isPageShowed = false
    /**
     * Set in onCreate only after the early-finish checks pass; while it is null,
     * isFirstPageInHoldTime returns false.
     */
    private var startTime: Long? = null

    // 确保 closeApp() 只执行一次
    private val appClosed = AtomicBoolean(false)
    /**
     * Used only for the delayed DiffLayer teardown.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Pops this page: finishes it through the default back handling, reports the navigation to the
     * mini app, plays a close animation, and then clears the render view, DiffLayer page and
     * page-stack entry.
     */
    private fun back() {
        if (isEnabled(LogType.I)) {
            logI("***** back() *****")
        }
        super.onBackPressed() // 先关闭最后一级页面
        miniApp?.let { miniAppInstance ->
            if (miniAppInstance.getPageLoadState(intent?.getStringExtra("pagePath"))) {
                miniApp?.onNavigateBack(1)
                miniApp?.setPageLoadState(intent?.getStringExtra("pagePath"), false)
            }
        }

        when {
            // Order of precedence for the close animation: the top page of the half-page stack,
            // then this page's own "half" type, then gradient animationType 1, and otherwise the
            // normal back animation.
            miniApp?.halfPageManager?.isLastPageHalf() ?: false -> {
                PageAnimUtil.navigatorBack(this)
            }

            null != pageType && "half" == pageType -> {
                PageAnimUtil.closeHalfPageAni(this)
            }
            //渐变打开app的结束动画
            1 == intent.getIntExtra("animationType", 0) -> {
                PageAnimUtil.openMiniAppByGradient(this)
            }

            else -> {
                PageAnimUtil.navigatorBack(this)
            }

        }
        // A cached mini app is also told about the back so its page record follows the pop.
        MiniAppCacheUtil.cacheManager.getCachedMiniApp(miniAppId, extraId)?.let { cachedMiniApp ->
            cachedMiniApp.navigatorBack(this)

        }

        // Only GZLActivity pages own a single pageId; their render view is deleted 1000 ms later
        // rather than at once.
        if (this is GZLActivity) {
            val target = this.pageId
            miniApp?.deleteRenderViewDelay(target, 1000)
        }
        destroyDiffViews()

        // 删除当前 MiniApp 在页面堆栈中存储的页面信息
        MiniAppStackUtil.instance(miniAppId, extraId).pop(this)
    }

    /**
     * After 300 ms on the main thread, looks up this page's DiffLayer page and destroys it. It
     * does nothing for non-GZLActivity pages or when no manager or page is registered.
     */
    private fun destroyDiffViews() {
        if (this is GZLActivity) {
            mainHandler.postDelayed({
                val diffLayerManager = DiffLayerBasicEventHandler.instance
                    .getDiffLayerPageManager(miniApp?.miniAppId, miniApp?.extraId)
                if (null != diffLayerManager) {
                    val diffLayerPage = diffLayerManager.getDiffLayerPage(pageId)
                    diffLayerPage?.destroy()
                }
            }, 300)

        }
    }

    /**
     * A null or unknown string gives portrait. Examples: "landscape_reverse" gives reverse
     * landscape, and both "auto" and "auto_reverse" give unspecified, so the system decides.
     */
    private fun getOrientationByString(orientation: String?): Int {
        return if (orientation != null) when (orientation) {
            "landscape" -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            "landscape_reverse" -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            "auto", "auto_reverse" -> ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            else -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * Builds the orientation and size payload for the mini app. Any orientation other than
     * portrait, or a null config, is reported as "landscape".
     */
    private fun sendOrientationChangeEvent(newConfig: Configuration?) {
        val orientation =
            if (newConfig != null && newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) "portrait" else "landscape"
        val size: MutableMap<String, Int> = HashMap()
        //获取屏幕宽度
        val screenWHDp = GZLMiniAppUtil.getScreenWHDp(this)
        val currentFragment = getCurrentFragment()
        if (screenWHDp != null) {
            size["screenWidth"] = screenWHDp[0]
            size["screenHeight"] = screenWHDp[1]
            val topStatusBarHeight =
                DPUtils.px2dip(this, StatusBarUtil.getStatusBarHeight(this)).toInt()
            var top = 0
            // The navigation bar height is subtracted unless the current page's navigationStyle is
            // "custom".
            if (!TextUtils.equals(
                    currentFragment?.pageViewModel?.pageConfig?.value?.navigationStyle,
                    "custom"
                )
            ) {
                top = DPUtils.px2dip(
                    this,
                    resources.getDimensionPixelSize(R.dimen.mini_app_navbar_height)
                )
            }

            var bottom = 0
            if (this is GZLTabActivity) {
                bottom = DPUtils.px2dip(
                    this,
                    resources.getDimensionPixelSize(R.dimen.mini_app_tabbar_height)
                )
            }

            size["windowWidth"] = screenWHDp[0]
            // Example: an 800 dp screen with a 24 dp status bar, a 44 dp nav bar and a 50 dp tab
            // bar gives windowHeight 682, while windowWidth stays the screen width.
            size["windowHeight"] = screenWHDp[1] - topStatusBarHeight - top - bottom
        }
        // The mini app receives the full size map; the page's web view receives only the screen
        // width and height.
        miniApp?.onOrientationChange(currentFragment?.pageViewModel?.pageId, orientation, size)

        currentFragment?.webViewPage?.onOrientationChange(
            orientation, screenWHDp!![0], screenWHDp[1]
        )
    }

    /**
     * Picks the enter animation from the pageAnim extra; a missing or unmatched key leaves the
     * default transition. devType defaults to 1 when the extra is absent.
     */
    private fun setPageAnim() {
        val devType = intent?.getIntExtra("devType", 1)
        val animType = intent.getStringExtra("pageAnim")
        if (animType == AnimType.openMiniApp.key) {
            val animationType = intent.getIntExtra("animationType", 0)

            if (animationType == 1) {
                PageAnimUtil.openMiniAppByGradient(this)
            } else {
                // animationType 1 selects the gradient animation; every other value uses the
                // device-type animation.
                PageAnimUtil.openMiniApp(this, devType, miniApp?.openMiniAppByNTMAni)
            }
        } else if (animType == AnimType.reLaunch.key) {
            PageAnimUtil.reLaunchMiniApp(this)
        } else if (animType == AnimType.navigatorTo.key || animType == AnimType.halfOpenFromRight.key) {
            PageAnimUtil.navigatorTo(this)
        } else if (animType == AnimType.halfOpenFromBottom.key) {
            PageAnimUtil.openMiniAppByBottom(this)
        }
    }

    /**
     * Exits the mini app's page stack and plays the close animation. The compareAndSet lets only
     * the first call do this, even when both onBackPressed and onDestroy reach it.
     */
    internal fun closeApp() {
        if (appClosed.compareAndSet(false, true)) {
            if (isEnabled(LogType.I)) {
                logI("***** closeApp() *****")
            }
            MiniAppStackUtil.instance(miniAppId, extraId).exitMiniApp()
            PageAnimUtil.closeMiniApp(
                this,
                miniApp?.devType,
                miniApp?.openMiniAppByNTMAni,
                miniApp?.extraBundle?.getInt("animationType", 0) ?: 0
            )
            // Records a close that happened before the first page finished loading; a null miniApp
            // is not recorded.
            if (miniApp?.isFirstPageLoaded() == false) {
                GZLMiniAppTrackUtils.miniAppCloseBeforeDraw(miniAppId)
            }
        } else {
            if (isEnabled(LogType.W)) {
                logW("closeApp() is called multiple times, ignore")
            }
        }
    }

    abstract fun getCurrentFragment(): GZLInnerFragment?

    /**
     * 获取当前WebView宽度尺寸
     * return null表示未获取到
     */
    fun getWebViewSize(): Size? {
        // Null when there is no current fragment.
        return getCurrentFragment()?.getWebViewSize()
    }

    /**
     * Delegates with a null extraId; the two-argument form here always returns false unless a
     * subclass overrides it.
     */
    override fun isCurrentMiniAppFragment(miniAppId: String?): Boolean {
        return isCurrentMiniAppFragment(miniAppId, null)
    }

    override fun isCurrentMiniAppFragment(miniAppId: String?, extraId: String?): Boolean {
        return false
    }

    /**
     * True only while the mini app's first page has not loaded and less than the hold time has
     * passed since onCreate. Example: with the default 2000 ms hold and a start 1500 ms ago, this
     * returns true and back presses are ignored.
     */
    fun isFirstPageInHoldTime(): Boolean {
        // A null miniApp also returns false, because null != false.
        if (miniApp?.isFirstPageLoaded() != false) {
            return false
        }
        // 启动时间有效，且距启动尚未超过首页保持时间
        if (null != startTime && startTime!! > 0 && System.currentTimeMillis() - startTime!! < GZLMiniAppReleaseRule.getHomePageHoldTime(
                2000L
            )!!
        ) {
            return true
        }

        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The mini app sees the result after the framework has handled it.
        miniApp?.onActivityResult(this, requestCode, resultCode, data)
    }

    /**
     * Decides between ignoring the press, letting JS handle it, closing the whole mini app, and
     * popping one page.
     */
    override fun onBackPressed() {
        if (isFirstPageInHoldTime()) {
            if (isEnabled(LogType.D)) {
                logD("Ignore onBackPressed")
            }
            return
        }
        // Clearing the restore list here means later pages are not filtered by onCreate's cache
        // check.
        MiniAppCacheUtil.navigatorBackToPageIds = null
        if (isBackEventHandler()) {
            return
        }
        hasBackCalled = true
        // Only miniAppType 0 can close the whole app from here; every other type, or a null
        // miniApp, pops one page.
        if (miniApp?.miniAppType == 0) {
            val cachedMiniApp = MiniAppCacheUtil.cacheManager.getCachedMiniApp(miniAppId, extraId)
            if (cachedMiniApp != null) {
                // A null pageId is compared as an empty string.
                if (this is GZLActivity && cachedMiniApp.isFirstPage(pageId ?: "")) {
                    closeApp()
                } else if (this is GZLTabActivity) {
                    // A tab activity counts as the first page when its first tab page id is the
                    // cached app's first page; an empty pageIds list pops instead.
                    if (this.pageIds.size > 0 && cachedMiniApp.isFirstPage(this.pageIds[0])) {
                        closeApp()
                    } else {
                        back()
                    }
                } else {
                    back()
                }
            } else {
                // Without a cache entry, the page stack decides whether this is the first page.
                if (MiniAppStackUtil.instance(miniAppId, extraId).isFirstPage(this)) {
                    closeApp()
                } else {
                    back()
                }
            }
        } else {
            back()
        }
    }

    /**
     * Updates parentVM.orientation only when the orientation really changed, then reports the new
     * size to the mini app.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        // Read before super so the comparison uses the value from before this change; a missing
        // value is treated as portrait.
        val defaultOrientation = parentVM.orientation.value ?: Configuration.ORIENTATION_PORTRAIT
        super.onConfigurationChanged(newConfig)
        if (defaultOrientation != newConfig.orientation) {
            parentVM.orientation.value = newConfig.orientation
        }
        // The report is posted 10 ms later on the main thread rather than sent inline.
        ThreadPoolManager.runOnMainThreadDelayed({
            sendOrientationChangeEvent(newConfig)
        }, 10L)
    }

    /**
     * Lazy so the same observer instance is added in onCreate and removed in onDestroy. It
     * finishes this activity when the event names the same miniAppId and either this activity has
     * no extraId or the extraIds match; an activity already finishing is left alone.
     */
    private val closeObserve by lazy {
        Observer<MiniAppCloseModel> {
            if (isEnabled(LogType.I)) {
                logI("Received close event: current=($miniAppId, $extraId), target=(${it?.miniAppId}, ${it?.extraId})")
            }
            if (miniAppId == it?.miniAppId
                && (TextUtils.isEmpty(extraId) || extraId == it?.extraId)
                && !isFinishing
            ) {
                finish()
            }
        }
    }

    /**
     * Order matters: the ids and miniApp are resolved before setPageAnim and super.onCreate, and
     * the cache checks run before any observer is registered, so an early-finished page registers
     * nothing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        miniAppId = intent.getStringExtra("miniAppId")
        extraId = intent.getStringExtra("extraId")
        val pageId = intent.getStringExtra("pageId")
        miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId)

        setPageAnim()

        super.onCreate(savedInstanceState)

        // Sent before the early finish checks, so the loading page closes even if this page
        // finishes at once.
        ThingLiveBus.of(LoadingPageCloseEvent::class.java)
            .onEvent().send(LoadingPageCloseModel(miniAppId, extraId))

        isOpenByCache = intent.getBooleanExtra("miniappCacheOpenTag", false)
        // While the mini app is being moved into the cache, a page opened in cache mode is handed
        // back to the cache and finished.
        if (isOpenByCache && MiniAppCacheUtil.startCloseMiniApp) {
            // 小程序正在进入缓存，直接关闭当前页面
            if (isEnabled(LogType.W)) {
                logW("Finish activity in onCreate: miniapp is going to cache")
            }
            val cachedMiniApp = MiniAppCacheUtil.cacheManager.getCachedMiniApp(miniAppId, extraId)
            cachedMiniApp?.navigatorBack(this, pageId)
            finish()
            return
        }
        // 只有在小程序准备进入缓存的情况下，onCreate的页面如果不是即将恢复的页面，则应该关闭
        else if (MiniAppCacheUtil.navigatorBackToPageIds?.contains(pageId) == false) {
            if (isEnabled(LogType.W)) {
                logW(
                    "Finish activity in onCreate: page ($pageId) is already navigate back when in cache, navigatorBackToPageIds=${
                        MiniAppCacheUtil.navigatorBackToPageIds?.joinToString()
                    }"
                )
            }
            // A null restore list skips this branch, because null == false is false. A list that
            // lacks this pageId hands the page back to the cache and finishes it.
            MiniAppCacheUtil.cacheManager.getCachedMiniApp(miniAppId, extraId)
                ?.navigatorBack(this, pageId)
            finish()
            return
        }

        // Cleared after this page passes, so later pages are not filtered by the same list.
        MiniAppCacheUtil.navigatorBackToPageIds = null

        // Start of the hold window used by isFirstPageInHoldTime.
        startTime = System.currentTimeMillis()
        isFirstIn = intent.getBooleanExtra("isFirstIn", false)
        routerEventName = intent.getStringExtra("routerEventName")

        // 初始化安全区域信息
        GZLConstantEnv.getInstance().initSafeInsets(this)

        // Bound to this activity's lifecycle. It finishes every page of the same mini app except
        // the one whose hashCode matches exceptActivityCode; extraId is compared with the event's
        // deviceId.
        ThingLiveBus.of(MiniAppPageFinishEvent::class.java)
            .onEvent().observe(this) { eventModel ->
                val activityRootCode = this.hashCode()
                // 避免销毁进入该页面对应的Activity
                if ((null == eventModel.exceptActivityCode
                            || activityRootCode != eventModel.exceptActivityCode)
                    && miniAppId == eventModel.miniAppId
                    && (TextUtils.isEmpty(extraId) || extraId == eventModel.deviceId)
                    && !isFinishing
                ) {
                    finish()
                }
            }

        // observeForever keeps receiving close events while the activity is stopped; onDestroy
        // removes it.
        ThingLiveBus.of(MiniAppCloseEvent::class.java).onEvent().observeForever(closeObserve)

        supportActionBar?.hide()

        // Makes this the mini app's current activity, as onResume does again later.
        miniApp?.setCurrentActivity(this)
        // Force dark is turned off on Android 10 and later, where the property exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.decorView.isForceDarkAllowed = false
        }

        PerformanceWindowManager.openPerformanceWindow(this)

        // FPS sampling starts only when the page reports PAGE_RENDER_FINISH and is stopped in
        // onStop.
        parentVM.pageStatus.observe(this) {
            when (it) {
                GZLPageStatus.PAGE_RENDER_FINISH -> {
                    // 页面渲染完成，开始计算fps
                    fpsMonitor.start()
                }
                else -> {

                }
            }
        }
    }

    /**
     * Mirrors onBackPressed for destroys that were not caused by a back press, such as finish
     * events or system teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (isEnabled(LogType.I)) {
            logI("***** onDestroy() *****")
        }

        PerformanceWindowManager.closePerformanceWindow(this)

        // Removed before any early return below, so every destroyed activity unregisters its
        // forever-observer.
        ThingLiveBus.of(MiniAppCloseEvent::class.java).onEvent().removeObserver(closeObserve)

        // The back path already closed or popped this page.
        if (hasBackCalled) {
            if (isEnabled(LogType.W)) {
                logW("onBackPressed() is already called, skip onDestroy()")
            }
            return
        }
        // 如果有缓存，则只需要处理关闭操作，不改变当前MiniApp
        val cachedMiniApp = MiniAppCacheUtil.cacheManager.getCachedMiniApp(miniAppId, extraId)
        // When the mini app is cached, only a first-page finish closes the app; its other pages
        // return without touching the DiffLayer or the stack.
        if (cachedMiniApp != null) {
            // && binds tighter than ||, so this reads (GZLActivity and first page) or
            // (GZLTabActivity with pages and first page).
            if (this is GZLActivity
                && MiniAppStackUtil.instance(miniAppId, extraId).isFirstPage(this)
                || this is GZLTabActivity
                && !this.pageIds.isEmpty()
                && MiniAppStackUtil.instance(miniAppId, extraId).isFirstPage(this)
            ) {
                if (isEnabled(LogType.I)) {
                    logI("First page of CACHED MiniApp ${cachedMiniApp.miniApp.miniAppId} is finishing, call closeApp()")
                }
                closeApp()
            } else {
                if (isEnabled(LogType.I)) {
                    logI("Non-first page of CACHED MiniApp ${cachedMiniApp.miniApp.miniAppId} is finishing, do nothing")
                }
            }
            return
        }

        // 正常情况，销毁 DiffLayer 页面
        destroyDiffViews()

        // 切换Tab导致的临时销毁，跳过后续处理
        if (intent.getBooleanExtra("isSwitchTabTemp", false)) {
            // The flag is reset on the intent, so a later destroy with the same intent goes
            // through the full handling.
            intent.putExtra("isSwitchTabTemp", false)
            if (isEnabled(LogType.W)) {
                logW("isSwitchTabTemp, skip onDestroy()")
            }
            return
        }

        // Only the stack's first page can close the app here; miniApp is looked up again first.
        if (MiniAppStackUtil.instance(miniAppId, extraId).isFirstPage(this)) {
            miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId)
            // Example: with an extraBundle whose restartMiniApp is missing or false, the value is
            // true and closeApp runs. With restartMiniApp true, or a null miniApp or bundle, it is
            // false and nothing closes.
            val relaunch = miniApp?.extraBundle?.getBoolean("restartMiniApp", false) == false
            if (isEnabled(LogType.I)) {
                logI("First page of MiniApp ${miniApp?.miniAppId} is finishing, relaunch=$relaunch")
            }
            if (relaunch) {
                closeApp()
            }
        } else {
            if (isEnabled(LogType.I)) {
                logI("Non-first page of MiniApp ${miniApp?.miniAppId} is finishing, do nothing")
            }
        }
    }

    /**
     * Looks up the mini app again on each resume, so a new instance under the same ids is picked
     * up, and marks this activity current before super.onResume.
     */
    override fun onResume() {
        miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId)
        miniApp?.setCurrentActivity(this)
        miniApp?.onActivityResume(this)
        super.onResume()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarded after the framework handles the result.
        miniApp?.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }

    /**
     * Asks each entered GZLBaseFragment in turn; the first one that reports a back handler has the
     * back event sent to the mini app for its page, and the press is consumed.
     */
    open fun isBackEventHandler(): Boolean {
        val fragments = supportFragmentManager.fragments
        for (fragment in fragments) {
            if (fragment is GZLBaseFragment) {
                val baseFragment: GZLBaseFragment = fragment
                if (baseFragment.isFragmentEnter && baseFragment.isBackEventHandler() == true) {
                    miniApp?.onBackEvent(baseFragment.getPageId())
                    if (isEnabled(LogType.I)) {
                        logI("onBackPressed event is handled by JS")
                    }
                    return true
                }
            }
        }
        return false
    }

    /**
     * Lazy, so no monitor is built until the first start or stop; it reports through
     * onFPSCalculated.
     */
    private val fpsMonitor by lazy { GZLFPSMonitor(this) }

    /**
     * Samples are dropped when the page has no pagePath or no mini app.
     */
    override fun onFPSCalculated(fps: Long) {
        val pagePath = intent?.getStringExtra("pagePath")
        if (pagePath.isNullOrEmpty()) return
        miniApp?.also { miniApp ->
            GZLExperienceManager.instance(miniApp.miniAppId, miniApp.miniAppVersion, miniApp.channelId).collectFPS(pagePath, fps)
        }
    }

    override fun onStop() {
        super.onStop()
        fpsMonitor.stop()
    }

    /**
     * Sends the router event named in the intent to the mini app once. An empty routerEventName
     * sends nothing and leaves the guard unset.
     */
    fun sendRouterChangeEvent() {
        if (!isSendRouteEvent && !TextUtils.isEmpty(routerEventName)) {
            val pageId = intent?.getStringExtra("pageId")
            val pagePath = intent?.getStringExtra("pagePath")

            if (TextUtils.equals(routerEventName, "onNavigateTo")) {
                // The first page sends no onNavigateTo.
                if (!isFirstIn) {
                    if (GZLFunctionalUtils.isFunctionPageRoute(pagePath)) {
                        //如果是功能页面，等待加载完成再发送路由信息
                        miniApp?.addFunctionLogicJSLoadedListener {
                            miniApp?.onNavigateTo(pageId, pagePath, pageType)
                        }
                    } else {
                        miniApp?.onNavigateTo(pageId, pagePath, pageType)
                    }

                }
            } else if (TextUtils.equals(routerEventName, "onRedirectTo")) {
                miniApp?.onRedirectTo(pageId, pagePath, pageType)
            } else if (TextUtils.equals(routerEventName, "onReLaunch")) {
                miniApp?.onReLaunch(pageId, pagePath)
            }

            // Set even when onNavigateTo was skipped or the event name matched none of the three,
            // so no retry happens.
            isSendRouteEvent = true
        }
    }

    /**
     * Applies a page's orientation setting unless the device is a pad or in split mode, or this is
     * a half page on Android 8.
     */
    override fun setPageOrientation(pageOrientation: String?) {
        if (GZLPadUtil.isPadOrSplit()) {
            return // 平板设备，多窗口或者分屏时忽略页面方向配置
        }

        // Android 8 上的半屏Activity不设置页面方向
        if (this is GZLHalfPageActivity && Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            return
        }

        if (TextUtils.isEmpty(pageOrientation)) {
            return
        }
        // "auto" also reports the current configuration after 10 ms, since the requested
        // orientation becomes unspecified.
        if (TextUtils.equals("auto", pageOrientation)) {
            ThreadPoolManager.runOnMainThreadDelayed({
                sendOrientationChangeEvent(resources?.configuration)
            }, 10L)
        }

        val orientation = getOrientationByString(pageOrientation)
        // Written only on change, so setting the same orientation again does not request a new
        // one.
        if (orientation != requestedOrientation) {
            requestedOrientation = orientation
        }
        // Stored only when the orientation was applied; the early returns above leave the old
        // value.
        parentVM.pageOrientation = pageOrientation
    }

    /**
     * Marks the mini app opened and shows the booth view in layoutContainer on the main thread;
     * later calls do nothing.
     */
    fun showBoothView() {
        if (isPageShowed) return
        isPageShowed = true
        miniApp?.isOpened = true
        ThreadPoolManager.runOnMainThread {
            GZLBoothManager.showBoothView(this, layoutContainer, miniApp)
        }
    }

    /**
     * Null clears the target, after which pull-refresh calls do nothing.
     */
    fun setScrollManagerImp(scrollManagerImp: IUniScrollManagerSpec?) {
        this.scrollManagerImp = scrollManagerImp
    }

    /**
     * Runs on the UI thread because the call may come from another thread; it does nothing when no
     * scroll manager is set.
     */
    override fun startPullDownRefresh(miniAppId: String?) {
        this.runOnUiThread {
            scrollManagerImp?.startPullDownRefresh(miniAppId)
        }
    }

    /**
     * Same threading and null rules as startPullDownRefresh.
     */
    override fun stopPullDownRefresh(miniAppId: String?) {
        this.runOnUiThread {
            scrollManagerImp?.stopPullDownRefresh(miniAppId)
        }
    }
}
