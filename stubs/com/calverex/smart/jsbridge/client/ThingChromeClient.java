// Stand-in for the smart-home cloud SDK's hybrid web container (com.calverex.smart.jsbridge): shows the page title in the container's toolbar
package com.calverex.smart.jsbridge.client;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.calverex.smart.jsbridge.runtime.ContainerInstance;
import com.calverex.smart.jsbridge.runtime.HybridContext;

public class ThingChromeClient extends WebChromeClient {
    protected final HybridContext hybridContext;

    public ThingChromeClient(HybridContext context) {
        this.hybridContext = context;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        ContainerInstance container = hybridContext.getContainerInstance();
        if (container != null) {
            container.onPageTitle(title);
        }
    }
}
