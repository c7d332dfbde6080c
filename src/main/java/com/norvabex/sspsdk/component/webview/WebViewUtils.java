package com.norvabex.sspsdk.component.webview;

/**
 * String, URL, app and install helpers used across the SDK.
 */
public class WebViewUtils {
}
