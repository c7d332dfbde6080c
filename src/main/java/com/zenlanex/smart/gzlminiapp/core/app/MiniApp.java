/*
 * Keeps the runtime state of one running mini program and forwards nearly every interface call to
 * one of four helpers. Script work goes to the JS environment jsEnv. View and page work goes to
 * renderManager. Native API calls go to apiChannel. Activity, bundle and context work goes to
 * gzlContext. Most JS-bound forwards skip the call when jsEnv is null, and many also skip it once
 * isReleased is set. Info setup runs in a fixed order: setMiniAppInfo builds config, notifies the
 * channel and fills the launch path. appOnUnload flags the app as released and then tears
 * everything down through release. UI API calls that arrive before the first activity exists are
 * queued by interUiMethod and replayed from setCurrentActivity.
 */
package com.zenlanex.smart.gzlminiapp.core.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.IApiChannel;
import com.zenlanex.smart.gzlminiapp.core.api.IContextManager;
import com.zenlanex.smart.gzlminiapp.core.api.IFunctionPageJSLifeCycle;
import com.zenlanex.smart.gzlminiapp.core.api.IJSProvider;
import com.zenlanex.smart.gzlminiapp.core.api.ILifeCycle;
import com.zenlanex.smart.gzlminiapp.core.api.IServiceJSEnvironment;
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewPage;
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewPageManager;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLSuccessFailCallback;
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSEngineType;
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JsScript;
import com.zenlanex.smart.gzlminiapp.core.api.lifecycle.GZLLifecycleManager;
import com.zenlanex.smart.gzlminiapp.core.api.lifecycle.OnApplicationStatusChangedListener;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.bean.GZLMiniAppConfig;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniFunctionApp;
import com.zenlanex.smart.gzlminiapp.core.bean.RelationInfo;
import com.zenlanex.smart.gzlminiapp.core.callback.IApiResultCallback;
import com.zenlanex.smart.gzlminiapp.core.channel.ApiChannel;
import com.zenlanex.smart.gzlminiapp.core.channel.MiniAppContext;
import com.zenlanex.smart.gzlminiapp.core.config.GZLMiniAppConfigManager;
import com.zenlanex.smart.gzlminiapp.core.constant.GZLConstants;
import com.zenlanex.smart.gzlminiapp.core.constants.MoreEventType;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerBasicEventHandler;
import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.NativeInvokeMetaData;
import com.zenlanex.smart.gzlminiapp.core.event.UpdateMiniAppInfoEvent;
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkPreloadManager;
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipelineFactory;
import com.zenlanex.smart.gzlminiapp.core.prefetch.GZLPreFetchDataManager;
import com.zenlanex.smart.gzlminiapp.core.thread.JSWorkerThread;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils;
import com.zenlanex.smart.gzlminiapp.core.track.StartStepTrack;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFunctionalUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLHalfPageManager;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.ListUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppLifeCycleListenerManager;
import com.zenlanex.smart.gzlminiapp.core.view.GZLBaseActivityZero;
import com.zenlanex.smart.gzlminiapp.core.view.NavigatorDelegate;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.android.universal.apimanager.TUNIApiManager;
import com.calverex.android.universal.apimanager2.TUNIApiManagerV2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * Implements its interfaces mostly by delegation, so behaviour lives in the held helpers. Calls
 * guarded by isReleased stop as soon as appOnUnload begins. Calls guarded only by a jsEnv null
 * check keep working until release sets jsEnv to null.
 */
public class MiniApp implements ILifeCycle, IServiceJSEnvironment<Object, Object>, IWebViewPageManager, IApiChannel, IContextManager, OnApplicationStatusChangedListener, IFunctionPageJSLifeCycle {
    /**
     * Receives every view-side call. It is assigned once in the constructor and never replaced.
     */
    private final IWebViewPageManager renderManager;
    private final String TAG = MiniApp.class.getSimpleName();
    private final GZLHalfPageManager halfPageManager;
    /**
     * Holds UI-related native calls that interUiMethod parks before the first activity exists;
     * setCurrentActivity replays and then empties it. Being copy-on-write, the replay loop
     * iterates a snapshot, so appending to or clearing the list meanwhile cannot throw
     * ConcurrentModificationException.
     */
    private final List<CallNativeAsyncClass<Object>> callNativeAsyncList = new CopyOnWriteArrayList<>();
    /**
     * Listeners waiting for onFunctionLogicJSLoaded. They are iterated on the main thread and
     * emptied only in release.
     */
    private final List<IFunctionPageJSLifeCycle.OnFunctionLogicJSLoadedListener> functionLogicJSLoadedListeners = new ArrayList<>();
    /**
     * Set once by appOnUnload before teardown starts and never reset to false in this class.
     * Guarded forwards test it so that late callbacks from JS or native code are dropped.
     */
    public boolean isReleased = false;
    /**
     * Holds one of the Type constants: NORMAL by default, or TAB_CONTAINER.
     */
    private int iMiniAppType = Type.NORMAL;

    private String miniAppId;

    private String extraId;

    private JSONObject langData;
    private JSONObject langContentData;
    /**
     * Page id used to look up this app's product page render view. The constructor sets it to 99,
     * and productPageId later replaces it with a counter value taken from GZLConstants.
     */
    private int iProductPageId;

    private String boardIcon;
    private String boardTitle;
    private boolean isIDEDebug = false;
    private boolean isAppTabMiniApp = false;
    private boolean hideBoardTitleIcon = false;
    private boolean ignoreAiPtChannelCache = false;

    private String openMiniAppByNTMAni;

    private RelationInfo relationInfo;

    private GZLBoardMenuManager mBoardMenuManager;

    private IGZLBoardRedBotManger mIGZLBoardRedBotManger;

    /**
     * Holds one of the DevType constants. PANEL makes getDefaultDialogTitle try the panel name
     * first.
     */
    private int devType = DevType.DEFAULT;

    private final List<OnServiceLoadedListener> serviceLoadedListeners = new ArrayList<>();
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object.
     * deleteRenderViewDelay posts its DeleteRunnable instances here.
     */
    private final Handler handler = new Handler();
    /**
     * Meant to hold LaunchType values; only the setter and getter touch it here.
     */
    private int launchState;
    // JS环境宿主
    @Nullable
    private IServiceJSEnvironment jsEnv;
    /**
     * Bundle supplied by the launcher through setLaunchParams; it is null until then.
     */
    private Bundle launchParams;
    // MiniApp管理器
    private GZLContextManager gzlContext;
    /**
     * Set by setMiniAppInfo or setMiniAppNoInject. The first non-null assignment also emits the
     * configure_prepared trace event.
     */
    private MiniAppInfo info;
    /**
     * Rebuilt from info by setMiniAppInfo and updateConfig. If it is still null when read through
     * getConfig, an empty default config is created and kept.
     */
    private GZLMiniAppConfig config;
    // 框架包版本
    private MiniAppFrameworkInfo frameworkInfo;
    /**
     * Set only by freezeJSEnvironment and never cleared here; isJSEnvironmentFrozon reports it.
     */
    private boolean jsEvnFrozen = false;
    private boolean firstPageLoaded = false;
    private boolean firstPageRendered = false;
    @Deprecated
    private boolean hasWhiteScreen = false;
    // View和逻辑层是否完成初始化
    private boolean viewRendered = false;
    /**
     * Both cache flags are plain setter-driven state. isInMemCache also changes appOnHide and
     * appOnShow, which then add pause and resume calls.
     */
    private boolean isStartedByCache = false;
    private boolean isInMemCache = false;
    /**
     * Marked volatile so a write made on one thread is seen by readers on another, such as
     * interUiMethod when it decides whether to queue a call. relaunch resets it to false.
     */
    private volatile boolean isFirstActivityCreated = false;
    // 预加载状态
    private int iPreloadStatus = 0;
    private boolean isPreDownload = false;
    private boolean isOpened = false;
    private boolean isBoothAccessed = false;
    /**
     * Starts true, so appOnShow does nothing until an appOnHide has run. The hide and show pair
     * toggles this flag, which turns repeated hide calls or repeated show calls into no-ops.
     */
    private boolean isMiniAppOnShow = true;
    private boolean enablePermissionCompliance = false;

