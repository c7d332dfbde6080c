package com.zenlanex.smart.gzlminiapp.core.api;

import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.constants.MoreEventType;

import java.util.Map;

/** Lifecycle, navigation and page events a running mini-app receives from the native side. */
public interface ILifeCycle {
    void appOnShow(Map<String, Object> map);

    void appOnHide();

    void appOnPause();

    void appOnResume();

    void appOnUnload();

    boolean isRelease();

    void setMiniAppInfo(MiniAppInfo info);

    void onBackEvent(String source);

    void onCloseEvent();

    void onMoreEvent(MoreEventType type);

    void onThemeChange(boolean statusBarLightMode);

    void onOrientationChange(String stringifyEnv, String requestId, Map<String, Integer> extraBundle);

    void onPageResize(String extraBundle);

    void onPullDownRefresh(String data);

    void onPageNotFound(String data, String pageWebViewId, Boolean isClose);

    void onPageOnShow(String pageWebViewId);

    void onNavigateBack(int delta);

    void onNavigateTo(String method, String url, String origin);

    void onRedirectTo(String method, String url, String origin);

    void onReLaunch(String jsScript, String methodId);

    void onSwitchTab(String jsCode, String tabName);
}
