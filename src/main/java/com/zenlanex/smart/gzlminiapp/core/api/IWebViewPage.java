package com.zenlanex.smart.gzlminiapp.core.api;

import android.webkit.WebView;

/** One rendered page (a WebView) of a mini-app. */
public interface IWebViewPage {
    String getViewId();

    WebView getWebView();
}
