package com.zenlanex.smart.gzlminiapp.core.api;

import android.webkit.WebView;

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;

/** One rendered page (a WebView) of a mini-app. */
public interface IWebViewPage {
    /** Hears when the page has loaded and when its first frame is drawn (the time the page's JS measured). */
    interface OnPageLoadListener {
        void onPageFinished();

        void onPageDrawFinished(long data);
    }

    /** Hears when the page is scrolled to within its distance of the bottom. */
    interface OnLoadMoreListener {
        void onLoadMore();
    }

    String getViewId();

    WebView getWebView();

    void setOnPageLoadListener(OnPageLoadListener listener);

    void setOnLoadMoreListener(int distance, OnLoadMoreListener listener);

    /** The view was made ahead of its page (preloaded). */
    boolean isViewPreLoaded();

    /** Binds the view to the mini-app's page [pagePath] with id [pageId]; it loads once the logic is up. */
    void loadRenderView(MiniApp miniApp, String pageId, String pagePath, boolean isFullScreen);

    /** Loads the page bound by loadRenderView (after the mini-app's logic has loaded). */
    void loadUrlAfterServiceLoaded();

    /** The page's logic handles the back key itself. */
    boolean isBackEventHandler();

    void onThemeChange(boolean isDark);

    void onOrientationChange(String orientation, int width, int height);
}
