// Stand-in for the smart-home cloud SDK's hybrid web container (com.calverex.smart.jsbridge): page navigation through the container's URL interceptor
package com.calverex.smart.jsbridge.client;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calverex.smart.jsbridge.runtime.ContainerInstance;
import com.calverex.smart.jsbridge.runtime.HybridContext;

public class ThingWebViewClient extends WebViewClient {
    protected final HybridContext hybridContext;

    public ThingWebViewClient(HybridContext context) {
        this.hybridContext = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        ContainerInstance container = hybridContext.getContainerInstance();
        return container != null && container.getURLInterceptor() != null
                && container.getURLInterceptor().intercept(url);
    }
}