    /**
     * Set through setCloseInterceptState and read through getCloseStatus.
     */
    private boolean onCloseStatus = false;
    /**
     * Page load flags keyed by page id. getPageLoadState reads an unknown id as false.
     */
    private Map<String, Boolean> miniAppPageLoadState = new HashMap<>();

    /**
     * Becomes true only through the one-argument updateIJSEnvironment. When it is true,
     * setMiniAppInfo does not pass the info on to jsEnv.
     */
    private boolean isUsePreloadJSEnv = false;

    private boolean retainOnScreenChange = false;
    /**
     * Channel for native API calls. It is created in the constructor with a back-reference to this
     * app.
     */
    private final ApiChannel apiChannel;
    private boolean isUseSameContainer;
    private long groupId;
    private String channelId;
    private String productId;
    private boolean isFunctionLogicJSLoaded = false;
    /**
     * Created lazily as a ConcurrentHashMap by getMiniFunctionAppMap or getMiniFunctionApp,
     * whichever runs first.
     */
    private Map<String, MiniFunctionApp> mMiniFunctionAppMap;

    /**
     * The JS environment may be null; forwards then become no-ops until updateIJSEnvironment
     * supplies one. The renderManager is expected to be non-null, because createRenderView and
     * getRenderView call it without a check.
     */
    public MiniApp(IServiceJSEnvironment jsEnv, IWebViewPageManager renderManager) {
        this.jsEnv = jsEnv;
        this.renderManager = renderManager;
        // Both helpers receive this app while it is still being constructed. The fields they might
        // read afterwards are still at their declared defaults at this point.
        apiChannel = new ApiChannel(this);
        gzlContext = new GZLContextManager(this);
        // Default page id that stays in place until productPageId assigns a per-app counter value.
        iProductPageId = 99;
        halfPageManager = new GZLHalfPageManager(this);
        // Registers for application status changes; release removes the registration again.
        GZLLifecycleManager.getInstance().addOnAppStatusChangedListener(this);

    }

    /**
     * Runs the debug console script only when GZLMiniAppUtil returns non-empty content for this
     * app. With no jsEnv, executeVoidScript silently does nothing.
     */
    private void injectVConsoleJS() {
        String vConsoleJsContent = GZLMiniAppUtil.getVConsoleDebugOnJS(this);
        if (!TextUtils.isEmpty(vConsoleJsContent)) {
            // 注入vconsole.js文件
            executeVoidScript(vConsoleJsContent, "vconsole.js", null);
        }
    }

    /**
     * Teardown runs in this order: render views and context (releaseGZLContext), then the JS
     * runtime, then the event channel, then language data, half pages and listener lists, and
     * finally lifecycle unregistration. Once the JS runtime step has run, jsEnv is null, so every
     * JS forward becomes a no-op and isServiceLoaded returns false.
     */
    @MainThread
    private void release() {
        GZLLog.d("launch step", "MiniApp release id=" + miniAppId);
        releaseGZLContext();
        destroyJSRuntime();
        unregisterEventChannel();
        // Both language objects are emptied and dropped, so getLangData and getLangContentData
        // return null afterwards.
        if (langData != null) {
            langData.clear();
            langData = null;
        }
        if (langContentData!=null) {
            langContentData.clear();
            langContentData = null;
        }
        if (this.halfPageManager != null) {
            this.halfPageManager.clear();
        }
        // Listeners registered but never fired are discarded here without being called.
        serviceLoadedListeners.clear();
        functionLogicJSLoadedListeners.clear();
        GZLLifecycleManager.getInstance().removeOnAppStatusChangedListener(this);
    }

    /**
     * Static counterpart of fillPath that returns the resolved path instead of writing it into the
     * bundle. For example, with entry page E, a uri of "x/y?a=1" that is not a declared page gives
     * E plus "?a=1". A uri of "?a=1" also gives E plus "?a=1". An empty uri gives E alone.
     */
    @Nullable
    public static String resolvePath(@NonNull String uri, @NonNull GZLMiniAppConfig config, @NonNull MiniAppInfo info) {
        // The fallback applies when the uri is empty, or when its page part is neither a declared
        // page nor a function-page route. Only the query part, from the first "?", is carried over
        // to the entry path.
        if (TextUtils.isEmpty(uri) || (!config.getPages().containsKey(GZLMiniAppUtil.getRealPagePath(uri)) && !GZLFunctionalUtils.INSTANCE.isFunctionPageRoute(uri))) {
            String path = config.getEntryPagePath();
            if (!TextUtils.isEmpty(uri)) {
                if (uri.startsWith("?")) {
                    path += uri;
                } else if (uri.contains("?")) {
                    path += uri.substring(uri.indexOf("?"));
                }
            }
            return path;
        }
        // This branch is reached only for declared pages or function-page routes. A function-page
        // route that is not declared may be mapped through pagesRedirect; if no mapping is found,
        // the uri is returned unchanged.
        if (config.getPages() != null && !config.getPages().containsKey(GZLMiniAppUtil.getRealPagePath(uri))) {
            if (info.getPagesDeclare() != null && info.getPagesDeclare().getPagesRedirect() != null) {
                String realPath = info.getPagesDeclare().getPagesRedirect().get(GZLMiniAppUtil.getRealPagePath(uri));
                if (!TextUtils.isEmpty(realPath)) {
                    return realPath;
                }
            }
        }
        return uri;
    }

    /**
     * If function logic has already loaded, the listener fires later on the main thread and is not
     * stored. Otherwise it waits in the list until onFunctionLogicJSLoaded runs. A null listener
     * is ignored in both cases.
     */
    @Override
    public void addFunctionLogicJSLoadedListener(IFunctionPageJSLifeCycle.OnFunctionLogicJSLoadedListener listener) {
        GZLLog.i("onFunctionLogicJSLoaded", "addFunctionLogicJSLoadedListener");
        if (isFunctionLogicJSLoaded() && listener != null) {
            ThreadPoolManager.runOnMainThread(() -> {
                listener.loaded();
            });
        } else {
            if (listener != null) {
                functionLogicJSLoadedListeners.add(listener);
            }

        }
    }

