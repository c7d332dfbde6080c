package com.tapsdk.tapad.internal.ui.views.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView for ad pages. http(s) navigations load in place and are reported as landing URLs; other
 * schemes (deep links such as weixin://) are reported and handed to the system.
 */
public class ADWebView extends WebView {
    public WebViewClientDelegate delegate;

    public ADWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (delegate != null) {
                    delegate.onPageStart();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (delegate != null) {
                    delegate.onPageFinish(url);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return handleUrl(request.getUrl().toString());
            }
        });
    }

    public final boolean handleUrl(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            if (delegate != null) {
                delegate.onLandingUrl(url);
            }
            return false;
        }
        if (delegate != null) {
            delegate.onDeepLinkScheme(url);
        }
        try {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception ignored) {
        }
        return true;
    }

    public void setWebViewClientDelegate(WebViewClientDelegate delegate) {
        this.delegate = delegate;
    }

    public interface WebViewClientDelegate {
        void onPageStart();

        void onPageFinish(String url);

        void onDeepLinkScheme(String url);

        void onLandingUrl(String url);
    }
}
