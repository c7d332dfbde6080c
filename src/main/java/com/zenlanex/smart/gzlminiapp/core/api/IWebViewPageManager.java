package com.zenlanex.smart.gzlminiapp.core.api;

/** Creates and drives the rendered pages of a mini-app. */
public interface IWebViewPageManager {
    IWebViewPage createRenderView(String viewId, boolean min);

    IWebViewPage getRenderView(String viewId);

    void deleteRenderView(String viewId);

    void deleteAllRenderView();

    void onIDEDomChange(String data, String pageWebViewId);

    void onStatusBarChange(String tabBar, boolean show);

    void runViewCacheMethod(String data);

    void serviceHandlerCallback(String evtName, int view, Object msg);

    void setBackEventHandler(String method, boolean delta);

    void viewHandler(String event, int view, String data);
}
