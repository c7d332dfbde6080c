/*
 * Holds one embedded mini-program widget host: a Builder gathers widget deploys, config, display
 * mode, pixel sizes and a host callback, and the constructor indexes the deploys by mini-app id
 * plus page path. A single MiniWidgetMainView is created lazily by the first getWidgetView or
 * getTruthWidget call and then reused for every later call. Lifecycle calls reach that view only
 * after setOneLoad(true). Downloaded deploys are kept by app id and registered with
 * GZLMiniWidgetManager under their hashCode, and onDestroy removes those registrations again.
 * Errors go to the error callback of the deploy they belong to.
 */
package com.zenlanex.smart.gzlminiapp.widget.sdk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniWidgetManager;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.env.GZLConstantEnv;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.widget.api.IGZLMiniWidget;
import com.zenlanex.smart.gzlminiapp.widget.api.IGZLMiniWidgetCallback;
import com.zenlanex.smart.gzlminiapp.widget.api.IWidgetLifecycle;
import com.zenlanex.smart.gzlminiapp.widget.cache.LoadCache;
import com.zenlanex.smart.gzlminiapp.widget.callback.IGodzillaMiniWidgetErrorCallback;
import com.zenlanex.smart.gzlminiapp.widget.error.GodzillaMiniWidgetError;
import com.zenlanex.smart.gzlminiapp.widget.view.MiniWidgetMainView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 小程序SDK
 */
public class GodzillaMiniWidget implements IWidgetLifecycle, IGZLMiniWidget {

    /**
     * Set to null by onDestroy; getContext then falls back to the application context.
     */
    private Context mContext;
    /**
     * Copied from the Builder, where it also defaults to 1, and only read back through
     * getWidgetDisplayMode.
     */
    private int displayMode = 1;
    /**
     * Null until getTruthWidget builds it, so every forwarding method checks it except
     * setAllReady.
     */
    private MiniWidgetMainView widgetView;
    /**
     * Keyed by getKey(miniAppId, realPagePath); deploys with an empty page path are never put
     * here.
     */
    private Map<String, GodzillaMiniWidgetDeploy> mapAllDeploys;
    /**
     * 用于存放{@link GodzillaMiniWidgetDeploy}框架+业务包下载完成后的信息
     */
    private Map<String, GodzillaMiniWidgetDeploy> mapDownloadWidgetDeploys;
    /**
     * Same list instance the Builder filled, so release also empties the Builder's list.
     */
    private List<GodzillaMiniWidgetDeploy> listAllWidgetDeploys;
    private IGZLMiniWidgetCallback mWidgetCallback;
    /**
     * Keeps the first non-null value passed to setFrameworkInfo.
     */
    private MiniAppFrameworkInfo frameworkInfo;

    /**
     * 判断是否已经加载过，只加载一次
     */
    private boolean isOneLoad = false;

    /**
     * 判断是否所有的组件都已经加载完成
     */
    private boolean isAllReady = false;

    /**
     * Pixels; 0 unless the Builder set a value.
     */
    @Px
    private int customWidth = 0;

    @Px
    private int customHeight = 0;

    /**
     * GodzillaWidgetConfig配置
     */
    private GodzillaWidgetConfig widgetConfig;
    /**
     * 组件容器layout的类型参数
     */
    private int widgetParentLayoutType = 0;

    /**
     * initEnv runs first, and initMapDeploy runs last because it reads both mContext and the
     * deploy list assigned above.
     */
    public GodzillaMiniWidget(Builder builder) {
        GZLConstantEnv.getInstance().initEnv(builder.context);
        mContext = builder.context;
        widgetConfig = builder.widgetConfig;
        listAllWidgetDeploys = builder.listWidgetDeploys;
        displayMode = builder.widgetDisplayMode;
        mWidgetCallback = builder.mWidgetCallback;
        customWidth = builder.customWidth;
        customHeight = builder.customHeight;
        widgetParentLayoutType = builder.widgetParentLayoutType;
        initMapDeploy();
    }

    /**
     * Plain concatenation with no separator, e.g. "a1" and "pages/x" give "a1pages/x".
     */
    private String getKey(String miniAppId, String path) {
        return miniAppId + path;
    }

    /**
     * Every deploy receives the context, but only those with a non-empty page path are indexed; a
     * later deploy with the same key overwrites an earlier one.
     */
    private void initMapDeploy() {
        mapAllDeploys = new ConcurrentHashMap<>();
        for (GodzillaMiniWidgetDeploy item : listAllWidgetDeploys) {
            item.setContext(mContext);
            if (!TextUtils.isEmpty(item.getRealPagePath())) {
                String key = getKey(item.getMiniAppId(), item.getRealPagePath());
                mapAllDeploys.put(key, item);
            }
        }
    }

