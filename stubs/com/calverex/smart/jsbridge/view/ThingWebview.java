// Stand-in for the smart-home cloud SDK's hybrid web container (com.calverex.smart.jsbridge): the container's WebView
package com.calverex.smart.jsbridge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class ThingWebview extends WebView {
    public ThingWebview(Context context) {
        super(context);
    }

    public ThingWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Turns the page cache on for the given URL (no-op for a null URL). */
    public void cacheEnable(String url) {
        if (url != null) {
            getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }
    }
}
