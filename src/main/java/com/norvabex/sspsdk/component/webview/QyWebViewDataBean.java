package com.norvabex.sspsdk.component.webview;

/**
 * What the landing page activity opens.
 */
public class QyWebViewDataBean {
}