    /**
     * Unregisters each downloaded deploy by the same hashCode used in addDownloadWidgetDeploy;
     * mapAllDeploys is left as it is.
     */
    private void release() {
        listAllWidgetDeploys.clear();
        if (mapDownloadWidgetDeploys != null) {
            for (Map.Entry<String, GodzillaMiniWidgetDeploy> entry : mapDownloadWidgetDeploys.entrySet()) {
                GodzillaMiniWidgetDeploy value = entry.getValue();
                if (value != null) {
                    GZLMiniWidgetManager.getInstance().removeMiniWidget(value.hashCode());
                }
            }
            mapDownloadWidgetDeploys.clear();
        }
    }

    /**
     * Creates the map even when deploy is null. The app id must be non-null because
     * ConcurrentHashMap rejects null keys, and a second deploy with the same app id replaces the
     * first in the map.
     */
    public void addDownloadWidgetDeploy(GodzillaMiniWidgetDeploy deploy) {
        if (mapDownloadWidgetDeploys == null) {
            mapDownloadWidgetDeploys = new ConcurrentHashMap<>();
        }
        if (deploy != null) {
            mapDownloadWidgetDeploys.put(deploy.getMiniAppId(), deploy);
            GZLMiniWidgetManager.getInstance().addMiniWidgetAppInfo(deploy.hashCode(), deploy.getMiniAppInfo());
        }
    }

    /**
     * Resolves the deploy by app id and path; when none is indexed, the error goes nowhere.
     */
    public void callbackError(String appId, String path, GodzillaMiniWidgetError.WidgetErrorType type, String msg,
                              Map<String, Object> errData) {
        GodzillaMiniWidgetDeploy deploy = getWidgetDeploy(appId, path);
        callbackError(deploy, type, msg, errData);
    }

    /**
     * Replaces a null list with an empty one that is stored, so later additions are kept.
     */
    public List<GodzillaMiniWidgetDeploy> getAllWidgetDeploys() {
        if (listAllWidgetDeploys == null) {
            listAllWidgetDeploys = new ArrayList<>();
        }
        return listAllWidgetDeploys;
    }

    /**
     * @return Context
     */
    public Context getContext() {
        // Falls back, with an error log, after onDestroy has cleared mContext.
        Context context = mContext;
        if (context == null) {
            GZLLog.e("", "-------getContext() is Null---GodzillaMiniWidget---");
            context = GZLMiniAppUtil.getAppContext();
        }
        return context;
    }

    public int getCustomHeight() {
        return customHeight;
    }

    public int getCustomWidth() {
        return customWidth;
    }

    /**
     * @param appId 小程序id
     * @return GodzillaMiniWidgetDeploy
     */
    public GodzillaMiniWidgetDeploy getDownloadWidgetDeploy(String appId) {
        // Stays null until the first addDownloadWidgetDeploy call.
        if (mapDownloadWidgetDeploys != null) {
            return mapDownloadWidgetDeploys.get(appId);
        }
        return null;
    }

    public MiniAppFrameworkInfo getFrameworkInfo() {
        return frameworkInfo;
    }

    /**
     * miniAppInfo
     *
     * @param appId id
     * @return {@link MiniAppInfo}
     */
    public MiniAppInfo getMiniAppInfo(String appId) {
        // Only downloaded deploys are consulted, so this is null before the download for appId is
        // recorded.
        MiniAppInfo miniAppInfo = null;
        GodzillaMiniWidgetDeploy deploy = getDownloadWidgetDeploy(appId);
        if (deploy != null) {
            miniAppInfo = deploy.getMiniAppInfo();
        }
        return miniAppInfo;
    }

    public MiniWidgetMainView getTruthWidget() {
        // Builds the view with no MiniAppInfo if it does not exist yet.
        return getTruthWidget(null);
    }

    public String getUserAgentString() {
        // Returns an empty string before the view exists.
        if (widgetView == null) {
            return "";
        }
        return widgetView.getUserAgentString();
    }

    public int[] getViewSize() {
        // Returns {0, 0} when there is no view or the view reports no size.
        if (widgetView == null || widgetView.getViewSize() == null) {
            return new int[]{0, 0};
        }
        return widgetView.getViewSize();
    }

