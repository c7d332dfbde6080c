package com.norvabex.sspsdk.component.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The WebView of an ad's HTML card. Taps on the card are reported to the listener: a tap that
 * follows a link with its URL (the card itself does not navigate), any other tap plainly.
 */
public class CardWebView extends WebView {

    public interface WebViewListener {
        void onWebViewDoubleTapUrl(String url);

        void onWebViewDoubleTap();
    }

    private WebViewListener listener;
    private final GestureDetector tapDetector;

    @SuppressLint("SetJavaScriptEnabled")
    public CardWebView(Context context, QyWebViewDataBean dataBean) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (listener != null) {
                    listener.onWebViewDoubleTap();
                }
                return false;
            }
        });
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (listener != null) {
                    listener.onWebViewDoubleTapUrl(request.getUrl().toString());
                }
                return true;
            }
        });
        if (dataBean != null && !WebViewUtils.isEmptyUrl(dataBean.url)) {
            loadUrl(dataBean.url);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        tapDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    /** The view that scrolls the card's content. */
    public WebView getContentView() {
        return this;
    }

    public void setWebViewListener(WebViewListener listener) {
        this.listener = listener;
    }

    public boolean canNavigateBack() {
        return canGoBack();
    }

    public void navigateBack() {
        goBack();
    }

    public void release() {
        listener = null;
        stopLoading();
        destroy();
    }
}
