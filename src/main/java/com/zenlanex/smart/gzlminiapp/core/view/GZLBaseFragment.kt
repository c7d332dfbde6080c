/*
 * Hosts one mini-app page inside an Android fragment: it inflates a shared layout holding a
 * navigation bar, a capsule or more button, a pull-to-refresh container and an exception view. It
 * then attaches a render view, either reused from the mini-app cache or newly created, and runs
 * the page's service script. Page state lives in a fragment-scoped PageViewModel whose LiveData
 * (page config, dark mode, menu button, status bar, left menu type) is observed in addObserve to
 * drive the toolbar and the inner MiniAppBackgroundManager. Calls from the script side arrive
 * through the implemented protocol interfaces and are mostly posted to mainHandler or routed
 * through NavigatorDelegate. Lifecycle order matters: onCreate posts the page config, onCreateView
 * binds views and looks up miniApp, and onViewCreated initialises widgets before it wires
 * observers.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Size
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.MediatorLiveData

import com.airbnb.lottie.LottieAnimationView
import com.facebook.drawee.view.SimpleDraweeView
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.api.ICacheFragmentBundle
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewPage
import com.zenlanex.smart.gzlminiapp.core.api.background.BackgroundProtocol
import com.zenlanex.smart.gzlminiapp.core.api.bean.GZLBoardItem
import com.zenlanex.smart.gzlminiapp.core.api.callback.IChannelCallback
import com.zenlanex.smart.gzlminiapp.core.api.callback.PluginResult
import com.zenlanex.smart.gzlminiapp.core.api.container.IContainerView
import com.zenlanex.smart.gzlminiapp.core.api.debug.IDebugKitSpec
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.IDiffLayerContainer
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.AnimPropObject
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.NavigationBarProtocol
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.VoidCallBack
import com.zenlanex.smart.gzlminiapp.core.api.navigator.INavigatorSpec
import com.zenlanex.smart.gzlminiapp.core.api.pullrefresh.IUniScrollManagerSpec
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppPageConfig
import com.zenlanex.smart.gzlminiapp.core.cache.CachedMiniApp
import com.zenlanex.smart.gzlminiapp.core.constant.GZLNavigationStyle
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerBasicEventHandler
import com.zenlanex.smart.gzlminiapp.core.download.GZLMiniAppPackageStateManager
import com.zenlanex.smart.gzlminiapp.core.download.IPackageStateListener
import com.zenlanex.smart.gzlminiapp.core.event.EventDefineOfGZLMiniAppBoardEvent
import com.zenlanex.smart.gzlminiapp.core.event.IThemeChangeEvent
import com.zenlanex.smart.gzlminiapp.core.event.PageDiffLayerEnableEvent
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager
import com.zenlanex.smart.gzlminiapp.core.functional.EventDefineOfGZLInnerFunctionalEvent
import com.zenlanex.smart.gzlminiapp.core.more.GZLDropDownMore
import com.zenlanex.smart.gzlminiapp.core.more.GZLMoreDialog
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.core.theme.AppThemeUtil
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.track.GZLFunctionTrackUtils
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils
import com.zenlanex.smart.gzlminiapp.core.utils.DrawableUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLColorUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFunctionalUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MemoryUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppCacheUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppOpenedCacheDataUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppPerformanceDataUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil
import com.zenlanex.smart.gzlminiapp.core.view.navigatorbar.CustomLongClickView
import com.zenlanex.smart.gzlminiapp.core.view.navigatorbar.GZLCapsuleView
import com.zenlanex.smart.gzlminiapp.core.view.navigatorbar.GZLNavigationBar
import com.zenlanex.smart.gzlminiapp.core.view.viewmodel.GZLPageStatus
import com.zenlanex.smart.gzlminiapp.core.view.viewmodel.LeftToolbarMenuType
import com.zenlanex.smart.gzlminiapp.core.view.viewmodel.PageViewModel
import com.zenlanex.smart.gzlminiapp.core.view.viewmodel.ParentViewModel
import com.zenlanex.smart.gzlminiapp.performance.PerformanceWindowManager
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.smart.auto.page.track.api.AsyncPageParamsProvider
import com.calverex.smart.auto.page.track.api.AutoPageParamsCallback
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.calverex.smart.uispecs.component.SwipeToLoadLayout

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class GZLBaseFragment : Fragment(), IWebViewPage.OnPageLoadListener,
    IUniScrollManagerSpec, IDebugKitSpec, NavigationBarProtocol, BackgroundProtocol,
    INavigatorSpec, IContainerView, ICacheFragmentBundle, IDiffLayerContainer,
    AsyncPageParamsProvider {
    /**
     * Stored by setPageParamsCallback; until that has happened, trackPage has nowhere to push its
     * params and sends nothing.
     */
    private var pageParamCallback: AutoPageParamsCallback? = null
    /**
     * Together with miniAppId, this identifies the mini-app instance in the manager, cache, stack,
     * diff-layer and navigator lookups; addPageLifecycleObserver falls back to the "extraId"
     * argument when it is empty.
     */
    var extraId: String? = null
    var rootView: View? = null
    /**
     * Becomes true once setNavigationBarTitle has run; this class never reads it back.
     */
    var isTitleSet = false
    var gzlFragmentRoot: FrameLayout? = null
    var gzlToolbar: GZLNavigationBar? = null
    var webViewPage: IWebViewPage? = null
    var imageMiniLogo: SimpleDraweeView? = null
    var skeletonLoadingView: View? = null
    var sameLoadingView: View? = null
    /**
     * Key for theme lookup, color parsing, performance data and cache lookups; onCreateView reads
     * it to fetch miniApp, so it has to be set by then.
     */
    var miniAppId: String? = null
    /**
     * Last navigation bar text color resolved by setNavigationBarColor; on full pages
     * setStatusBarTextColor prefers it over the page config's text color.
     */
    private var frontColor: String? = null

    /**
     * Subclass hook; the theme-change observer in onCreate calls it again after it has re-posted
     * the page config.
     */
    abstract fun setStatusBarStyle()

    /**
     * Subclass hook; the theme-change observer calls it with false.
     */
    abstract fun setNavigationBarStyle(updateTitle: Boolean?)

    /**
     * Called by addWebview as soon as a cached render view is found for this pageId.
     */
    abstract fun hideMiniAppLoading()

    abstract fun showMiniAppLoading()

    /**
     * Last navigation bar background color resolved by setNavigationBarColor, falling back to the
     * page config's color.
     */
    private var navBackgroundColor: String? = null
    /**
     * Set at the start of addWebview, before any creation step can fail. It keeps
     * observeFunctionDownloadResult from adding a second render view, and it tells onDestroy to
     * detach the render view from swipeLayout.
     */
    var hasWebViewAdded = false
    var swipeLayout: SwipeToLoadLayout? = null
    var webViewContainer: FrameLayout? = null
    var progressLoading: ProgressBar? = null
    /**
     * On full pages the capsule is used for miniAppType 0, and gzlMoreView is used for any other
     * type; see the menuButtonLive observer and initNavigationBar.
     */
    open var gzlCapsuleView: GZLCapsuleView? = null
    var gzlMoreView: CustomLongClickView? = null
    var previewTagView: TextView? = null
    var exceptionView: View? = null
    var isFragmentEnter = false
    /**
     * Read from the "switchTab" argument in onCreate; false when the argument is absent.
     */
    var isSwitchTab = false
    var gzlLoadingAnimView: LottieAnimationView? = null
    /**
     * Passed to loadRenderView. It is separate from isFullScreenPage(), which reads the host
     * activity's page type.
     */
    var isFullScreen = false
    var gzlPageBackground: SimpleDraweeView? = null
    /**
     * Snapshot of PerformanceWindowManager's counter, taken in onCreate and passed with every
     * performance data update.
     */
    var performanceCount = 0

    open var TAG: String = "GZLBaseFragment"
    /**
     * Moves toolbar, color and background work onto the main thread; onDestroy removes all its
     * pending callbacks so nothing posted runs after the fragment is destroyed.
     */
    var mainHandler = Handler(Looper.getMainLooper())
    var miniApp: MiniApp? = null
    /**
     * Built with the fragment, but its updates touch views that are only bound in onCreateView.
     */
    var backgroundManager = MiniAppBackgroundManager()
    val pageViewModel: PageViewModel by viewModels()
    /**
     * Computed once, on first access in onCreateView, from the theme's B1 color. It picks the
     * light or dark loading spinner, and because it is lazy a later theme change does not
     * recompute it.
     */
    private val isLight = lazy {
        GZLColorUtil.isLightColor(
            miniAppId,
            GZLColorUtil.toHexColor(AppThemeUtil.getThemeConfigUtil(miniAppId).get_B1_Color())
        )
    }

    /**
     * Non-null only on function page routes. It is recomputed from pagePath on every read, so it
     * follows any change to pageViewModel.pagePath.
     */
    private val functionKey: String?
        get() {
            if (GZLFunctionalUtils.isFunctionPageRoute(pageViewModel.pagePath)) {
                return GZLFunctionalUtils.getFunctionalKeyByPath(pageViewModel.pagePath)
            }
            return null
        }

    /**
     * Copies the orientation from the activity-scoped ParentViewModel into this page's
     * PageViewModel. activityViewModels needs an attached activity, which is why this runs from
     * onCreate.
     */
    fun initPageViewModel() {
        val parentViewModel: ParentViewModel by activityViewModels()
        pageViewModel.pageOrientation = parentViewModel.pageOrientation
    }

    @SuppressLint("ClickableViewAccessibility")
    open fun addMiniAppView() {
        if (!GZLFunctionalUtils.isFunctionPageRoute(pageViewModel.pagePath)) {
            addWebview()
            return
        }
        val functionalKey = GZLFunctionalUtils.getFunctionalKeyByPath(pageViewModel.pagePath)
        if (functionalKey.isNullOrEmpty()) {
            addWebview()
            return
        }
        val miniFunctionApp = miniApp?.miniFunctionAppMap?.get(functionalKey)
        if (miniFunctionApp == null) {
            showExceptionUi(true,
                resources.getString(R.string.miniapp_function_download_fail_title),
                resources.getString(R.string.miniapp_function_download_fail_message),
                resources.getString(R.string.miniapp_function_download_cancel), null)
            return
        }
        if (miniFunctionApp.existStatus) {
            addWebview()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    open fun addObserve() {
        pageViewModel.darkMode.observe(viewLifecycleOwner) {
            backgroundManager.setDarkMode(it)
        }

        // Runs on each new page config: it enables or disables pull refresh, recolors the
        // background, and sets the toolbar title and colors.
        pageViewModel.pageConfig.observe(viewLifecycleOwner) { pageConfig ->
            swipeLayout?.setRefreshEnabled(pageConfig.isEnablePullDownRefresh)
            backgroundManager.setPageConfig(pageConfig)
            gzlToolbar?.setNavigationBarTitle(pageConfig.getNavigationBarTitleText(miniApp), null)
            // Applies the config's text and background colors with no animation and no callbacks.
            gzlToolbar?.setNavigationBarColorAnim(
                pageConfig.getNavigatorBarTextColor(miniApp?.miniAppId),
                pageConfig.getNavigationBarBackgroundColor(miniApp?.miniAppId),
                null, null, null
            )
            // In MIXED style the left image comes from the config. When no image is configured,
            // channel-launched apps show the app icon and name instead, and the observer returns
            // early. That early return skips the hide-home and hide-menu checks below.
            if (GZLNavigationStyle.MIXED == pageConfig.getNavigationStyleValue()) {
                if (pageConfig.navigationBarLeftImage.isNullOrEmpty()) {
                    if (!miniApp?.channelId.isNullOrEmpty()) {
                        gzlToolbar?.setLeftImage(miniApp?.getMiniAppIcon())
                        gzlToolbar?.setNavigationBarTitle(miniApp?.getMiniAppInfo()?.miniProgramName,
                            null)
                    }
                    return@observe
                }
                // The image path is relative to the unpacked package: the mini-app's resource
                // directory for plain pages, or the function package's directory for function
                // routes. If the needed info object is missing, this run of the observer ends
                // without setting an image.
                val subPackagePath: String = if (functionKey.isNullOrEmpty()) {
                    val miniAppInfo = miniApp?.miniAppInfo ?: return@observe
                    GZLSandboxMiniApp.getInstance().getResourceDirByPkgType(
                        ResourceDownloadType.MINIAPP,
                        miniAppInfo,
                        miniApp?.getMiniAppInfo()?.checkInfoVO?.randomNumber)
                } else {
                    val miniFunctionApp = miniApp?.getMiniFunctionApp(functionKey!!)
                    val miniFunctionalInfo = miniFunctionApp?.miniFunctionInfo
                        ?: return@observe
                    GZLSandboxMiniApp.getInstance().getResourceDirByPkgType(
                        ResourceDownloadType.FUNCTIONAL,
                        miniFunctionalInfo,
                        miniFunctionalInfo.functionalInfoVO.randomNumber)
                }
                gzlToolbar?.setLeftImage(Uri.fromFile(File(subPackagePath,
                    pageConfig.navigationBarLeftImage)).toString())
            }
            // Reached for every navigation style except the MIXED early return above.
            if (pageConfig.isHideHomeButton()) {
                hideHomeButton(null)
            }
            if (pageConfig.isHideMenuButton()) {
                hideMenuButton()
            }
        }

        pageViewModel.menuButtonLive.observe(viewLifecycleOwner) {
            // Runs on the main thread. On full pages, miniAppType 0 gives the capsule the posted
            // visibility and hides the more view. Any other type moves the more view down by the
            // status bar height and shows it in place of the capsule. Non-full pages hide both
            // views and record GONE as menuButtonStatus.
            ThreadPoolManager.runOnMainThread {
                if (isFullScreenPage()) {
                    if (miniApp != null && miniApp?.miniAppType == 0) {
                        gzlCapsuleView?.visibility = it
                        gzlMoreView?.visibility = View.GONE
                    } else {
                        gzlMoreView?.let { moreView ->
                            gzlMoreView?.layoutParams =
                                (moreView.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                                    topMargin = StatusBarUtil.getStatusBarHeight(this@GZLBaseFragment.context)
                                }
                        }
                        gzlMoreView?.visibility = it
                        gzlCapsuleView?.visibility = View.GONE
                    }
                } else {
                    gzlCapsuleView?.visibility = View.GONE
                    gzlMoreView?.visibility = View.GONE
                    pageViewModel.menuButtonStatus = View.GONE
                }
            }
        }

        pageViewModel.statusBarLive.observe(viewLifecycleOwner) {
            // A value of false adds FLAG_FULLSCREEN to hide the status bar; true or null clears
            // the flag.
            if (it == false) {
                activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            } else {
                activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
        }

        pageViewModel.leftMenuType.observe(viewLifecycleOwner) {
            // BACK and HOME center the title next to their button. NULL, or any other value, moves
            // the title to the left and hides both buttons.
            when (it) {
                LeftToolbarMenuType.BACK -> {
                    gzlToolbar?.showBackButton()
                    gzlToolbar?.setTitleCenter()
                }
                LeftToolbarMenuType.HOME -> {
                    gzlToolbar?.showHomeButton()
                    gzlToolbar?.setTitleCenter()
                }
                else -> {
                    gzlToolbar?.setTitleLeft()
                    gzlToolbar?.hideBackButton()
                    gzlToolbar?.hideHomeButton()
                }
            }
        }

    }

    /**
     * Attaches this page's render view to swipeLayout. It first tries the cache: a render view
     * parent and web view stored for this pageId are detached from their old parent and reused.
     * Otherwise it creates a new render view, wraps it in a FrameLayout, loads the route into it
     * and runs the service script, downloading the sub-package first when needed. If webViewPage
     * already exists, only the tracking call and the flag change happen.
     */
    private fun addWebview() {
        GZLMiniAppTrackUtils.miniAppDrawStart(miniAppId)
        // Set before any early return below, so a failed creation still counts as added for the
        // download observer and for onDestroy.
        hasWebViewAdded = true
        if (webViewPage == null) {
            val cachedMiniApp: CachedMiniApp? =
                MiniAppCacheUtil.getCacheManager().getCachedMiniApp(miniAppId, extraId)
            // The cached render view parent for this pageId, or null when nothing is cached or
            // pageId is null; it decides between the reuse path and the create path.
            var renderView: View? = pageViewModel.pageId?.let { cachedMiniApp?.getWebViewParent(it) }
            if (renderView != null) {
                hideMiniAppLoading()
                webViewPage = pageViewModel.pageId?.let { cachedMiniApp?.getWebView(it) }
                if (webViewPage == null) {
                    GZLLog.e("launch step", "webViewPage == null cache miniapp--- 1")
                    return
                }
                webViewPage?.setOnPageLoadListener(this)
                // A cached render view still has its previous parent, and ViewGroup.addView throws
                // for a child that already has one. It must therefore be removed before
                // swipeLayout.addView below; a failed removal is only printed.
                try {
                    (renderView.parent as ViewGroup).removeView(renderView)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                // Route to load. For function routes it is checked against the function's public
                // pages and pages. An invalid route, or a function route without a key, is
                // reported as not found and replaced by the mini-app's entryPagePath.
                var key = pageViewModel.pagePath
                if (GZLFunctionalUtils.isFunctionPageRoute(key)) {
                    if (!functionKey.isNullOrEmpty()) {
                        key = key?.let {
                            GZLFunctionalUtils.isValidFunctionalPage(it,
                                miniApp?.getMiniFunctionAppMap()?.get(this.functionKey)?.functionConfig?.publicPages,
                                miniApp?.getMiniFunctionAppMap()?.get(this.functionKey)?.functionConfig?.pages)
                        }
                        if (key.isNullOrEmpty()) {
                            GZLLog.e("launch step",
                                "Path is not valid: ${miniApp?.getMiniFunctionAppMap()?.get(this.functionKey)?.functionConfig?.publicPages?.keys?.joinToString()}")
                            key = addWebviewFunctionNotFound(this, key)
                        }
                    } else {
                        GZLLog.e("launch step", "Path is not valid: empty functionKey")
                        key = addWebviewFunctionNotFound(this, key)
                    }
                }
                // Created on the application context. The web view goes inside it, and the whole
                // FrameLayout becomes the render view added to swipeLayout.
                val tempRoot = FrameLayout(requireContext().applicationContext)
                // Function routes use the function package's info and other routes use the
                // mini-app's. It feeds the preload version check and the package checks below. If
                // key was just replaced by the entry path, this follows the new key.
                val miniAppInfo = if (GZLFunctionalUtils.isFunctionPageRoute(key)) {
                    miniApp?.getMiniFunctionApp(GZLFunctionalUtils.getFunctionalKeyByPath(key))
                        ?.miniFunctionInfo
                } else {
                    miniApp?.miniAppInfo
                }
                GZLLog.i("GZL_PRELOAD",
                    "GZLBaseFragment.createRenderView pageId ${pageViewModel.pageId}  ${
                        GZLMiniAppUtil.compareMiniPackVersion(
                            miniAppInfo,
                            GZLMiniAppPackage.SUPPORT_PRELOAD_VERSION)
                    }")
                // The second argument says whether the package version passes
                // SUPPORT_PRELOAD_VERSION, as judged by compareMiniPackVersion.
                webViewPage = miniApp?.createRenderView(pageViewModel.pageId,
                    GZLMiniAppUtil.compareMiniPackVersion(miniAppInfo,
                        GZLMiniAppPackage.SUPPORT_PRELOAD_VERSION))

                // If creation fails, nothing is added to swipeLayout and no observers or listeners
                // are registered.
                if (webViewPage == null) {
                    GZLLog.e("launch step", "webViewPage == null --- 2")
                    return
                }
                GZLMiniAppTrackUtils.traceEvent("start_view_env", miniApp,
                    mutableMapOf("isPreload" to webViewPage!!.isViewPreLoaded, "route" to key))

                webViewPage?.setOnPageLoadListener(this)
                val webView: View? = webViewPage?.getWebView()
                webViewPage?.webView?.setBackgroundColor(Color.TRANSPARENT)
                if (webView != null) {
                    // The web view may still sit inside an earlier content view. That content view
                    // is removed from its own parent first, and then the web view is removed from
                    // it, so tempRoot.addView does not throw. For example, with web view W in C
                    // and C in D, C leaves D and then W leaves C.
                    if (webView.parent != null) {
                        val contentView = webView.parent
                        val decorView = contentView?.parent
                        if (decorView != null && decorView is ViewGroup) {
                            decorView.removeView(contentView as? ViewGroup)
                        }
                        if (contentView is ViewGroup) {
                            contentView.removeView(webView)
                        }
                    }
                    // Width and height of -1 are MATCH_PARENT.
                    tempRoot.addView(webView, FrameLayout.LayoutParams(-1, -1))
                }

                GZLLog.i("StartStepTrack--", "GZLBaseFragment.loadRenderView")
                // The route is loaded into the render view before the service script runs. The
                // script step below only waits for the package, and its listener later calls
                // loadUrlAfterServiceLoaded.
                webViewPage?.loadRenderView(miniApp,
                    pageViewModel.pageId,
                    key,
                    isFullScreen)
                // The service script runs only once the route's code is present. If the package
                // for key is missing, the sub-package URL decides what happens. A null URL, the
                // literal MINI_FULL_PACKAGE_DOWNLOAD_URL, or package state 2 runs the script at
                // once. State 0 or -1 starts a download, and any other state waits on a package
                // state listener.
                if (!GZLMiniAppPackage.miniAppPackageIsExist(miniAppInfo, key)) {
                    val subPkgDownloadUrl =
                        GZLMiniAppPackage.getSubPackageDownLoadUrlByPagePath(miniAppInfo, key)
                    if (subPkgDownloadUrl != null
                        && !TextUtils.equals(subPkgDownloadUrl, "MINI_FULL_PACKAGE_DOWNLOAD_URL")
                        && GZLMiniAppPackageStateManager.getPackageState(subPkgDownloadUrl) != 2
                    ) {
                        if (GZLMiniAppPackageStateManager.getPackageState(subPkgDownloadUrl) == 0
                            || GZLMiniAppPackageStateManager.getPackageState(subPkgDownloadUrl) == -1
                        ) {
                            // The download runs on Dispatchers.IO. The script runs only when
                            // downloadSubPackage returns exactly 90909090; any other result ends
                            // the coroutine without a log.
                            GlobalScope.launch {
                                val downloadResult = withContext(Dispatchers.IO) {
                                    GZLMiniAppPackage.downloadSubPackage(miniApp, miniAppInfo, key)
                                }
                                if (downloadResult == 90909090) {
                                    GZLMiniAppPackage.executeAppServiceJs(miniApp, key) {
                                        if (it == null || !it.isSuccess) {
                                            GZLLog.e(
                                                "StartStepTrack--",
                                                "executeAppServiceJs fail: ${it?.errorMessage}")
                                        } else {
                                            addOnServiceLoadedListener(key)
                                        }
                                    }
                                }
                            }
                        } else {
                            // Another download for this URL is already under way. The listener
                            // runs the script when the reported state becomes 2, and logs any
                            // other reported state as a failed download.
                            GZLMiniAppPackageStateManager.addSubPackageDownloadListener(
                                subPkgDownloadUrl,
                                object : IPackageStateListener {
                                    override fun packageStateChange(packageState: Int) {
                                        if (packageState == 2) {
                                            GZLMiniAppPackage.executeAppServiceJs(miniApp, key) {
                                                if (it == null || !it.isSuccess) {
                                                    GZLLog.e(
                                                        "StartStepTrack--",
                                                        "executeAppServiceJs fail: ${it?.errorMessage}")
                                                } else {
                                                    addOnServiceLoadedListener(key)
                                                }
                                            }
                                        } else {
                                            GZLLog.e("StartStepTrack--",
                                                "download package fail: ")
                                        }
                                    }
                                })
                        }
                    } else {
                        GZLMiniAppPackage.executeAppServiceJs(miniApp, key) {
                            if (it == null || !it.isSuccess) {
                                GZLLog.e("StartStepTrack--",
                                    "executeAppServiceJs fail: ${it?.errorMessage}")
                            } else {
                                addOnServiceLoadedListener(key)
                            }
                        }
                    }
                } else {
                    GZLMiniAppPackage.executeAppServiceJs(miniApp, key) {
                        if (it == null || !it.isSuccess) {
                            GZLLog.e("StartStepTrack--",
                                "executeAppServiceJs fail: ${it?.errorMessage}")
                        } else {
                            addOnServiceLoadedListener(key)
                        }
                    }
                }
                // On the create path the FrameLayout wrapper, not the bare web view, becomes the
                // render view.
                renderView = tempRoot
            }
            // Both paths end here: the render view is added to the swipe layout and set as its
            // target view.
            swipeLayout?.addView(renderView)
            swipeLayout?.setTargetView(renderView)
            // Re-applies the current config so backgroundManager colors the web view that now
            // exists. The pageConfig observer may have run while webViewPage was still null.
            pageViewModel.pageConfig.value?.let { backgroundManager.setPageConfig(it) }
            // Only acts when pull-down refresh is enabled. A touch down at scrollY 0 nudges the
            // page to 3, and during moves refresh stays enabled only at scrollY 0 or 3, so
            // scrolling below the top turns it off. Example: down at 0 moves to 3, and moving at 3
            // keeps refresh on, but at 120 it is off. Returning false lets the web view handle
            // every touch itself.
            webViewPage?.webView?.setOnTouchListener { _, event ->
                pageViewModel.pageConfig.value?.let {
                    if (it.isEnablePullDownRefresh) {
                        when (event.action) {
                            MotionEvent.ACTION_MOVE -> {
                                swipeLayout?.setRefreshEnabled(webViewPage?.webView?.scrollY == 0 || webViewPage?.webView?.scrollY == 3)
                            }
                            MotionEvent.ACTION_DOWN -> {
                                if (webViewPage?.webView?.scrollY == 0) {
                                    webViewPage?.webView?.scrollTo(0, 3)
                                }
                            }
                            else -> {
                            }
                        }
                    }
                }
                false
            }
            // Registered here rather than in onCreate because pageId and miniApp are settled only
            // once a render view is attached.
            addPageLifecycleObserver()
            // For an activity opened from cache, the booth view is shown as soon as the render
            // view is attached.
            if (activity is GZLBaseActivity) {
                if ((activity as GZLBaseActivity).isOpenByCache) {
                    (activity as GZLBaseActivity).showBoothView()
                }
            }
        }
    }

    /**
     * Registers this page's diff-layer page as an observer of the fragment lifecycle. pageId,
     * miniAppId and extraId fall back from the fields to the fragment arguments when they are
     * empty. A missing manager is created from miniApp, and a missing page is created by the
     * manager, which requires pageId to be non-null at that point.
     */
    private fun addPageLifecycleObserver() {
        var pageId = pageViewModel.pageId
        if (TextUtils.isEmpty(pageId)) {
            pageId = arguments?.getString("pageId")
        }
        var miniAppId = this.miniAppId
        if (TextUtils.isEmpty(miniAppId)) {
            miniAppId = arguments?.getString("miniAppId")
        }
        var extraId = this.extraId
        if (TextUtils.isEmpty(extraId)) {
            extraId = arguments?.getString("extraId")
        }
        var diffLayerPageManager = DiffLayerBasicEventHandler.instance
            .getDiffLayerPageManager(miniAppId, extraId)
        if (diffLayerPageManager == null && miniApp != null) {
            diffLayerPageManager = DiffLayerBasicEventHandler.instance
                .createDiffLayerPageManager(miniApp!!)
        }
        val page = diffLayerPageManager?.getDiffLayerPage(pageId)
            ?: diffLayerPageManager?.createDiffLayerPage(pageId!!)
        // Returns after registering; the debug log marks the case where no manager existed and
        // none could be created.
        if (page != null) {
            lifecycle.addObserver(page)
            return
        }
        GZLLog.d(TAG, "Attempt to actively create the DiffLayerPage($pageId) and failed")
    }

    /**
     * Marks pagePath as loaded. For sub-package apps it notifies the host: tab activities switch
     * tab, and base activities send the router change that onViewCreated skipped for sub-package
     * apps. It then waits for the app service to load before loading the page URL; function routes
     * also wait for the function logic script.
     */
    private fun addOnServiceLoadedListener(key: String?) {
        miniApp?.setPageLoadState(pageViewModel.pagePath, true)
        if (miniApp?.miniAppInfo?.isSubPackage == true) {
            if (activity is GZLTabActivity) {
                miniApp?.onSwitchTab(getPageId(), key)
            } else if (activity is GZLBaseActivity) {
                (activity as GZLBaseActivity).sendRouterChangeEvent()
            }
        }
        miniApp?.addOnServiceLoadedListener {
            GZLLog.i("launch step", "start loadUrl AfterServiceLoaded")
            if (GZLFunctionalUtils.isFunctionPageRoute(key)) {
                miniApp?.addFunctionLogicJSLoadedListener {
                    GZLLog.i("onFunctionLogicJSLoaded", "onFunctionLogicJSLoaded success")
                    webViewPage?.loadUrlAfterServiceLoaded()
                }
            } else {
                GZLLog.i("onFunctionLogicJSLoaded", "not function page")
                webViewPage?.loadUrlAfterServiceLoaded()
            }
            // Prepare time is recorded only when this page's path contains the launch path; for
            // example, pagePath pages/home/index?id=1 contains pages/home/index.
            if (!miniApp?.path.isNullOrEmpty()) {
                if (pageViewModel.pagePath?.contains(miniApp?.path!!) == true) {
                    MiniAppPerformanceDataUtil.getInstance()
                        .setMiniAppPrepareTime(miniAppId, System.currentTimeMillis())
                }
            }
        }
    }

    /**
     * miniAppType 0 binds the capsule to the toolbar, and gzlCapsuleView must be bound for that
     * because of the !!. Other types use the more button: a click opens the drop-down menu, and a
     * long press shows the basic info dialog with the web view's user agent.
     */
    open fun initNavigationBar() {
        gzlToolbar?.setVisibility(View.VISIBLE)
        if (miniApp != null && miniApp!!.miniAppType == 0) {
            gzlToolbar?.bindCapsuleView(gzlCapsuleView!!)
        } else {
            DrawableUtil.getMiniAppDrawable(activity,
                R.drawable.ic_gzl_more,
                miniAppId)?.let {
                gzlMoreView?.setImageDrawable(it)
            }
            gzlMoreView?.setOnClickListener {
                GZLDropDownMore(
                    activity,
                    miniApp,
                    pageViewModel.pagePath
                ).show(gzlMoreView)
            }

            gzlMoreView?.setOnLongClickListener {
                val userAgentString = webViewPage?.webView?.settings?.userAgentString
                GZLMiniAppUtil.showMiniAppBasicInfoDialog(
                    activity,
                    miniApp,
                    userAgentString)
                true
            }
        }
    }

    /**
     * Refresh starts disabled; the pageConfig observer and the touch listener in addWebview turn
     * it on per page. A user pull calls onPullDownRefresh for this pageId, load-more stays off,
     * and 1000 is the completion delay handed to the layout.
     */
    private fun initSwipeRefreshLayout() {
        swipeLayout?.setRefreshEnabled(false)
        swipeLayout?.setRefreshCompleteDelayDuration(1000)
        swipeLayout?.setRefreshing(false)
        swipeLayout?.setOnRefreshListener {
            miniApp?.onPullDownRefresh(pageViewModel.pageId)
        }
        swipeLayout?.setLoadMoreEnabled(false)
        swipeLayout?.isLoadingMore = false
    }

    @SuppressLint("all")
    private fun initPreviewIcon() {
        val isPreview = GZLMiniAppUtil.isPreview(miniApp?.miniAppInfo)
        val statusJSSDK =
            GZLFrameworkManager.getFrameworkVersionStatus(miniApp?.frameworkInfo) == GZLFrameworkManager.FrameworkVersionStatus.PREVIEW
        val isDeveloper = miniApp?.miniAppInfo?.versionType == 1
        val isReview = miniApp?.miniAppInfo?.versionType == 2
        if (statusJSSDK && (isPreview || isDeveloper || isReview)) {
            previewTagView?.text =
                resources.getText(R.string.mini_app_experience_app_jssdk)
            previewTagView?.visibility = View.VISIBLE
        } else if (isReview) {
            previewTagView?.text = resources.getText(R.string.mini_app_review)
            previewTagView?.visibility = View.VISIBLE
        } else if (isPreview) {
            previewTagView?.text = resources.getText(R.string.mini_app_experience)
            previewTagView?.visibility = View.VISIBLE
        } else if (statusJSSDK) {
            previewTagView?.text = resources.getText(R.string.mini_app_experience_jssdk)
            previewTagView?.visibility = View.VISIBLE
        } else if (isDeveloper) {
            previewTagView?.text = resources.getText(R.string.mini_app_develop)
            previewTagView?.visibility = View.VISIBLE
        } else {
            previewTagView?.visibility = View.GONE
        }
    }

    /**
     * Chooses the left toolbar button by posting to leftMenuType. A page that has a cached bundle
     * keeps its existing state and returns early. Otherwise the "right" open animation gives BACK,
     * and tab activities get no button. A page that is not first in the stack and not the cached
     * first page gets BACK, the entry page gets none, and any other first page gets HOME.
     */
    open fun initLeftButton() {
        val cachedMiniApp: CachedMiniApp? =
            MiniAppCacheUtil.getCacheManager().getCachedMiniApp(miniAppId, extraId)
        if (cachedMiniApp != null) {
            val bundle = cachedMiniApp.getPageBundle(pageViewModel.pageId ?: "")
            if (bundle != null) {
                return
            }
        }
        // Default, posted before the checks below; each branch then posts its own value
        // afterwards.
        pageViewModel.postLeftMenuType(LeftToolbarMenuType.NULL)
        if (TextUtils.equals(miniApp?.getOpenMiniAppByNTMAni(), "right")) {
            pageViewModel.postLeftMenuType(LeftToolbarMenuType.BACK)
            return
        }
        if (activity is GZLTabActivity) {
            pageViewModel.postLeftMenuType(LeftToolbarMenuType.NULL)
            return
        }
        val stackUtil = MiniAppStackUtil.instance(
            miniAppId, extraId
        )
        val cachedMiniApp1: CachedMiniApp? =
            MiniAppCacheUtil.getCacheManager().getCachedMiniApp(miniAppId, extraId)
        val pageId = getPageId()
        // BACK needs both: the stack does not see this activity as first, and the cache cannot
        // confirm this pageId as its first page.
        if (!stackUtil.isFirstPage(activity)
            && (cachedMiniApp1 == null || pageId == null || !cachedMiniApp1.isFirstPage(pageId))
        ) {
            pageViewModel.postLeftMenuType(LeftToolbarMenuType.BACK)
            return
        }
        // For a first page, the entry path is compared with pagePath after getRealPagePath has
        // been applied to it.
        if (miniApp?.getConfig() != null) {
            if (miniApp?.getConfig()!!.entryPagePath != null) {
                if (miniApp?.getConfig()!!.entryPagePath.equals(GZLMiniAppUtil.getRealPagePath(
                        pageViewModel.pagePath))) {
                    pageViewModel.postLeftMenuType(LeftToolbarMenuType.NULL)
                    return
                }
            }
        }
        pageViewModel.postLeftMenuType(LeftToolbarMenuType.HOME)
    }

    /**
     * Any board red-dot refresh event recomputes this page's capsule dot. It is observed with the
     * fragment as owner rather than the view lifecycle.
     */
    private fun observeRedBot() {
        ThingLiveBus.of(EventDefineOfGZLMiniAppBoardEvent::class.java).boardRedBotRefresh()
            .observe(this) {
                showRedBot()
            }
    }

    /**
     * Applies diff-layer enable events only for this pageId; events for other pages, null events
     * and events without diffEnable are ignored.
     */
    private fun observeDiffLayer() {
        ThingLiveBus.of(PageDiffLayerEnableEvent::class.java).onEvent().observe(this) {
            if (it == null || getPageId() != it.pageId) {
                return@observe
            }
            it.diffEnable?.let {
                setEnabledForDiffLayer(it)
            }
        }
    }

    /**
     * initPageViewModel must run before setPageConfig so the view model exists with its
     * orientation. setPageConfig reads miniApp, which this class itself assigns only in
     * onCreateView. The theme observer re-posts config and restyles the status and navigation
     * bars.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        GZLLog.i("launch step", "GZLBaseFragment.onCreate")

        initPageViewModel()
        setPageConfig()

        ThingLiveBus.of(IThemeChangeEvent::class.java).onEvent().observe(this) {
            webViewPage?.onThemeChange(it.isDark)
            setPageConfig()
            setStatusBarStyle()
            setNavigationBarStyle(false)
        }
        miniApp?.setFirstActivityCreated(true)
        performanceCount = PerformanceWindowManager.getCount().get()
        // Defaults to false when there are no arguments or no "switchTab" key.
        isSwitchTab = this.arguments?.getBoolean("switchTab") ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Binds every view field from the shared layout before anything reads them; observers and
        // the background manager depend on these references.
        val view = inflater.inflate(R.layout.miniapp_fragment_base, container, false)
        gzlFragmentRoot = view.findViewById(R.id.gzl_fragment_root)
        gzlToolbar = view.findViewById(R.id.gzl_toolbar)
        webViewContainer = view.findViewById(R.id.webview_container)
        swipeLayout = view.findViewById(R.id.swipe_layout_container)
        progressLoading = view.findViewById(R.id.progress_webview_loading)
        gzlCapsuleView = view.findViewById(R.id.gzl_capsule_view)
        gzlMoreView = view.findViewById(R.id.gzl_more_view)
        previewTagView = view.findViewById(R.id.tv_experience_tag)
        exceptionView = view.findViewById(R.id.miniapp_layout_exception)
        skeletonLoadingView = view.findViewById(R.id.miniapp_layout_skeleton)
        sameLoadingView = view.findViewById(R.id.same_loading_view)
        imageMiniLogo = view.findViewById(R.id.image_mini_logo)
        gzlLoadingAnimView = view.findViewById(R.id.gzl_loading_anim_view)
        gzlPageBackground = view.findViewById(R.id.gzl_page_background)
        // Looked up here by miniAppId and extraId, so miniAppId and extraId must be set before the
        // view is created.
        miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId)
        progressLoading?.indeterminateDrawable =
            resources.getDrawable(if (isLight.value) R.drawable.anim_loading else R.drawable.anim_loading_dark)
        // Only non-full pages shift the capsule's and toolbar's top margins.
        if (!isFullScreenPage()) {
            gzlCapsuleView?.changeTopMargin()
            gzlToolbar?.changeTopMargin()
        }
        // Registers this page as the host activity's scroll manager; onResume does it again so the
        // page in front owns it.
        setScrollManagerImp()
        return view
    }

    private fun setScrollManagerImp() {
        if (activity is GZLBaseActivity) {
            (activity as GZLBaseActivity).setScrollManagerImp(this)
        }
    }

    /**
     * Widgets are initialised before observers are wired, so the first pageConfig and leftMenuType
     * values reach views that are already set up. Non-sub-package apps send the router change
     * here, while sub-package apps send it from addOnServiceLoadedListener.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initSwipeRefreshLayout()
        initPreviewIcon()
        initLeftButton()
        if (activity is GZLBaseActivity) {
            if (miniApp?.getMiniAppInfo()?.isSubPackage == false) {
                (activity as GZLBaseActivity).sendRouterChangeEvent()
            }
        }
        observeFunctionDownloadResult()
        observeRedBot()
        observeDiffLayer()
        addObserve()
    }

    /**
     * Ignored once the fragment is detached. It records draw success and a memory point and marks
     * the first page loaded. It also relayouts a tab activity for custom navigation style, shows
     * the booth view and ends function tracking on function routes. Finally it caches opened data
     * and sets the parent's page status to PAGE_RENDER_FINISH.
     */
    override fun onPageFinished() {
        if (isDetached) return
        miniApp?.apply {
            GZLMiniAppTrackUtils.miniAppDrawSuccess(this, pageViewModel.pagePath)
            MemoryUtil.pointMiniAppPageStart()
            miniApp?.setFirstPageLoaded()
            pageViewModel.pageConfig.value?.let {
                if (it.isNavigationStyleCustom) {
                    ((activity as? GZLTabActivity)?.requestLayoutWhenStatusBarChange())
                }
            }
            ((activity as? GZLBaseActivity)?.showBoothView())

            if (GZLFunctionalUtils.isFunctionPageRoute(pageViewModel.pagePath)) {
                val functionalKey = GZLFunctionalUtils.getFunctionalKeyByPath(pageViewModel.pagePath)
                if (!functionalKey.isNullOrEmpty()) {
                    GZLFunctionTrackUtils.end(
                        miniApp?.miniFunctionAppMap?.get(functionalKey)?.miniFunctionInfo?.miniProgramId,
                        pageViewModel.pagePath)
                }
            }

            MiniAppOpenedCacheDataUtil.getInstance().setMiniAppOpenedCacheData(miniApp)

            val parentViewModel: ParentViewModel by activityViewModels()
            parentViewModel.pageStatus.value = GZLPageStatus.PAGE_RENDER_FINISH
        }
    }

    /**
     * data is the render time reported by the script, stored under miniAppId concatenated with
     * pagePath; for example, app1 and pages/a give the key app1pages/a. Launch end time is set
     * only when pagePath contains the launch path.
     */
    override fun onPageDrawFinished(data: Long) {
        GZLLog.d(
            TAG,
            "onPageDrawFinished path: ${miniApp?.path}"
        )
        miniApp?.setFirstPageRendered()
        GZLMiniAppTrackUtils.drawFinish(miniApp)
        if (!miniApp?.path.isNullOrEmpty()) {
            if (pageViewModel.pagePath?.contains(miniApp?.path!!) == true) {
                MiniAppPerformanceDataUtil.getInstance()
                    .setMiniAppLaunchEndTime(miniAppId, System.currentTimeMillis())
            }
        }
        MiniAppPerformanceDataUtil.getInstance()
            .setMiniAppRendererTimeFromJS(miniAppId + pageViewModel.pagePath,
                data)
        MiniAppPerformanceDataUtil.getInstance().updateMiniAppPerformanceData(requireContext(),
            miniAppId,
            pageViewModel.pagePath ?: "", performanceCount)
        val parentViewModel: ParentViewModel by activityViewModels()
        parentViewModel.pageStatus.value = GZLPageStatus.PAGE_DRAW_FINISH
    }

    /**
     * Each resume re-registers this page with the host and re-adds the diff-layer page as an
     * observer on the activity lifecycle. The status bar text color is applied 100 ms later, and
     * only for GZLBaseActivity hosts.
     */
    override fun onResume() {
        super.onResume()
        miniApp?.setFirstActivityCreated(true)
        setScrollManagerImp()
        miniApp?.onPageOnShow(pageViewModel.pageId)
        DiffLayerBasicEventHandler.instance
            .getDiffLayerPageManager(miniAppId, extraId)
            ?.getDiffLayerPage(pageViewModel.pageId)
            ?.let {
                (activity as FragmentActivity).lifecycle.addObserver(it)
            }
        mainHandler.postDelayed({ if (activity is GZLBaseActivity) setStatusBarTextColor() },
            100)
        showRedBot()
        MiniAppPerformanceDataUtil.getInstance()
            .updateMiniAppPerformanceData(requireContext(),
                miniAppId,
                (pageViewModel.pagePath ?: ""),
                performanceCount)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onDestroy() {
        // Listeners are cleared first so the web view, which may outlive this fragment in the
        // cache, stops calling back into it.
        webViewPage?.webView?.setOnTouchListener(null)
        webViewPage?.setOnPageLoadListener(null)
        webViewPage?.setOnLoadMoreListener(10, null)
        if (hasWebViewAdded) {
            swipeLayout?.setTargetView(null)
            // Removes the web view's parent, which is the FrameLayout wrapper or the reused cached
            // parent, from swipeLayout.
            swipeLayout?.removeView(webViewPage?.webView?.parent as? ViewGroup)
            hasWebViewAdded = false
        }
        mainHandler.removeCallbacksAndMessages(null)
        // Zeroes this mini-app's launch and prepare time caches.
        MiniAppPerformanceDataUtil.getInstance().setMiniAppLaunchTimeCache(miniAppId, 0L)
        MiniAppPerformanceDataUtil.getInstance().setMiniAppPrepareTimeCache(miniAppId, 0L)
        super.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // Reports only when this fragment's activity is the mini-app's current activity, and skips
        // when getAppMemory returns -1.0.
        if (activity != null && activity == miniApp?.currentActivity) {
            if (MemoryUtil.getAppMemory() == -1.0) return
            GZLMiniAppTrackUtils.memoryAlarm(miniAppId,
                MemoryUtil.getAppMemory(), pageViewModel.pagePath)
        }
    }

    override fun setPageParamsCallback(callback: AutoPageParamsCallback) {
        pageParamCallback = callback
    }

    /**
     * Sends a page id of the form id_path; for example, app1 and pages/a give app1_pages/a, and a
     * null path gives app1_. A null or empty id sends nothing.
     */
    fun trackPage(miniAppId: String?, pagePath: String?) {
        if (miniAppId?.isNotEmpty() == true) {
            pageParamCallback?.syncParams(mapOf("pageId" to "${miniAppId}_${pagePath ?: ""}"))
        }
    }

    override fun onDetach() {
        super.onDetach()
        gzlToolbar?.onPageDetach()
    }

    fun getPageId(): String? {
        return pageViewModel.pageId
    }

    /**
     * Only a GZLActivity host can supply a page type; any other host, and an empty type, count as
     * "full".
     */
    fun getPageType(): String? {
        if (activity is GZLActivity) {
            val pageType = (activity as GZLActivity).pageType
            if (TextUtils.isEmpty(pageType)) {
                return "full"
            }
            return pageType
        }
        return "full"
    }

    fun isFullScreenPage(): Boolean {
        return "full" == getPageType()
    }

    /**
     * Reports swipeLayout's current size, which is 0 by 0 before layout; it is null only before
     * the views are bound.
     */
    fun getWebViewSize(): Size? {
        swipeLayout?.let {
            return Size(it.width, it.height)
        }
        return null
    }

    fun isBackEventHandler(): Boolean? {
        return webViewPage?.isBackEventHandler
    }

    /**
     * Updates the manager for this path and then broadcasts a refresh, which observeRedBot turns
     * into showRedBot() in each page observing it. An empty pagePath does nothing.
     */
    override fun showRedBot(key: String, onlyCurrent: Boolean) {
        if (pageViewModel.pagePath.isNullOrEmpty()) {
            return
        }
        miniApp?.getBoardRedBotManager()?.apply {
            showRedBot(key,
                pageViewModel.pagePath!!,
                onlyCurrent)
            ThingLiveBus.of(EventDefineOfGZLMiniAppBoardEvent::class.java).boardRedBotRefresh()
                .send(key)
        }
    }

    override fun hideRedBot(key: String, onlyCurrent: Boolean) {
        if (pageViewModel.pagePath.isNullOrEmpty()) {
            return
        }
        miniApp?.getBoardRedBotManager()?.apply {
            hiddenRedBot(key,
                pageViewModel.pagePath!!,
                onlyCurrent)
            ThingLiveBus.of(EventDefineOfGZLMiniAppBoardEvent::class.java).boardRedBotRefresh()
                .send(key)
        }
    }

    /**
     * Both reset methods hand this path to the same resetBoardMenu, differing only in the custom
     * or system board manager passed.
     */
    override fun resetBordMenus(onlyCurrent: Boolean, menus: List<GZLBoardItem>) {
        miniApp?.getBoardMenuManager()?.apply {
            resetBoardMenu(customBoardManager, pageViewModel.pagePath, onlyCurrent, menus)
        }
    }

    override fun resetSystemMenus(onlyCurrent: Boolean, menus: List<GZLBoardItem>) {
        miniApp?.getBoardMenuManager()?.apply {
            resetBoardMenu(systemBoardManager, pageViewModel.pagePath, onlyCurrent, menus)
        }
    }

    override fun showStatusBar() {
        // Only the view model changes here; the statusBarLive observer applies the fullscreen
        // flag.
        pageViewModel.setStatusBarVisibility(true)
    }

    override fun hideStatusBar() {
        pageViewModel.setStatusBarVisibility(false)
    }

    override fun setBackgroundTextStyle(textStyle: String?) {

    }

    /**
     * Null is ignored; parsing goes through GZLColorUtil with miniAppId.
     */
    override fun setBackgroundColor(backgroundColor: String?) {
        if (backgroundColor != null) {
            pageViewModel.postBackground(GZLColorUtil.parseColor(miniAppId, backgroundColor))
        }
    }

    override fun setNavigationBarColorAnim(
        frontColor: String?,
        backgroundColor: String?,
        animation: AnimPropObject?,
        resultCallback: VoidCallBack?,
        callBack: ((Int) -> Unit)?,
    ) {

    }

    /**
     * Acts only when the value changes. Enabling makes the web view transparent and invalidates it
     * 200 ms later. Disabling re-posts the background color from the page's own config. The flag
     * is stored last, and backgroundManager.setPageConfig reads it the next time a config is
     * applied.
     */
    override fun setEnabledForDiffLayer(isEnabled: Boolean) {
        if (pageViewModel.isEnableDiffLayer != isEnabled) {
            if (isEnabled) {
                println("thread == ${Thread.currentThread()}")
                webViewPage?.webView?.setBackgroundColor(Color.TRANSPARENT)
                webViewPage?.webView?.background?.alpha = 0
                ThreadPoolManager.runOnMainThreadDelayed({
                    webViewPage?.webView?.invalidate()
                }, 200)
            } else {
                miniApp?.config?.pages?.get(GZLMiniAppUtil.getRealPagePath(
                    pageViewModel.pagePath))?.let {
                    pageViewModel.postBackground(it.getBackgroundColor(miniAppId))
                }
            }
            pageViewModel.isEnableDiffLayer = isEnabled
        }

    }

    override fun showMenuButton() {
        // Only the view model changes here; the menuButtonLive observer decides which of capsule
        // or more view gets the visibility.
        pageViewModel.setMenuButtonVisibility(View.VISIBLE)
    }

    override fun hideMenuButton() {
        pageViewModel.setMenuButtonVisibility(View.GONE)
    }

    /**
     * Posted to mainHandler so script-side callers on other threads can use it; the loading and
     * title toolbar calls below follow the same pattern.
     */
    override fun showNavigationBarLoading(callback: VoidCallBack?) {
        mainHandler.post {
            gzlToolbar?.showNavigationBarLoading(callback)
        }
    }

    override fun hideNavigationBarLoading(callBack: VoidCallBack?) {
        mainHandler.post {
            gzlToolbar?.hideNavigationBarLoading(callBack)
        }
    }

    /**
     * Channel-launched apps always show the program name and ignore title. The view model is
     * updated silently, and the toolbar is updated on the main thread.
     */
    override fun setNavigationBarTitle(title: String?, callBack: VoidCallBack?) {
        var shownTitle = title
        if (!miniApp?.channelId.isNullOrEmpty()) {
            shownTitle = miniApp?.miniAppInfo?.miniProgramName
        }
        pageViewModel.updateTitleSilent(shownTitle)
        isTitleSet = true
        mainHandler.post {
            gzlToolbar?.apply {
                setNavigationBarTitle(shownTitle, callBack)
            }
        }

    }

    /**
     * Runs on the main thread. Each color that parses to null falls back to the page config's
     * color. In custom style the toolbar is skipped: colors go to the capsule and status bar, and
     * any exception reports fail. Otherwise the toolbar animates the change and the status bar
     * text color is updated only after it succeeds.
     */
    override fun setNavigationBarColor(
        frontColorIn: String?,
        backgroundColorIn: String?,
        animation: AnimPropObject?,
        callBack: VoidCallBack?,
    ) {
        mainHandler.post {
            this.frontColor = GZLColorUtil.parseColor(miniAppId, frontColorIn, null)
            this.navBackgroundColor = GZLColorUtil.parseColor(miniAppId, backgroundColorIn, null)
            if (this.frontColor == null) {
                this.frontColor =
                    pageViewModel.pageConfig.value?.getNavigatorBarTextColor(miniApp?.miniAppId)
            }
            if (this.navBackgroundColor == null) {
                this.navBackgroundColor =
                    pageViewModel.pageConfig.value?.getNavigationBarBackgroundColor(miniApp?.miniAppId)
            }
            pageViewModel.updateNavigatorStyleSilent(frontColor, navBackgroundColor)
            if (pageViewModel.pageConfig.value?.isNavigationStyleCustom == true) {
                try {
                    setStatusBarTextColor()
                    gzlCapsuleView?.setNavigationBarColor(
                        frontColor,
                        navBackgroundColor,
                        animation,
                        null)
                    callBack?.success()
                } catch (e: Exception) {
                    callBack?.fail()
                }
                return@post
            }
            gzlToolbar?.setNavigationBarColorAnim(frontColor,
                navBackgroundColor,
                animation,
                object : VoidCallBack {
                    override fun success() {
                        setStatusBarTextColor()
                        callBack?.success()
                    }

                    override fun fail() {
                        callBack?.fail()
                    }
                },
                { })
        }

    }

    /**
     * A null script is ignored; the script runs under the name debugKits.js with no callback.
     */
    override fun evaluateScript(script: String?) {
        script?.let {
            GZLLog.i(TAG, "evaluateScript==script=$script")
            miniApp?.executeVoidScript(script, "debugKits.js", null)
        }
    }

    override fun getCurrentPageId(): String? {
        return pageViewModel.pageId
    }

    override fun getFragmentWebView(): IWebViewPage? {
        return webViewPage
    }

    override fun getFragmentWebViewParent(): View? {
        return webViewPage?.webView?.parent as View?
    }

    override fun getFragmentPageId(): String? {
        return pageViewModel.pageId
    }

    /**
     * Merges the view model's state into the arguments in place and returns them. With no
     * arguments the result is null and the state is not saved.
     */
    override fun getFragmentBundle(): Bundle? {
        val bundle = arguments
        bundle?.putAll(pageViewModel.saveToBundle(getPageType()))
        return arguments
    }

    override fun getCurrentBundle(): Bundle? {
        return arguments
    }

    /**
     * Ignored while the activity is finishing. Otherwise the page scrolls to the top, the refresh
     * indicator shows, and the mini-app is notified for this pageId.
     */
    override fun startPullDownRefresh(miniAppId: String?) {
        activity?.apply {
            if (isFinishing) {
                return
            }
        }
        webViewPage?.webView?.scrollTo(0, 0)
        swipeLayout?.isRefreshing = true
        miniApp?.onPullDownRefresh(pageViewModel.pageId)
    }

    override fun stopPullDownRefresh(miniAppId: String?) {
        activity?.apply {
            if (isFinishing) {
                return
            }
        }
        swipeLayout?.isRefreshing = false
    }

    /**
     * Runs on the UI thread and sets the window environment to the inverse of the pad or split
     * check before delegating.
     */
    override fun navigateTo(url: String?, type: String?, callback: IChannelCallback) {
        activity?.runOnUiThread {
            miniApp?.setWindowEnv(!GZLPadUtil.isPadOrSplit())
            NavigatorDelegate.navigateTo(miniAppId, extraId, url, type, callback)
        }
    }

    /**
     * When the page handles back itself, the back event is forwarded and the call fails with
     * MINIAPP_CAN_NOT_NAVIGATE_BACK. Otherwise it fails with MINIAPP_NAVIGATOR_BACK_FAIL on a
     * first page: a GZLActivity page the cache marks as first, or any page in a tab activity whose
     * first tab page is the cached first page. Example: tabs [p1, p2] with cached first p1 fail
     * from either tab.
     */
    override fun navigateBack(url: String?, delta: Int?, callback: IChannelCallback) {
        if (isBackEventHandler() == true) {
            miniApp?.onBackEvent(getPageId())
            val e = TUNIPluginError.MINIAPP_CAN_NOT_NAVIGATE_BACK
            callback.fail(PluginResult(e.code, e.msg))
            return
        }
        val cachedMiniApp: CachedMiniApp? =
            MiniAppCacheUtil.getCacheManager().getCachedMiniApp(miniAppId, extraId)
        val pageId = getPageId()
        var isFirstPage: Boolean
        if (cachedMiniApp == null) {
            isFirstPage = false
        } else {
            isFirstPage = activity is GZLActivity && pageId != null && cachedMiniApp.isFirstPage(pageId)
        }
        if (!isFirstPage) {
            if (activity is GZLTabActivity) {
                val tabActivity = activity as GZLTabActivity
                // An empty tab list leaves isFirstPage false, so back navigation is attempted.
                if (tabActivity.pageIds.size > 0) {
                    val firstPage = tabActivity.pageIds[0]
                    isFirstPage = cachedMiniApp?.isFirstPage(firstPage) == true
                }
            }
        }
        if (isFirstPage) {
            val e = TUNIPluginError.MINIAPP_NAVIGATOR_BACK_FAIL
            callback.fail(PluginResult(e.code, e.msg))
            return
        }
        NavigatorDelegate.navigateBack(miniAppId, extraId, delta) {
            if (!it.isSuccess) {
                callback.fail(PluginResult(it.code, it.msg))
            } else {
                callback.invoke()
            }
        }
    }

    override fun switchTab(url: String?, callback: IChannelCallback) {
        activity?.runOnUiThread {
            NavigatorDelegate.switchTab(miniAppId, extraId, url, callback)
        }
    }

    override fun redirectTo(url: String?, callback: IChannelCallback) {
        activity?.runOnUiThread {
            NavigatorDelegate.redirectTo(miniAppId, extraId, url, callback)
        }
    }

    override fun reLaunch(url: String?, callback: IChannelCallback) {
        activity?.runOnUiThread {
            NavigatorDelegate.reLaunch(miniAppId, extraId, url, callback)
        }
    }

    /**
     * Does nothing when the fragment has no activity.
     */
    override fun showBoard() {
        val activity = activity ?: return
        GZLMoreDialog(activity, miniApp, pageViewModel.pagePath).show()
    }

    override fun hideHomeButton(callBack: VoidCallBack?) {
        mainHandler.post {
            gzlToolbar?.hideHomeButton(callBack)
        }
    }

    /**
     * Marks the parent page status as PAGE_FAILURE and fills the exception view. isError picks the
     * error or the empty icon, null title and detail become empty text, and empty button text
     * hides the button. The render view is left in place.
     */
    fun showExceptionUi(
        isError: Boolean,
        title: String?,
        detail: String?,
        buttonText: String?,
        btnClickListener: View.OnClickListener?,
    ) {
        val parentViewModel: ParentViewModel by activityViewModels()
        parentViewModel.pageStatus.value = GZLPageStatus.PAGE_FAILURE
        exceptionView?.visibility = View.VISIBLE
        val image = exceptionView?.findViewById<ImageView>(R.id.miniapp_exception_icon)
        if (isError) {
            image?.setImageResource(R.drawable.gzl_exception)
        } else {
            image?.setImageResource(R.drawable.gzl_empty)
        }
        val exceptionTitle =
            exceptionView?.findViewById<TextView>(R.id.miniapp_exception_title)
        exceptionTitle?.text = title ?: ""
        val exceptionContent =
            exceptionView?.findViewById<TextView>(R.id.miniapp_exception_content)
        exceptionContent?.text = detail ?: ""
        val exceptionButton =
            exceptionView?.findViewById<TextView>(R.id.miniapp_exception_button)
        if (TextUtils.isEmpty(buttonText)) {
            exceptionButton?.visibility = View.GONE
        } else {
            exceptionButton?.visibility = View.VISIBLE
            exceptionButton?.text = buttonText
            exceptionButton?.setOnClickListener(btnClickListener)
        }
    }

    /**
     * Only function routes listen. Each matching success adds its weight to the mediator, and a
     * failure sets it to 0, which shows the exception view. Example: i18n success gives 1, then
     * package success gives 3, so the web view is added; after a failure at 0, the sum starts
     * again from 0.
     */
    private fun observeFunctionDownloadResult() {
        if (!GZLFunctionalUtils.isFunctionPageRoute(pageViewModel.pagePath)) {
            return
        }
        // Both results together add up to STATUS_RESOURCE_SUCCESS; any failure resets to 0
        val mediator = MediatorLiveData<Int>()
        mediator.addSource(ThingLiveBus.of(EventDefineOfGZLInnerFunctionalEvent::class.java)
            .functionalDownload()) {
            // Each source only counts events whose functionKey equals this page's key.
            if (observeFunctionDownloadResultIsSameFunction(functionKey, it.data?.functionKey)) {
                GZLLog.i(TAG, "$functionKey i18n status ${it.isSuccess}")
                if (it.isSuccess) {
                    mediator.value = mediator.value?.let { it + 1 } ?: 1
                } else {
                    mediator.value = 0
                }
            }
        }
        mediator.addSource(ThingLiveBus.of(EventDefineOfGZLInnerFunctionalEvent::class.java)
            .functionI18nResult()) {
            if (observeFunctionDownloadResultIsSameFunction(functionKey, it.data?.functionKey)) {
                GZLLog.i(TAG, "$functionKey package status ${it.isSuccess}")
                if (it.isSuccess) {
                    mediator.value = mediator.value?.let { it + 2 } ?: 2
                } else {
                    mediator.value = 0
                }
            }
        }
        // The mediator starts with no value, and a null value is skipped; hasWebViewAdded keeps a
        // repeated success sum from adding a second render view.
        mediator.observe(viewLifecycleOwner) {
            GZLLog.i(TAG, "$functionKey package status $it")
            if (it == null) {
                return@observe
            }
            if (0 == it) {
                showExceptionUi(true,
                    resources.getString(R.string.miniapp_function_download_fail_title),
                    resources.getString(R.string.miniapp_function_download_fail_message),
                    resources.getString(R.string.miniapp_function_download_cancel), null)
            } else if (STATUS_RESOURCE_SUCCESS == it && !hasWebViewAdded) {
                addWebview()
            }
        }
    }

    /**
     * An empty own key never matches, so on a function route without a key the events never change
     * the mediator.
     */
    private fun observeFunctionDownloadResultIsSameFunction(
        myPath: String?,
        functionKey: String?,
    ): Boolean {
        if (myPath.isNullOrEmpty()) {
            return false
        }
        return myPath == functionKey
    }

    /**
     * On function routes with a key, each page config whose path contains the function page key is
     * posted in map order, so the last match is the value left. A null function page key posts
     * nothing. Empty paths, non-function routes and function routes without a key use the mini-app
     * config.
     */
    fun setPageConfig() {
        if (pageViewModel.pagePath.isNullOrEmpty()) {
            postMiniAppConfig()
            return
        }
        if (GZLFunctionalUtils.isFunctionPageRoute(pageViewModel.pagePath)) {
            val functionKey = GZLFunctionalUtils.getFunctionalKeyByPath(pageViewModel.pagePath)
            if (!functionKey.isNullOrEmpty()) {
                val functionPagePath = GZLFunctionalUtils.getFunctionPageKey(
                    pageViewModel.pagePath,
                    functionKey)
                miniApp?.getMiniFunctionAppMap()?.get(functionKey)?.functionConfig?.pages?.let { pageMap ->
                    for ((path, pageConfig) in pageMap) {
                        if (functionPagePath == null) {
                            break
                        }
                        if (path.contains(functionPagePath)) {
                            pageViewModel.postPageConfig(pageConfig,
                                miniApp?.config?.darkmode == "dark")
                        }
                    }
                }
            } else {
                postMiniAppConfig()
            }
        } else {
            postMiniAppConfig()
        }
    }

    /**
     * Looks up the config for pagePath after getRealPagePath; the dark flag is true only when
     * darkmode is exactly "dark". Nothing is posted when miniApp, its config or the page entry is
     * missing.
     */
    private fun postMiniAppConfig() {
        miniApp?.config?.let {
            it.pages?.get(GZLMiniAppUtil.getRealPagePath(pageViewModel.pagePath))?.let { pageConfig ->
                pageViewModel.postPageConfig(pageConfig, it.darkmode == "dark")
            }
        }
    }

    fun hideExceptionUi() {
        exceptionView?.visibility = View.GONE
    }

    override fun hideCustomMiniAppPageLoading() {}

    /**
     * Holds the page's background color, image and dark mode. Each setter that changes state calls
     * updateBackgroundColors, which repaints the web view, the container, the toolbar and the page
     * background view, so all calls belong on the main thread.
     */
    @MainThread
    inner class MiniAppBackgroundManager {
        private var backgroundColor = 0
        private var backgroundImage: Any? = null
        private var isDarkMode = false
        private var forceWebviewTransparent = false

        fun setDarkMode(darkMode: Boolean) {
            if (this.isDarkMode != darkMode) {
                this.isDarkMode = darkMode
                updateBackgroundColors()
            }
        }

        fun setPageConfig(pageConfig: MiniAppPageConfig) {
            // Captured only here, from the view model's diff-layer flag at the time a config is
            // applied.
            forceWebviewTransparent = pageViewModel.isEnableDiffLayer == true
            var color = 0
            // An unparseable color leaves 0, which is fully transparent.
            try {
                color = Color.parseColor(pageConfig.getBackgroundColor(miniAppId))
            } catch (e: Exception) {
            }
            backgroundColor = color
            updateBackgroundColors()
        }

        fun setBackgroundColor(@ColorInt color: Int) {
            if (backgroundColor != color) {
                backgroundColor = color
                updateBackgroundColors()
            }
        }

        /**
         * backgroundImage holds a Drawable, a drawable resource id or a URL string. Each overload
         * compares with the current value, so setting the same value twice does nothing.
         */
        fun setBackgroundImage(backgroundImage: Drawable?) {
            if (this.backgroundImage != backgroundImage) {
                this.backgroundImage = backgroundImage
                updateBackgroundColors()
            }
        }

        fun setBackgroundImage(@DrawableRes resId: Int) {
            if (backgroundImage != resId) {
                backgroundImage = resId
                updateBackgroundColors()
            }
        }

        fun setBackgroundImage(url: String?) {
            if (backgroundImage != url) {
                backgroundImage = url
                updateBackgroundColors()
            }
        }

        fun clearBackgroundImage() {
            if (backgroundImage != null) {
                backgroundImage = null
                updateBackgroundColors()
            }
        }

        /**
         * The first id is the normal image and the optional second is used in the selected state.
         * updateBackgroundColors sets isSelected from dark mode, so in dark mode the second image
         * shows. With no first id or no context nothing changes.
         */
        fun setBackgroundImages(@DrawableRes resIds: IntArray) {
            val c = context ?: return
            val normal = resIds.getOrNull(0)?.let {
                c.getDrawable(it)
            } ?: return
            val activated = resIds.getOrNull(1)?.let { c.getDrawable(it) }
            if (activated != null) {
                setBackgroundImage(StateListDrawable().also {
                    it.addState(intArrayOf(android.R.attr.state_selected), activated)
                    it.addState(intArrayOf(), normal)
                })
            } else {
                setBackgroundImage(normal)
            }
        }

        /**
         * The web view's background alpha is forced to 0 in both branches, so what shows comes
         * from webViewContainer or the image. With an image, the container and toolbar go
         * transparent, and the toolbar and capsule get a top margin equal to the status bar
         * height. The status bar is restyled and gzlPageBackground shows the image; without an
         * image that view is hidden and the container takes the color.
         */
        private fun updateBackgroundColors() {
            if (forceWebviewTransparent) {
                webViewPage?.webView?.setBackgroundColor(Color.TRANSPARENT)
                webViewPage?.webView?.background?.alpha = 0
            } else {
                webViewPage?.webView?.setBackgroundColor(backgroundColor)
                webViewPage?.webView?.background?.alpha = 0
            }
            if (backgroundImage != null) {
                webViewContainer?.setBackgroundColor(Color.TRANSPARENT)
                gzlToolbar?.setRootViewBackground(Color.TRANSPARENT)
                (gzlToolbar?.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    setMargins(0, StatusBarUtil.getStatusBarHeight(activity), 0, 0)
                    gzlToolbar?.layoutParams = this
                }
                (gzlCapsuleView?.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    setMargins(0, StatusBarUtil.getStatusBarHeight(activity), 0, 0)
                    gzlCapsuleView?.layoutParams = this
                }
                setStatusBarTextColor()
                StatusBarUtil.setStatusBarModeByMiniAppId(activity, miniAppId)
                gzlPageBackground?.apply {
                    visibility = View.VISIBLE
                    // Drives the selected state of a StateListDrawable from setBackgroundImages,
                    // giving the dark variant in dark mode.
                    isSelected = isDarkMode
                    val image = backgroundImage
                    when (image) {
                        is Drawable -> {
                            background = image
                        }
                        is String -> {
                            setImageURI(image)
                        }
                        is Int -> {
                            setBackgroundResource(image)
                        }
                    }
                }
            } else {
                gzlPageBackground?.visibility = View.GONE
                webViewContainer?.setBackgroundColor(backgroundColor)
            }
        }

    }

    /**
     * With isColor, data is parsed by Color.parseColor, for example "#FF0000", and an invalid
     * string is ignored. Otherwise an existing local file path is decoded into a drawable, a
     * string starting with "https" is passed on as an image URL, and anything else is ignored.
     */
    private fun setMiniAppPageBackgroundAction(
        isColor: Boolean,
        data: String,
        base: GZLBaseFragment,
    ) {
        if (isColor) {
            try {
                val colorBackground = Color.parseColor(data)
                base.backgroundManager.setBackgroundColor(colorBackground)
            } catch (e: Exception) {
            }
        } else {
            val file = File(data)
            if (file.exists()) {
                val drawable = Drawable.createFromPath(file.absolutePath)
                base.backgroundManager.setBackgroundImage(drawable)
            } else if (data.startsWith("https")) {
                base.backgroundManager.setBackgroundImage(data)
            }
        }
    }

    /**
     * Null or empty data is ignored; the rest is posted because backgroundManager touches views.
     */
    override fun setMiniAppPageBackground(data: String?, isColor: Boolean) {
        if (data.isNullOrEmpty()) {
            return
        }
        mainHandler.post {
            setMiniAppPageBackgroundAction(isColor, data, this)
        }
    }

    /**
     * Reports the page as not found, with path and params split from key, and flags whether key
     * equals the launch path. It returns entryPagePath as the replacement route, which can be
     * null.
     */
    private fun addWebviewFunctionNotFound(base: GZLBaseFragment, key: String?): String? {
        base.miniApp?.onPageNotFound(
            NavigatorDelegate.getPathFromUrl(key),
            NavigatorDelegate.getParamFromUrl(key),
            base.miniApp?.path == key
        )
        return base.miniApp?.config?.entryPagePath
    }

    /**
     * Weights for observeFunctionDownloadResult: 1 for i18n and 2 for the package, so only the sum
     * 3 means both succeeded.
     */
    companion object {
        private const val STATUS_RESOUCE_FAILED = 0
        private const val STATUS_I18N_SUCCES = 1
        private const val STATUS_PACKAGE_SUCCESS = 2
        private const val STATUS_RESOURCE_SUCCESS = STATUS_I18N_SUCCES + STATUS_PACKAGE_SUCCESS
    }

    /**
     * On full pages the value passed is the inverse of whether the navigation text color is light.
     * For example, white text is light, so false is passed; frontColor wins over the config's
     * color. Other pages use the theme's B1 color directly. Navigation bar mode and padding are
     * then applied on gzlFragmentRoot.
     */
    internal fun setStatusBarTextColor() {
        val statusBarIsLight: Boolean
        if (isFullScreenPage()) {
            statusBarIsLight = !GZLColorUtil.isLightColor(
                miniAppId,
                frontColor ?: pageViewModel.pageConfig.value?.getNavigatorBarTextColor(miniApp?.miniAppId)
            )
        } else {
            statusBarIsLight = GZLColorUtil.isLightColor(
                miniAppId,
                GZLColorUtil.toHexColor(
                    AppThemeUtil.getThemeConfigUtil(miniAppId).get_B1_Color()
                )
            )
        }
        StatusBarUtil.setStatusBarMode(activity, statusBarIsLight)
        StatusBarUtil.setNavBarLightModeAndPaddingByMiniAppId(
            activity,
            gzlFragmentRoot,
            miniApp?.miniAppId
        )
    }

    /**
     * Shows the capsule dot when this path has more than zero red dots. A missing manager counts
     * as 0, and an empty pagePath leaves the dot as it is.
     */
    private fun showRedBot() {
        if (pageViewModel.pagePath.isNullOrEmpty()) {
            return
        }
        gzlCapsuleView?.changeRedBotVisibility((miniApp?.getBoardRedBotManager()
            ?.getAllRedBotNum(pageViewModel.pagePath!!) ?: 0) > 0)
    }
}