    @NonNull
    public List<String> getWidgetAppIds() {
        // Returns a new list each time, in deploy order; a repeated app id appears repeatedly.
        if (listAllWidgetDeploys == null) {
            return new ArrayList<>();
        }
        List<String> listAppIds = new ArrayList<>();
        for (GodzillaMiniWidgetDeploy deploy : listAllWidgetDeploys) {
            listAppIds.add(deploy.getMiniAppId());
        }
        return listAppIds;
    }

    @Nullable
    public IGZLMiniWidgetCallback getWidgetCallback() {
        return mWidgetCallback;
    }

    public GodzillaWidgetConfig getWidgetConfig() {
        // Creates a default config on first access and stores it, so later calls return the same
        // instance.
        if (widgetConfig == null) {
            widgetConfig = new GodzillaWidgetConfig();
        }
        return widgetConfig;
    }

    public GodzillaMiniWidgetDeploy getWidgetDeploy(String appId, String path) {
        // Returns null for any pair not indexed, including deploys whose page path was empty.
        String key = getKey(appId, path);
        if (mapAllDeploys != null) {
            return mapAllDeploys.get(key);
        }
        return null;
    }

    public int getWidgetDisplayMode() {
        return displayMode;
    }

    public int getWidgetParentLayoutType() {
        return widgetParentLayoutType;
    }

    /**
     * @return int
     */
    @Override
    public int getWidgetSize() {
        // Counts every deploy, including those left out of mapAllDeploys.
        if (listAllWidgetDeploys == null) {
            return 0;
        }
        return listAllWidgetDeploys.size();
    }

    /**
     * @return View
     */
    @NonNull
    @Override
    public View getWidgetView() {
        // May create the view as a side effect.
        return getTruthWidget().getWidgetView();
    }

    public void hidePlaceholder() {
        if (widgetView != null) {
            // Stops any running animation before the placeholder image is hidden.
            widgetView.clearAnimation();
            widgetView.hidePlaceholderImage();
        }
        // The cache image is saved only once every widget has reported ready.
        if (isAllReady) {
            saveCacheImage();
        }
    }

    public boolean isAllReady() {
        return isAllReady;
    }

    /**
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (widgetView == null) {
            return;
        }
        widgetView.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * activity的生命周期
     */
    @Override
    public void onDestroy() {
        // Forwarded only after setOneLoad(true); the context is then dropped and downloaded
        // registrations are removed, whether or not the view existed.
        if (isOneLoad && widgetView != null) {
            widgetView.onDestroy();
        }
        mContext = null;
        release();
    }

    /**
     * activity的生命周期
     */
    @Override
    public void onPause() {
        // Like onResume and onRefresh, skipped until setOneLoad(true) has been called.
        if (isOneLoad && widgetView != null) {
            widgetView.onPause();
        }
    }

    @Override
    public void onRefresh() {
        if (isOneLoad && widgetView != null) {
            widgetView.onRefresh();
        }
    }

    /**
     * @param requestCode  requestCode
     * @param permissions  permissions
     * @param grantResults grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (widgetView == null) {
            return;
        }
        widgetView.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * activity的生命周期
     */
    @Override
    public void onResume() {
        if (isOneLoad && widgetView != null) {
            widgetView.onResume();
        }
    }

    /**
     * 添加尚未记录的{@link GodzillaMiniWidgetDeploy}
     */
    public void putWidgetDeploy(GodzillaMiniWidgetDeploy deploy) {
        // The first deploy stored under a key wins here, unlike initMapDeploy where a later one
        // overwrites it; deploy must be non-null.
        String key = getKey(deploy.getMiniAppId(), deploy.getRealPagePath());
        if (mapAllDeploys != null && mapAllDeploys.get(key) == null) {
            this.mapAllDeploys.put(key, deploy);
        }
    }

    public void saveCacheImage() {
        // getWidgetView creates the view if none exists yet, so the cache can be written even
        // before display.
        LoadCache.saveCacheImage(this, getWidgetView());
    }

    public void setAllReady(boolean allReady) {
        // isAllReady is assigned before hidePlaceholder runs, so passing true also saves the cache
        // image.
        isAllReady = allReady;
        if (isAllReady) {
            hidePlaceholder();
        }
        // 预加载DOM JS
        widgetView.preloadDOMJS();
    }

    public void setFrameworkInfo(MiniAppFrameworkInfo frameworkInfo) {
        // Only the first non-null value sticks; passing null leaves the slot open for a later
        // call.
        if (this.frameworkInfo != null) {
            return;
        }
        this.frameworkInfo = frameworkInfo;
    }

