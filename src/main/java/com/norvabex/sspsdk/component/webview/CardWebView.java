package com.norvabex.sspsdk.component.webview;

/**
 * The WebView that shows an ad's HTML card.
 */
public class CardWebView {
}
