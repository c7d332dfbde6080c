package com.norvabex.sspsdk.component.webview;

/**
 * Opens landing pages.
 */
public class WebViewOpener {
}
