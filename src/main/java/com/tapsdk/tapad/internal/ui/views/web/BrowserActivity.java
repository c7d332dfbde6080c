package com.tapsdk.tapad.internal.ui.views.web;

import android.app.Activity;
import android.os.Bundle;

import com.tapsdk.tapad.internal.network.json.UrlUtils;
import com.tapsdk.tapad.model.entities.AdInfo;

/**
 * The in-app browser for landing pages: extras "landing_url" and the AdInfo under "data".
 */
public class BrowserActivity extends Activity {
    public ADWebView webView;
    public AdInfo adInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adInfo = getIntent().getParcelableExtra("data");
        String landingUrl = getIntent().getStringExtra("landing_url");
        if (landingUrl == null || landingUrl.isEmpty()) {
            finish();
            return;
        }
        webView = new ADWebView(this);
        setContentView(webView);
        webView.loadUrl(landingUrl, UrlUtils.buildDynamicHeaders(adInfo != null ? adInfo.getLandingHeaderListWrapper() : null));
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