    /**
     * An empty key is ignored, and a repeated key replaces the earlier entry.
     */
    public void addMiniFunctionApp(String key, MiniFunctionApp miniApp) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        getMiniFunctionAppMap().put(key, miniApp);
    }

    /**
     * Unlike addFunctionLogicJSLoadedListener, an already-loaded service calls the listener
     * synchronously on the caller's thread instead of posting it to the main thread.
     */
    public void addOnServiceLoadedListener(OnServiceLoadedListener listener) {
        if (isServiceLoaded() && listener != null) {
            listener.loaded();
        } else {
            if (listener != null) {
                serviceLoadedListeners.add(listener);
            }
        }
    }

    /**
     * Result callbacks back to JS are dropped after appOnUnload, even while jsEnv still exists
     * during the delayed release.
     */
    @Override
    public void apiEventResultCallback(String eventName, String result, String errorMessage) {
        if (!isReleased && jsEnv != null) {
            this.jsEnv.apiEventResultCallback(eventName, result, errorMessage);
        }

    }

    @Override
    public void apiResultCallback(Object callbackId, String errorMessage, String result) {
        if (!isReleased && jsEnv != null) {
            this.jsEnv.apiResultCallback(callbackId, errorMessage, result);
        }

    }

    @Override
    public void apiResultCallbackIDE(com.zenlanex.smart.gzlminiapp.core.api.ide.Error error, String eventName, String data) {
        if (!isReleased && jsEnv != null) {
            this.jsEnv.apiResultCallbackIDE(error, eventName, data);
        }

    }

    @Override
    public void appChannelMessageCallback(String data) {
        if (!isReleased && jsEnv != null) {
            this.jsEnv.appChannelMessageCallback(data);
        }
    }

    /**
     * This forward has no isReleased check, so events still reach jsEnv after appOnUnload until
     * release sets jsEnv to null.
     */
    @Override
    public void appOnEvent(String data, String event, String groupId) {
        if (jsEnv != null) {
            this.jsEnv.appOnEvent(data, event, groupId);
        }
    }

    /**
     * Does nothing if the app is already hidden.
     */
    @Override
    public void appOnHide() {
        if (!isMiniAppOnShow) {
            return;
        }
        isMiniAppOnShow = false;
        // For apps kept in memory cache, JS receives pause before hide here. appOnShow mirrors
        // this by sending show before resume.
        if (isInMemCache) {
            appOnPause();
        }
        GZLLog.i(TAG, "appOnHide");
        if (jsEnv != null) {
            jsEnv.appOnHide();
        }
        GZLMiniAppTrackUtils.miniAppHide(this);
        MiniAppLifeCycleListenerManager.getInstance().willHiddenMiniApp(miniAppId, getExtraBundle());
    }

    @Override
    public void appOnPause() {
        GZLLog.i(TAG, "appOnPause");
        if (jsEnv != null) {
            jsEnv.appOnPause();
        }
    }

    @Override
    public void appOnResume() {
        GZLLog.i(TAG, "appOnResume");
        if (jsEnv != null) {
            jsEnv.appOnResume();
        }
    }

    /**
     * Does nothing while the app is already shown, which also covers the first call after
     * construction.
     */
    @Override
    public void appOnShow(@Nullable Map<String, Object> map) {
        if (isMiniAppOnShow) {
            return;
        }
        isMiniAppOnShow = true;
        GZLLog.i(TAG, "appOnShow");
        if (jsEnv != null) {
            this.jsEnv.appOnShow(map);
        }
        GZLMiniAppTrackUtils.miniAppShow(this);
        MiniAppLifeCycleListenerManager.getInstance().willShowMiniApp(miniAppId, getExtraBundle());
        if (isInMemCache) {
            appOnResume();
        }
    }

    /**
     * Repeat calls return at once because isReleased is checked and then set first.
     */
    @SuppressLint("all")
    @Override
    public void appOnUnload() {
        GZLLog.i(TAG, "---appOnUnload---");
        if (isReleased) {
            return;
        }
        isReleased = true;
        // If the service script never loaded, release runs immediately. It sets jsEnv to null, so
        // the appOnUnload forward below is skipped. Once the service has loaded, release waits
        // 1000 ms on the main thread. JS then receives appOnUnload before its runtime is
        // destroyed.
        if (!isServiceLoaded()) {
            release();
        } else {
            // 延时释放
            ThreadPoolManager.runOnMainThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    release();
                }
            }, 1000);
        }

        // By this point isReleased is already true, so guarded forwards are blocked while this
        // unguarded lifecycle call still goes through.
        if (jsEnv != null) {
            jsEnv.appOnUnload();
        }
        MiniAppLifeCycleListenerManager.getInstance().willCloseMiniApp(miniAppId, getExtraBundle());
    }

    @Override
    public void cancelTask(String taskId) {
        if (!isReleased && jsEnv != null) {
            this.jsEnv.cancelTask(taskId);
        }

    }

    public void clearConfig() {
        GZLMiniAppConfigManager.clearConfig(this, info, getEntryCode());
    }

    /**
     * With no JS environment, the callback receives false immediately, if it is not null.
     */
    @Override
    public void createJSRuntime(MiniApp miniApp, IGZLResultCallback<Boolean> callback) {
        if (jsEnv != null) {
            jsEnv.createJSRuntime(miniApp, callback);
        } else {
            if (callback != null) {
                callback.callback(false);
            }
        }
    }

    @Override
    public IWebViewPage createRenderView(String viewId, boolean min) {
        return renderManager.createRenderView(viewId, min);
    }

    @Override
    public void deleteAllRenderView() {
        if (renderManager != null) {
            renderManager.deleteAllRenderView();
        }
    }

    @Override
    public void deleteRenderView(String viewId) {
        if (renderManager != null) {
            renderManager.deleteRenderView(viewId);
        }
    }

    /**
     * The time is in milliseconds, as Handler.postDelayed takes it. Each call posts its own
     * DeleteRunnable, which removes the view by id when it runs on the handler's thread.
     */
    public void deleteRenderViewDelay(String viewId, int time) {
        DeleteRunnable deleteRunnable = new DeleteRunnable(viewId);
        handler.postDelayed(deleteRunnable, time);
    }

    /**
     * After destruction the field is set to null. Every later forward then skips the JS side until
     * updateIJSEnvironment installs a new environment.
     */
    @Override
    public void destroyJSRuntime() {
        if (jsEnv != null) {
            jsEnv.destroyJSRuntime();
            jsEnv = null;
        }
    }

    /**
     * Extra scripts are evaluated only while the app is not released.
     */
    @Override
    public void evalExtraScript(String source, IGZLSuccessFailCallback<Boolean> callBack) {
        if (!isReleased && jsEnv != null) {
            jsEnv.evalExtraScript(source, callBack);
        }
    }

    @Override
    public void executeAppServiceJson(IGZLSuccessFailCallback<String> callBack) {
        if (jsEnv != null) {
            jsEnv.executeAppServiceJson(callBack);
        }
    }

    @Override
    public void executeJSPath(String path, IJSProvider jsProvider, IGZLSuccessFailCallback<String> callback) {
        if (jsEnv != null) {
            jsEnv.executeJSPath(path, jsProvider, callback);
        }
    }

    @Override
    public void executeJsScript(JsScript jsScript, IGZLSuccessFailCallback<String> callBack) {
        if (jsEnv != null) {
            jsEnv.executeJsScript(jsScript, callBack);
        }
    }

    @Override
    public boolean executeJsScriptSync(JsScript jsScript) {
        if (jsEnv != null) {
            return jsEnv.executeJsScriptSync(jsScript);
        }
        return false;
    }

    @Override
    public void executeVoidScript(String source, String scriptName, IGZLSuccessFailCallback<String> callBack) {
        if (jsEnv != null) {
            jsEnv.executeVoidScript(source, scriptName, callBack);
        }
    }

    @Override
    public void executeVoidScriptByPath(String path, String scriptName, IGZLSuccessFailCallback<String> callBack) {
        if (jsEnv != null) {
            jsEnv.executeVoidScriptByPath(path, scriptName, callBack);
        }
    }

    /**
     * Applies the same resolution as resolvePath, but reads and rewrites the "path" key of the
     * extra bundle. Without gzlContext, getExtraBundle returns a fresh Bundle, so the rewrite is
     * not kept.
     */
    public void fillPath() {
        //统一设置路由
        Bundle extra = getExtraBundle();
        String path = extra.getString("path", "");
        // A null config sends every path to the fallback. getConfig then creates an empty config,
        // and its entry page path becomes the base of the new path.
        if (TextUtils.isEmpty(path) || ((config == null || !config.getPages().containsKey(GZLMiniAppUtil.getRealPagePath(path))) && !GZLFunctionalUtils.INSTANCE.isFunctionPageRoute(path))) {
            String realPath = getConfig().getEntryPagePath();
            if (!TextUtils.isEmpty(path)) {
                if (path.startsWith("?")) {
                    realPath += path;
                } else if (path.contains("?")) {
                    realPath += path.substring(path.indexOf("?"));
                }
            }
            path = realPath;
            extra.putString("path", path);
        } else if (config != null && config.getPages() != null && !config.getPages().containsKey(GZLMiniAppUtil.getRealPagePath(path))) {
            if (info != null && info.getPagesDeclare() != null && info.getPagesDeclare().getPagesRedirect() != null) {
                String realPath = info.getPagesDeclare().getPagesRedirect().get(GZLMiniAppUtil.getRealPagePath(path));
                if (!TextUtils.isEmpty(realPath)) {
                    extra.putString("path", realPath);
                }
            }
        }
    }

    /**
     * Only sets the flag; it does not touch the JS environment itself.
     */
    public void freezeJSEnvironment() {
        jsEvnFrozen = true;
    }

    public TUNIApiManagerV2 getApiManagerV2() {
        return this.gzlContext != null ? this.gzlContext.getApiManagerV2() : null;
    }

    public String getBoardIcon() {
        return boardIcon;
    }

    /**
     * Created on first access and reused afterwards, so it never returns null.
     */
    @NonNull
    public GZLBoardMenuManager getBoardMenuManager() {
        if (mBoardMenuManager == null) {
            mBoardMenuManager = GZLBoardMenuManager.newInstance();
        }
        return mBoardMenuManager;
    }

    @NonNull
    public IGZLBoardRedBotManger getBoardRedBotManager() {
        if (mIGZLBoardRedBotManger == null) {
            mIGZLBoardRedBotManger = GZLBoardRedBotManager.Companion.newInstance(this);
        }
        return mIGZLBoardRedBotManger;
    }

    public String getBoardTitle() {
        return boardTitle;
    }

    public String getChannelId() {
        return channelId;
    }

    public boolean getCloseStatus() {
        return onCloseStatus;
    }

    /**
     * Never returns null. A missing config is replaced by an empty default and kept, so a later
     * "config == null" check in setMiniAppNoInject or updateConfig sees it as present. Calling
     * this before setMiniAppNoInject therefore stops that method from building config from info.
     */
    public GZLMiniAppConfig getConfig() {
        if (config == null) {
            config = new GZLMiniAppConfig();
        }
        return config;
    }

    @Override
    public Activity getCurrentActivity() {
        return gzlContext != null ? gzlContext.getCurrentActivity() : null;
    }

    /**
     * Tries each source in turn: first the panel name (PANEL dev type only), then the localized
     * mini program name, then the name in info. It returns null when none of these gives a value.
     */
    @Nullable
    public String getDefaultDialogTitle() {
        if (devType == DevType.PANEL) {
            String title = GZLWrapper.INSTANCE.getPanelName(getExtraId(), getGroupId());
            if (!TextUtils.isEmpty(title)) {
                return title;
            }
        }
        String title = GZLMiniAppUtil.getLangMiniAppName(this);
        if (!TextUtils.isEmpty(title)) {
            return title;
        }
        if (info != null) {
            return info.getMiniProgramName();
        }
        return null;
    }

    public int getDevType() {
        return devType;
    }

    /**
     * Reads "uniqueCode" from the extra bundle. The config manager uses this value as the entry
     * code when it builds or clears config.
     */
    @Nullable
    public String getEntryCode() {
        return getExtraBundle() == null ? null : getExtraBundle().getString("uniqueCode", null);
    }

    /**
     * Falls back to a new empty Bundle without gzlContext. Reads then see defaults, and writes are
     * discarded.
     */
    @Override
    public Bundle getExtraBundle() {
        return gzlContext != null ? gzlContext.getExtraBundle() : new Bundle();
    }

    public String getExtraId() {
        return extraId;
    }

    public MiniAppFrameworkInfo getFrameworkInfo() {
        return frameworkInfo;
    }

    /**
     * Returns the boxed primitive field, so the value is 0 until setGroupId stores a non-null id.
     */
    public Long getGroupId() {
        return groupId;
    }

    public GZLHalfPageManager getHalfPageManager() {
        return halfPageManager;
    }

    public final String getIProductPageId() {
        return String.valueOf(iProductPageId);
    }

    /**
     * Reports NONE when no JS environment is attached.
     */
    @Override
    public JSEngineType getJSEngineType() {
        if (jsEnv != null) {
            return jsEnv.getJSEngineType();
        } else {
            return JSEngineType.NONE;
        }
    }

    @Override
    public JSWorkerThread getJSWorkerThread() {
        if (jsEnv != null) {
            return jsEnv.getJSWorkerThread();
        } else {
            return null;
        }
    }

    public IServiceJSEnvironment getJsEnv() {
        return jsEnv;
    }

    public JSONObject getLangContentData() {
        return langContentData;
    }

    public JSONObject getLangData() {
        return langData;
    }

    @Nullable
    public Bundle getLaunchParams() {
        return launchParams;
    }

    public int getLaunchState() {
        return launchState;
    }

    public String getMiniAppIcon() {
        if (info != null) {
            return info.getIcon();
        }
        return null;
    }

    public String getMiniAppId() {
        return miniAppId;
    }

    public MiniAppInfo getMiniAppInfo() {
        return info;
    }

    @Deprecated
    public String getMiniAppName() {
        if (info != null) {
            return info.getMiniProgramName();
        }
        return "";
    }

    public int getMiniAppType() {
        return iMiniAppType;
    }

    public String getMiniAppVersion() {
        if (info != null) {
            return info.getVersionCode();
        }
        return null;
    }


    /**
     * Empty ids return null without creating or touching the map.
     */
    @Nullable
    public MiniFunctionApp getMiniFunctionApp(@Nullable String taskId) {
        if (TextUtils.isEmpty(taskId)) {
            return null;
        }
        if (mMiniFunctionAppMap == null) {
            mMiniFunctionAppMap = new ConcurrentHashMap<>();
        }
        // Exact key matches win. Otherwise each value's app id is compared with taskId, and the
        // first match is returned; ConcurrentHashMap does not define the order in which entries
        // are visited.
        if (mMiniFunctionAppMap.containsKey(taskId)) {
            return mMiniFunctionAppMap.get(taskId);
        } else {
            for (Map.Entry<String, MiniFunctionApp> entry : mMiniFunctionAppMap.entrySet()) {
                if (entry.getValue().getAppId().equals(taskId)) {
                    return entry.getValue();
                }
            }
        }
        return null;
    }

    @NonNull
    public Map<String, MiniFunctionApp> getMiniFunctionAppMap() {
        if (mMiniFunctionAppMap == null) {
            mMiniFunctionAppMap = new ConcurrentHashMap<>();
        }
        return mMiniFunctionAppMap;
    }

    public String getOpenMiniAppByNTMAni() {
        return openMiniAppByNTMAni;
    }

    /**
     * Compared with Boolean.TRUE, so both a missing id and a stored false read as false.
     */
    public boolean getPageLoadState(String selfPageId) {
        return Boolean.TRUE.equals(miniAppPageLoadState.get(selfPageId));
    }

    /**
     * Returns an empty string when "path" is absent. fillPath is what normally puts a value there.
     */
    @NonNull
    public String getPath() {

        return getExtraBundle() == null ? "" : getExtraBundle().getString("path", "");
    }

    @Override
    public void getPluginConstants(IGZLSuccessFailCallback<String> callback) {
        if (apiChannel != null) {
            apiChannel.getPluginConstants(callback);
        }
    }

    @Override
    public MiniAppContext getPluginUniContext() {
        return gzlContext != null ? gzlContext.getPluginUniContext() : null;
    }

    public int getPreloadStatus() {
        return iPreloadStatus;
    }

    public String getProductId() {
        return productId;
    }

    @NonNull
    public RelationInfo getRelationInfo() {
        if (relationInfo == null) {
            relationInfo = new RelationInfo();
        }
        return relationInfo;
    }

    @Override
    public IWebViewPage getRenderView(String viewId) {
        return renderManager.getRenderView(viewId);
    }

    /**
     * Derived from hashCode(), so it stays the same for the lifetime of this instance.
     */
    @NonNull
    public String getTraceId() {
        return String.valueOf(hashCode());
    }

    /**
     * Looks up the render view stored under the current product page id and reads the user agent
     * from its WebView settings.
     */
    public String getUserAgentString() {
        IWebViewPage renderView = getRenderView(String.valueOf(iProductPageId));
        return renderView.getWebView().getSettings().getUserAgentString();
    }

    @Override
    public void injectPluginConstant(IGZLSuccessFailCallback<Object> callback) {
        if (jsEnv != null) {
            jsEnv.injectPluginConstant(callback);
        }
    }

    @Override
    public void injectThemeInfo() {
        if (jsEnv != null) {
            jsEnv.injectThemeInfo();
        }
    }

    /**
     * Returns true when the call was queued instead of dispatched. That happens only before the
     * first activity exists, and only for the navigator, interaction or navigation-bar modules
     * (any method) or for show/hideMenuButton on the mini program manager. For example, module
     * "TUNIMiniProgramManager" with method "showMenuButton" is queued, while any other method of
     * that module returns false.
     */
    public boolean interUiMethod(String jsonName, String natName, String arguments, Object id) {
        if (!isFirstActivityCreated && ("TUNINavigatorManager".equals(jsonName) || "TUNIInteractionManager".equals(jsonName)
                || "TUNINavigationBarManager".equals(jsonName)
                || "TUNIMiniProgramManager.showMenuButton".equals(jsonName + "." + natName)
                || "TUNIMiniProgramManager.hideMenuButton".equals(jsonName + "." + natName))
        ) {
            // The id is kept as the callback id. The replayed result in setCurrentActivity is
            // delivered to JS under it.
            CallNativeAsyncClass<Object> objectCallNativeAsyncClass = new CallNativeAsyncClass<>(jsonName, natName, arguments, id);
            callNativeAsyncList.add(objectCallNativeAsyncClass);
            return true;
        }
        return false;
    }

    @Override
    public void invokeIDEA(String methodId, String data, String trace) {
        if (!isReleased && jsEnv != null) {
            this.jsEnv.invokeIDEA(methodId, data, trace);
        }

    }

    public boolean isAppTabMiniApp() {
        return isAppTabMiniApp;
    }

    public boolean isBoothAccessed() {
        return isBoothAccessed;
    }

    public boolean isEnablePermissionCompliance() {
        return enablePermissionCompliance;
    }

    public boolean isFirstActivityCreated() {
        return isFirstActivityCreated;
    }

    public boolean isFirstPageLoaded() {
        return firstPageLoaded;
    }

    public boolean isFirstPageRendered() {
        return firstPageRendered;
    }

    /**
     * Becomes true in onFunctionLogicJSLoaded and is never reset in this class.
     */
    @Override
    public boolean isFunctionLogicJSLoaded() {
        return isFunctionLogicJSLoaded;
    }

    @Deprecated
    public boolean isHasWhiteScreen() {
        return hasWhiteScreen;
    }

    public boolean isHideBoardTitleIcon() {
        return hideBoardTitleIcon;
    }

    public boolean isIDEDebug() {
        return isIDEDebug;
    }

    public boolean isIgnoreAiPtChannelCache() {
        return ignoreAiPtChannelCache;
    }

    public boolean isInMemCache() {
        return isInMemCache;
    }

    public boolean isJSEnvironmentFrozon() {
        return jsEvnFrozen;
    }

    public boolean isPreDownload() {
        return isPreDownload;
    }

    @Override
    public boolean isRelease() {
        return isReleased;
    }

    public boolean isRetainOnScreenChange() {
        return retainOnScreenChange;
    }

    /**
     * Returns false both before an environment exists and after release has destroyed it.
     */
    @Override
    public boolean isServiceLoaded() {
        return jsEnv != null && jsEnv.isServiceLoaded();
    }

    public boolean isStartedByCache() {
        return isStartedByCache;
    }

    public boolean isUsePreloadJSEnv() {
        return isUsePreloadJSEnv;
    }

    public boolean isUseSameContainer() {
        return isUseSameContainer;
    }

    public boolean isViewRendered() {
        return viewRendered;
    }

    /**
     * Parses jsonData into NativeInvokeMetaData. Only payloads whose nativeInvoke flag is true
     * reach DiffLayerBasicEventHandler, with methodId stored as the page id. Malformed JSON is
     * logged and swallowed.
     */
    @Override
    public void nativeInvokeHandler(String methodId, int viewId, String jsonData) {
        GZLLog.d(TAG, "isHybridRenderMethod => true args => " + jsonData);
        try {
            NativeInvokeMetaData nativeInvokeMetaData = JSON.parseObject(jsonData, NativeInvokeMetaData.class);
            // Because nativeInvoke is a Boolean, a missing flag (null) is treated the same as
            // false.
            if (nativeInvokeMetaData.getNativeInvoke() != null && nativeInvokeMetaData.getNativeInvoke()) {
                nativeInvokeMetaData.setPageId(methodId);
                DiffLayerBasicEventHandler.getInstance().handleEvent(nativeInvokeMetaData, this);
            }
        } catch (JSONException e) {
            GZLLog.e(TAG,"Error on MiniApp#nativeInvokeHandler");
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (gzlContext != null) {
            gzlContext.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onActivityResume(Activity activity) {
        if (gzlContext != null) {
            gzlContext.onActivityResume(activity);
        }
    }

    @Override
    public void onBackEvent(String source) {
        GZLLog.i(TAG, "onBackEvent");
        if (jsEnv != null) {
            jsEnv.onBackEvent(source);
        }
    }


    @Override
    public void onCloseEvent() {
        GZLLog.i(TAG, "onCloseEvent");
        if (jsEnv != null) {
            jsEnv.onCloseEvent();
        }
    }

    /**
     * The flag is set before the listeners are posted, so a listener added afterwards is fired
     * directly by addFunctionLogicJSLoadedListener. Fired listeners stay in the list until release
     * clears it.
     */
    @Override
    public void onFunctionLogicJSLoaded() {
        GZLLog.i("onFunctionLogicJSLoaded", "onFunctionLogicJSLoaded");
        isFunctionLogicJSLoaded = true;
        ThreadPoolManager.runOnMainThread(() -> {
            for (IFunctionPageJSLifeCycle.OnFunctionLogicJSLoadedListener item : functionLogicJSLoadedListeners) {
                item.loaded();
            }
        });
    }

    @Override
    public void onIDEDomChange(String data, String pageWebViewId) {
        if (renderManager != null) {
            renderManager.onIDEDomChange(data, pageWebViewId);
        }
    }

    @Override
    public void onMoreEvent(MoreEventType type) {
        GZLLog.i(TAG, "onMoreEvent: " + type.getType());
        if (jsEnv != null) {
            jsEnv.onMoreEvent(type);
        }
    }

    @Override
    public void onNativeDomChange(String data, String boothPageId) {
        if (!isReleased && jsEnv != null) {
            this.jsEnv.onNativeDomChange(data, boothPageId);
        }
    }

    /**
     * The navigation forwards (back, navigate, redirect, relaunch, switch tab) log an error
     * instead of failing silently when there is no JS environment.
     */
    @Override
    public void onNavigateBack(int delta) {
        if (jsEnv != null) {
            jsEnv.onNavigateBack(delta);
        } else {
            GZLLog.e("onNavigateBack", "jsEnv is null");
        }
    }

    @Override
    public void onNavigateTo(String method, String url, String origin) {
        if (jsEnv != null) {
            jsEnv.onNavigateTo(method, url, origin);
        } else {
            GZLLog.e("onNavigateTo", "jsEnv is null");
        }
    }

    @Override
    public void onOrientationChange(String stringifyEnv, String requestId, Map<String, Integer> extraBundle) {
        GZLLog.i(TAG, "onOrientationChange");
        if (jsEnv != null) {
            jsEnv.onOrientationChange(stringifyEnv, requestId, extraBundle);
        }
    }

    @Override
    public void onPageNotFound(String data, String pageWebViewId, Boolean isClose) {
        GZLLog.e(TAG, "onPageNotFound");
        if (jsEnv != null) {
            jsEnv.onPageNotFound(data, pageWebViewId, isClose);
        }
    }

    @Override
    public void onPageOnShow(String pageWebViewId) {
        if (jsEnv != null) {
            jsEnv.onPageOnShow(pageWebViewId);
        }
    }

    @Override
    public void onPageResize(String extraBundle) {
        GZLLog.i(TAG, "onPageResize");
        if (jsEnv != null) {
            this.jsEnv.onPageResize(extraBundle);
        }
    }

    @Override
    public void onPullDownRefresh(String data) {
        GZLLog.i(TAG, "onPullDownRefresh");
        if (jsEnv != null) {
            this.jsEnv.onPullDownRefresh(data);
        }
    }

    @Override
    public void onReLaunch(String jsScript, String methodId) {
        if (jsEnv != null) {
            jsEnv.onReLaunch(jsScript, methodId);
        } else {
            GZLLog.e("onReLaunch", "jsEnv is null");
        }
    }

    @Override
    public void onRedirectTo(String method, String url, String origin) {
        if (jsEnv != null) {
            jsEnv.onRedirectTo(method, url, origin);
        } else {
            GZLLog.e("onRedirectTo", "jsEnv is null");
        }
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull @NotNull String[] permissions, @NonNull @NotNull int[] grantResults) {
        if (gzlContext != null) {
            gzlContext.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    /**
     * Runs in this order: notify JS unless released, flush data cached for this app by
     * GZLMiniAppManager, notify waiting listeners on the main thread, then record logic_js_end.
     * The trace and the flush still run after release.
     */
    @Override
    public void onServiceLoaded() {
        if (!isReleased && jsEnv != null) {
            this.jsEnv.onServiceLoaded();
        }
        // Listeners registered after this point are called at once by addOnServiceLoadedListener,
        // because jsEnv now reports the service as loaded.
        GZLMiniAppManager.getInstance().sendCachedDataToSelf(this);
        ThreadPoolManager.runOnMainThread(() -> {
            for (OnServiceLoadedListener item : serviceLoadedListeners) {
                if (item != null) {
                    item.loaded();
                }
            }
        });
        GZLMiniAppTrackUtils.traceEvent("logic_js_end", this);
    }

    @Override
    public void onStatusBarChange(String tabBar, boolean show) {
        if (renderManager != null) {
            renderManager.onStatusBarChange(tabBar, show);
        }
    }

    @Override
    public void onSwitchTab(String jsCode, String tabName) {
        if (jsEnv != null) {
            jsEnv.onSwitchTab(jsCode, tabName);
        } else {
            GZLLog.e("onSwitchTab", "jsEnv is null");
        }
    }

    @Override
    public void onThemeChange(boolean statusBarLightMode) {
        GZLLog.i(TAG, "onThemeChange");
        if (jsEnv != null) {
            this.jsEnv.onThemeChange(statusBarLightMode);
        }
    }

    /**
     * The view_js_end trace is recorded even when no JS environment is attached.
     */
    @Override
    public void onViewLoaded(String data) {
        if (jsEnv != null) {
            jsEnv.onViewLoaded(data);
        }
        GZLMiniAppTrackUtils.traceEvent("view_js_end", this);
    }

    @Override
    public void postEventToIde(String pathname) {
        if (!isReleased && jsEnv != null) {
            this.jsEnv.postEventToIde(pathname);
        }
    }

    @Override
    public void postTaskDelay(String task, int time, boolean success, IGZLResultCallback<String> callback) {
        if (!isReleased && jsEnv != null) {
            this.jsEnv.postTaskDelay(task, time, success, callback);
        }
    }

    /**
     * Takes a new count from GZLConstants for the given app id and stores it. Later lookups by
     * iProductPageId, such as getUserAgentString, then target the render view under that id.
     */
    public final String productPageId(@Nullable String miniAppId) {
        iProductPageId = GZLConstants.increaseAndGetMiniAppCount(miniAppId);
        GZLLog.i("GZL_PRELOAD", "[PAGE_ID_BINDING] MiniAPP productPageId: " + iProductPageId);
        return String.valueOf(iProductPageId);
    }

    @Override
    public void registerEventChannel() {
        if (apiChannel != null) {
            apiChannel.registerEventChannel();
        }
    }

    /**
     * Clearing isFirstActivityCreated makes interUiMethod queue UI calls again until
     * setFirstActivityCreated(true) is called. It reads config directly, so it expects
     * setMiniAppInfo or setConfig to have run first.
     */
    public void relaunch() {
        isFirstActivityCreated = false;
        GZLLog.i(TAG, "---- onRelaunch ----");
        NavigatorDelegate.reLaunch(getMiniAppId(), extraId, config.getEntryPagePath(), null);
    }

    /**
     * Render views are deleted before the context is released, and only when a context exists.
     */
    @Override
    public void releaseGZLContext() {
        if (gzlContext != null) {
            deleteAllRenderView();
            gzlContext.releaseGZLContext();
        }
    }

    @Override
    public void runViewCacheMethod(String data) {
        if (renderManager != null) {
            renderManager.runViewCacheMethod(data);
        }
    }

    /**
     * Returns null when no JS environment is attached.
     */
    @Override
    public Object runtime() {
        if (jsEnv != null) {
            return jsEnv.runtime();
        }
        return null;
    }

    @Override
    public void serviceHandler(String event, int channelKey, String type) {
        if (!isReleased && jsEnv != null) {
            this.jsEnv.serviceHandler(event, channelKey, type);
        }

    }

    @Override
    public void serviceHandlerCallback(String evtName, int view, Object msg) {
        if (renderManager != null) {
            renderManager.serviceHandlerCallback(evtName, view, msg);
        }
    }

    @Override
    public void serviceInvoke(String channelId, String scriptPath, Object executeResult) {
        if (!isReleased && jsEnv != null) {
            jsEnv.serviceInvoke(channelId, scriptPath, executeResult);
        }
    }

    @Override
    public void setBackEventHandler(String method, boolean delta) {
        if (renderManager != null) {
            renderManager.setBackEventHandler(method, delta);
        }
    }

    public void setBoardIcon(String boardIcon) {
        this.boardIcon = boardIcon;
    }

    public void setBoardTitle(String boardTitle) {
        this.boardTitle = boardTitle;
    }

    public void setBoothAccessed(boolean boothAccessed) {
        isBoothAccessed = boothAccessed;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setCloseInterceptState(boolean onCloseStatus) {
        this.onCloseStatus = onCloseStatus;
    }

    public void setConfig(GZLMiniAppConfig config) {
        this.config = config;
    }

    /**
     * Stores the activity on the context. Queued UI calls are replayed only for a
     * GZLBaseActivityZero.
     */
    @Override
    public void setCurrentActivity(Activity activity) {
        if (this.gzlContext != null) {
            this.gzlContext.setCurrentActivity(activity);
            if (activity instanceof GZLBaseActivityZero) {
                if (!ListUtils.isEmpty(callNativeAsyncList)) {
                    for (CallNativeAsyncClass<Object> ca : callNativeAsyncList) {
                        // Each queued call runs with callback id "0". Its outcome goes back to JS
                        // under the saved id, with "success" or "fail" in the error slot and the
                        // payload as result.
                        universalApi(getMiniAppId(), ca.moduleName, ca.method, ca.arguments, "0", new IApiResultCallback<String>() {
                            @Override
                            public void onFail(String error, String traceId) {
                                apiResultCallback(ca.callback, "fail", error);
                            }

                            @Override
                            public void onSuccess(String result, String traceId) {
                                apiResultCallback(ca.callback, "success", result);
                            }
                        });
                    }
                    // The queue is cleared once all entries have been dispatched, without waiting
                    // for their results. A later activity of the same type finds nothing to
                    // replay.
                    callNativeAsyncList.clear();
                }
            }
        }
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    public void setEnablePermissionCompliance(boolean enablePermissionCompliance) {
        this.enablePermissionCompliance = enablePermissionCompliance;
    }

    @Override
    public void setExtraBundle(Bundle extraBundle) {
        if (this.gzlContext != null) {
            this.gzlContext.setExtraBundle(extraBundle);
        }
    }

    public void setExtraId(String extraId) {
        this.extraId = extraId;
    }

    public void setFirstActivityCreated(boolean firstActivityCreated) {
        isFirstActivityCreated = firstActivityCreated;
    }

    /**
     * Runs only once. It registers the app with GZLDebugUtil under uniqueCode when the bundle has
     * one, otherwise under miniAppId, and records first-screen render timing.
     */
    public void setFirstPageLoaded() {
        if (!firstPageLoaded) {
            firstPageLoaded = true;
            if (getExtraBundle().containsKey("uniqueCode")) {
                GZLDebugUtil.addMiniApp(getExtraBundle().getString("uniqueCode"), getMiniAppName(), getExtraBundle());
            } else {
                GZLDebugUtil.addMiniApp(miniAppId, getMiniAppName(), getExtraBundle());
            }
            StartStepTrack.INSTANCE.miniAppFirstScreenRender(this);

        }
    }

    /**
     * Runs only once. It tells lifecycle listeners the open succeeded and lets JsPipelineFactory
     * know that a preload may now start.
     */
    public void setFirstPageRendered() {
        if (!firstPageRendered) {
            firstPageRendered = true;
            MiniAppLifeCycleListenerManager.getInstance().didOpenMiniAppSuccess(miniAppId, getExtraBundle());
            GZLLog.i("GZLFrameworkPreloadManager", "setHasFirstPageRendered - preCreate");
            JsPipelineFactory.INSTANCE.notifyPreloadMayStart();
        }
    }

    public void setFrameworkInfo(MiniAppFrameworkInfo frameworkInfo) {
        this.frameworkInfo = frameworkInfo;
    }


    /**
     * A null groupId keeps the previous value instead of resetting it to 0.
     */
    public void setGroupId(@Nullable Long groupId) {
        if (groupId == null) {
            return;
        }
        this.groupId = groupId;
    }

    @Deprecated
    public void setHasWhiteScreen(boolean hasWhiteScreen) {
        this.hasWhiteScreen = hasWhiteScreen;
    }

    public void setHideBoardTitleIcon(boolean hideBoardTitleIcon) {
        this.hideBoardTitleIcon = hideBoardTitleIcon;
    }

    public void setIDEDebug(boolean IDEDebug) {
        isIDEDebug = IDEDebug;
    }

    public void setIgnoreAiPtChannelCache(boolean ignoreAiPtChannelCache) {
        this.ignoreAiPtChannelCache = ignoreAiPtChannelCache;
    }

    public void setInMemCache(boolean inMemCache) {
        isInMemCache = inMemCache;
    }

    public void setIsAppTabMiniApp(boolean appTabMiniApp) {
        isAppTabMiniApp = appTabMiniApp;
    }

    /**
     * Expects "langKey" and "langContent" entries. For example, {langKey:"en",
     * langContent:{en:{...}}} sets langContentData to the inner "en" object.
     */
    public void setLangData(JSONObject langData) {
        this.langData = langData;
        if (langData !=null) {
            String langKey = langData.getString("langKey");
            JSONObject langContent = langData.getJSONObject("langContent");
            // If the key is empty or the content is missing, or langData is null, langContentData
            // keeps whatever value it had before.
            if (!TextUtils.isEmpty(langKey) && langContent!=null) {
                langContentData = langContent.getJSONObject(langKey);
            }
        }
    }

    public void setLaunchParams(Bundle launchParams) {
        this.launchParams = launchParams;
    }

    public void setLaunchState(int launchState) {
        this.launchState = launchState;
    }

    public void setMiniAppId(String miniAppId) {
        this.miniAppId = miniAppId;
    }

    @Override
    public void setMiniAppInfo(MiniAppInfo info) {
        setMiniAppInfo(info, null);
    }

    /**
     * Differs from setMiniAppInfo in three ways. It does not hand info to
     * GZLFrameworkPreloadManager or to jsEnv. It builds config only when none exists. The
     * remaining steps (trace, channel notify, version, fillPath, event broadcast, debug console,
     * prefetch) are the same.
     */
    public void setMiniAppNoInject(MiniAppInfo info) {
        if (this.info == null && info != null) {
            GZLMiniAppTrackUtils.traceEvent("configure_prepared", this);
        }
        this.info = info;
        // A config that already exists, including an empty one created by getConfig, is kept and
        // not rebuilt from info.
        if (info != null && config == null) {
            config = GZLMiniAppConfigManager.initConfig(this, info, getEntryCode());
        }
        Map<String, Object> extraMap = new HashMap<>();
        extraMap.put("isPreload", isUsePreloadJSEnv());
        GZLMiniAppTrackUtils.traceEvent("start_logic_env", this, extraMap);
        if (apiChannel != null) {
            apiChannel.notifyMiniApp(this);
        }
        getExtraBundle().putString("miniAppVersion", getMiniAppVersion());
        fillPath();
        ThingLiveBus.of(UpdateMiniAppInfoEvent.class).updateMiniAppInfo().send(info);
        injectVConsoleJS();
        GZLPreFetchDataManager.INSTANCE.idleRequest(config.getPreFetch(),this);
    }

    public void setMiniAppType(int miniAppType) {
        this.iMiniAppType = miniAppType;
    }

    public void setOpenMiniAppByNTMAni(String openMiniAppByNTMAni) {
        this.openMiniAppByNTMAni = openMiniAppByNTMAni;
    }

    public boolean isOpened() {
        return isOpened;
    }

    /**
     * A second open is ignored, but a repeated close still runs and sends another pause.
     */
    public void setOpened(boolean opened) {
        if (isOpened && opened) {
            return;
        }
        isOpened = opened;
        // Closing also clears the booth-accessed flag.
        if (!isOpened) {
            isBoothAccessed = false;
        }
        // With the V2 API manager, resume or pause is sent directly on the caller's thread.
        // Otherwise the older TUNIApiManager is notified on the JS worker thread, and nothing is
        // sent if there is no worker thread.
        TUNIApiManagerV2 apiManagerV2 = gzlContext.getApiManagerV2();
        if (apiManagerV2 != null) {
            if (isOpened) {
                apiManagerV2.onContainerResume(getPluginUniContext());
            } else {
                apiManagerV2.onContainerPause(getPluginUniContext());
            }
        } else {
            JSWorkerThread jsThread = getJSWorkerThread();
            if (jsThread != null) {
                // The task reads isOpened when it runs, not when it was posted. A quick open then
                // close can therefore deliver two pauses.
                jsThread.execute(() -> {
                    if (isOpened) {
                        TUNIApiManager.onContainerResume(getPluginUniContext());
                    } else {
                        TUNIApiManager.onContainerPause(getPluginUniContext());
                    }
                });
            }
        }
    }

    @Override
    public void setOriginContext(Context context) {
        if (this.gzlContext != null) {
            this.gzlContext.setOriginContext(context);
        }
    }

    /**
     * Overwrites any earlier state stored for the same page id.
     */
    public void setPageLoadState(String selfPageId, boolean loaded) {
        miniAppPageLoadState.put(selfPageId, loaded);
    }

    public void setPreDownload(boolean preDownload) {
        isPreDownload = preDownload;
    }

    public void setPreloadStatus(int preloadStatus) {
        this.iPreloadStatus = preloadStatus;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }



    public void setRelationInfo(RelationInfo relationInfo) {
        this.relationInfo = relationInfo;
    }

    public void setRetainOnScreenChange(boolean retainOnScreenChange) {
        this.retainOnScreenChange = retainOnScreenChange;
    }

    public void setStartedByCache(boolean isStartedByCache) {
        this.isStartedByCache = isStartedByCache;
    }

    public void setUseSameContainer(boolean useSameContainer) {
        isUseSameContainer = useSameContainer;
    }

    public void setViewRendered(boolean viewRendered) {
        this.viewRendered = viewRendered;
    }

    @Override
    public void setWindowEnv(boolean enable) {
        if (this.gzlContext != null) {
            this.gzlContext.setWindowEnv(enable);
        }
    }

    /**
     * Without a channel the call is only logged, so the listener is never called.
     */
    @Override
    public void universalApi(String appId, String moduleName, String methodName, String args, @Nullable String callBackId, IApiResultCallback<String> listener) {
        if (apiChannel != null) {
            apiChannel.universalApi(appId, moduleName, methodName, args, callBackId, listener);
        } else {
            GZLLog.e(TAG, "apiChannel is null in universalApi()");
        }
    }

    /**
     * Returns an empty string when there is no channel. Otherwise it blocks inside the channel and
     * may throw InterruptedException from there.
     */
    @Override
    public String universalApiSync(String appId, String moduleName, String methodName, String args) throws InterruptedException {
        if (apiChannel == null) {
            return "";
        }
        return apiChannel.universalApiSync(appId, moduleName, methodName, args);
    }

    @Override
    public void unregisterEventChannel() {
        if (apiChannel != null) {
            apiChannel.unregisterEventChannel();
        }
    }

    /**
     * Returns false and changes nothing when config is missing, when the theme is custom, or when
     * info is null.
     */
    public boolean updateConfig(boolean darkTheme) {
        if (config == null) {
            return false;
        }
        if (config.isCustomTheme()) {
            return false;
        }
        if (info == null) {
            GZLLog.e(TAG, "miniAppInfo is null");
            return false;
        }
        // The dark theme file is checked only when darkTheme is true, while the light theme file
        // is always required for the current path. darkTheme only decides which files must exist,
        // since the rebuild below does not receive it.
        if (darkTheme && !GZLMiniAppConfigManager.isDarkExistConfig(info, getExtraBundle().getString("path", ""))) {
            GZLLog.e(TAG, "dark theme file is not exist");
            return false;
        }
        if (!GZLMiniAppConfigManager.isLightExistConfig(info, getExtraBundle().getString("path", ""))) {
            GZLLog.e(TAG, "light theme file is not exist");
            return false;
        }
        // Rebuilding config and re-injecting theme info is the only success path, and it returns
        // true.
        config = GZLMiniAppConfigManager.initConfig(this, info, getEntryCode());
        if (jsEnv != null) {
            jsEnv.injectThemeInfo();
        }
        return true;
    }

    /**
     * Replaces the environment and creates its runtime right away. The callback receives false if
     * the new environment is null. isUsePreloadJSEnv is left as it was.
     */
    public void updateIJSEnvironment(IServiceJSEnvironment jsEnv, IGZLResultCallback<Boolean> callback) {
        this.jsEnv = jsEnv;
        this.createJSRuntime(this, callback);
    }

    @Override
    public void viewHandler(String event, int view, String data) {
        if (renderManager != null) {
            renderManager.viewHandler(event, view, data);
        }
    }

    @Override
    public void viewHandlerCallback(int view, String msg) {
        if (!isReleased && jsEnv != null) {
            this.jsEnv.viewHandlerCallback(view, msg);
        }
    }

    /**
     * Whenever info is non-null, config is rebuilt from it, unlike setMiniAppNoInject. The
     * callback is handed to GZLFrameworkPreloadManager, and also to jsEnv when the environment did
     * not come from the preload pool, so it may receive two calls.
     */
    @Override
    public void setMiniAppInfo(MiniAppInfo info, IGZLSuccessFailCallback callback) {
        if (this.info == null && info != null) {
            GZLMiniAppTrackUtils.traceEvent("configure_prepared", this);
        }
        this.info = info;
        if (info != null) {
            // A null info keeps the previous config. getPreFetch at the end then reads that
            // config.
            config = GZLMiniAppConfigManager.initConfig(this, info, getEntryCode());
        }
        GZLFrameworkPreloadManager.instance().updateEnvironmentService(this, callback);
        // An environment taken from the preload pool does not get the info forwarded here.
        if (!isUsePreloadJSEnv()) {
            GZLLog.i("launch step", "use new jsEnv not from CachePool");
            if (jsEnv != null) {
                jsEnv.setMiniAppInfo(info, callback);
            }
        }
        Map<String, Object> extraMap = new HashMap<>();
        extraMap.put("isPreload", isUsePreloadJSEnv());
        GZLMiniAppTrackUtils.traceEvent("start_logic_env", this, extraMap);
        if (apiChannel != null) {
            apiChannel.notifyMiniApp(this);
        }
        getExtraBundle().putString("miniAppVersion", getMiniAppVersion());
        fillPath();
        ThingLiveBus.of(UpdateMiniAppInfoEvent.class).updateMiniAppInfo().send(info);
        injectVConsoleJS();
        GZLPreFetchDataManager.INSTANCE.idleRequest(config.getPreFetch(), this);
    }

    /**
     * Overload that takes a script provider instead of source text, with the same no-op rule when
     * jsEnv is null.
     */
    @Override
    public void executeVoidScript(IJSProvider jsProvider, String scriptName, IGZLSuccessFailCallback<String> callBack) {
        if (jsEnv != null) {
            jsEnv.executeVoidScript(jsProvider, scriptName, callBack);
        }
    }

    /**
     * Swaps in an environment from the preload pool without creating a runtime. The flag set here
     * later stops setMiniAppInfo from forwarding info to it.
     */
    public void updateIJSEnvironment(IServiceJSEnvironment jsEnv) {
        this.jsEnv = jsEnv;
        isUsePreloadJSEnv = true;
    }

    /**
     * App-level background and foreground changes are received from GZLLifecycleManager but
     * ignored.
     */
    @Override
    public void onBackground(@NonNull Activity activity) {
    }

    @Override
    public void onForeground(@NonNull Activity activity) {
    }

    /**
     * A deferred native call created by interUiMethod and replayed from setCurrentActivity.
     */
    public static class CallNativeAsyncClass<T> {
        String moduleName;
        String method;
        String arguments;
        /**
         * Holds the JS callback id, which is used as the callbackId argument of apiResultCallback.
         */
        T callback;

        public CallNativeAsyncClass(String moduleName, String method, String arguments, T callback) {
            this.moduleName = moduleName;
            this.method = method;
            this.arguments = arguments;
            this.callback = callback;
        }
    }

    /**
     * Source-retention annotations with no members, so they have no runtime effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface GZLMiniAppType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface GZLDevType {
    }

    /**
     * Values stored through setDevType.
     */
    public static class DevType {
        public static final int DEFAULT = 1;
        public static final int BUSINESS = 2;
        public static final int PANEL = 3;
    }

    /**
     * Values meant for setLaunchState.
     */
    public static class LaunchType {
        public static final int NO_LAUNCH = 0;
        public static final int LAUNCHING = 1;
        public static final int LAUNCH_SUCCESS = 2;
        public static final int LAUNCH_FAIL = 4;
    }

    /**
     * Values stored through setMiniAppType.
     */
    public static class Type {
        public static final int NORMAL = 0;
        public static final int TAB_CONTAINER = 1;
    }

    /**
     * Deletes one render view by id on the handler's thread.
     */
    public class DeleteRunnable implements Runnable {
        private final String pageId;

        public DeleteRunnable(String pageId) {
            this.pageId = pageId;
        }

        @Override
        public void run() {
            deleteRenderView(pageId);
            // Removes any other pending posts of this same instance. Each deleteRenderViewDelay
            // call creates its own instance, so this never cancels other deletions.
            handler.removeCallbacks(this);
        }

    }

    /**
     * Notified on the main thread by onServiceLoaded, or synchronously when added after the
     * service has loaded.
     */
    public interface OnServiceLoadedListener {
        void loaded();
    }
}
