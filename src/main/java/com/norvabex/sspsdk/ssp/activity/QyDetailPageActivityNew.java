package com.norvabex.sspsdk.ssp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvabex.sspsdk.component.webview.QyWebViewDataBean;

/**
 * The in-app landing page: the "dataBean" extra's URL in a WebView, under a title bar with the
 * ad's title and a close button (each shown unless the bean turns it off). Back goes back in the
 * page first.
 */
public class QyDetailPageActivityNew extends Activity {
    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QyWebViewDataBean dataBean = (QyWebViewDataBean) getIntent().getSerializableExtra("dataBean");
        if (dataBean == null || dataBean.url == null) {
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        TextView close = new TextView(this);
        close.setText("Close");
        close.setPadding(24, 24, 24, 24);
        close.setVisibility(dataBean.showClose ? View.VISIBLE : View.GONE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = new TextView(this);
        title.setText(dataBean.title);
        title.setPadding(24, 24, 24, 24);
        bar.addView(close);
        bar.addView(title);
        bar.setVisibility(dataBean.showTitle ? View.VISIBLE : View.GONE);
        root.addView(bar);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        webView.loadUrl(dataBean.url);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
