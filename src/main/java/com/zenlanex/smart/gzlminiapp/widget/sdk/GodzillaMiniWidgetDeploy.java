package com.zenlanex.smart.gzlminiapp.widget.sdk;

import android.content.Context;

import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.widget.callback.IGodzillaMiniWidgetErrorCallback;

/**
 * One widget a host embeds: the mini-app and its widget page ("path", the page path without its
 * query), its info once known, and where its errors and remove requests go.
 */
public class GodzillaMiniWidgetDeploy {
    /** The widget asks its host to remove it. */
    public interface InnerWidgetCallback {
        void onRemove(int index);
    }

    private final String miniAppId;
    private final String pagePath;
    private Context context;
    private MiniAppInfo miniAppInfo;
    private IGodzillaMiniWidgetErrorCallback errorCallback;
    private InnerWidgetCallback innerWidgetCallback;

    public GodzillaMiniWidgetDeploy(String miniAppId, String pagePath) {
        this.miniAppId = miniAppId;
        this.pagePath = pagePath;
    }

    public String getMiniAppId() { return miniAppId; }
    public String getPagePath() { return pagePath; }

    public String getRealPagePath() {
        return GZLMiniAppUtil.getRealPagePath(pagePath);
    }

    public Context getContext() { return context; }
    public void setContext(Context context) { this.context = context; }
    public MiniAppInfo getMiniAppInfo() { return miniAppInfo; }
    public void setMiniAppInfo(MiniAppInfo miniAppInfo) { this.miniAppInfo = miniAppInfo; }
    public IGodzillaMiniWidgetErrorCallback getErrorCallback() { return errorCallback; }
    public void setErrorCallback(IGodzillaMiniWidgetErrorCallback errorCallback) { this.errorCallback = errorCallback; }
    public InnerWidgetCallback getInnerWidgetCallback() { return innerWidgetCallback; }
    public void setInnerWidgetCallback(InnerWidgetCallback innerWidgetCallback) { this.innerWidgetCallback = innerWidgetCallback; }
}
