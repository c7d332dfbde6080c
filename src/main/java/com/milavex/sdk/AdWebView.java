package com.milavex.sdk;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.milavex.sdk.base.models.MilavexAdUnit;

/** The landing page's WebView: JavaScript and DOM storage on; it knows the ad it shows. */
public class AdWebView extends WebView {
    public MilavexAdUnit adUnit;

    public AdWebView(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    public void setAdUnit(MilavexAdUnit adUnit) {
        this.adUnit = adUnit;
    }
}