    /**
     * @param isOneLoad 是否只加载一次
     */
    public void setOneLoad(boolean isOneLoad) {
        this.isOneLoad = isOneLoad;
    }

    private MiniWidgetMainView getTruthWidget(@Nullable MiniAppInfo miniAppInfo) {
        // The miniAppInfo argument matters only on the call that creates the view; later arguments
        // are ignored.
        if (widgetView == null) {
            widgetView = new MiniWidgetMainView(this, miniAppInfo);
        }
        return widgetView;
    }

    /**
     * @return View
     */
    public View getWidgetView(MiniAppInfo miniAppInfo) {
        // Same single view as getWidgetView(); miniAppInfo counts only if this call creates it.
        return getTruthWidget(miniAppInfo).getWidgetView();
    }

    /**
     * 实际错误回调
     *
     * @param deploy  miniApp的基础信息
     * @param type    错误类型
     * @param msg     错误的描述
     * @param errData 错误的数据
     */
    public void callbackError(GodzillaMiniWidgetDeploy deploy, GodzillaMiniWidgetError.WidgetErrorType type,
                              String msg, Map<String, Object> errData) {
        // Does nothing when the deploy or its error callback is null; the callback receives only
        // the type and message.
        if (deploy != null) {
            IGodzillaMiniWidgetErrorCallback callback = deploy.getErrorCallback();
            if (callback != null) {
                // 生成错误信息并回调
                GodzillaMiniWidgetError error = new GodzillaMiniWidgetError();
                error.setMessage(msg);
                error.setErrorType(type);
                callback.onWidgetError(error);
            }
        }
    }

    /**
     * Collects settings; build passes this Builder itself to the constructor, which reads the
     * fields directly.
     */
    public static final class Builder {

        private final Context context;
        private final List<GodzillaMiniWidgetDeploy> listWidgetDeploys;
        private GodzillaWidgetConfig widgetConfig;
        /**
         * Same default as the widget's displayMode field.
         */
        private int widgetDisplayMode = 1;
        @Px
        private int customWidth = 0;
        @Px
        private int customHeight = 0;
        private int widgetParentLayoutType = 0;
        @Nullable
        private IGZLMiniWidgetCallback mWidgetCallback;

        public Builder(Context context) {
            this.context = context;
            listWidgetDeploys = new ArrayList<>();
        }

        public Builder addWidget(GodzillaMiniWidgetDeploy deploy) {
            if (deploy != null) {
                // The lambda reads mWidgetCallback when a removal happens, so setWidgetCallback
                // may still be called after addWidget.
                deploy.setInnerWidgetCallback(index -> {
                    if (mWidgetCallback != null) {
                        mWidgetCallback.onRemove(index);
                    }
                });
                // Null deploys are skipped.
                listWidgetDeploys.add(deploy);
            }
            return this;
        }

        public Builder addWidgetConfig(GodzillaWidgetConfig widgetConfig) {
            this.widgetConfig = widgetConfig;
            return this;
        }

        public GodzillaMiniWidget build() {
            // The widget keeps a reference to listWidgetDeploys, so later addWidget calls on this
            // Builder also change the built widget's list.
            return new GodzillaMiniWidget(this);
        }

        public Builder setCustomHeight(@Px int customHeight) {
            this.customHeight = customHeight;
            return this;
        }

        public Builder setCustomWidth(@Px int customWidth) {
            this.customWidth = customWidth;
            return this;
        }

        public Builder setWidgetCallback(IGZLMiniWidgetCallback widgetCallback) {
            this.mWidgetCallback = widgetCallback;
            return this;
        }

        public Builder setWidgetDisplayMode(int displayMode) {
            this.widgetDisplayMode = displayMode;
            return this;
        }

        public Builder setWidgetParentLayoutType(int parentLayoutType) {
            this.widgetParentLayoutType = parentLayoutType;
            return this;
        }

        public int widgetDisplayMode() {
            return widgetDisplayMode;
        }

        public Builder addWidget(List<GodzillaMiniWidgetDeploy> params) {
            if (params != null && !params.isEmpty()) {
                for (GodzillaMiniWidgetDeploy deploy : params) {
                    // Unlike the single-deploy overload, null elements are not skipped, so every
                    // element must be non-null.
                    deploy.setInnerWidgetCallback(index -> {
                        if (mWidgetCallback != null) {
                            mWidgetCallback.onRemove(index);
                        }
                    });
                }
                // Appends in list order after any deploys already added.
                listWidgetDeploys.addAll(params);
            }
            return this;
        }
    }
}
