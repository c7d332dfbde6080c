package com.norvabex.sspsdk.component.webview;

/**
 * Creates the SDK's WebViews.
 */
public class WebViewFactory {
}
