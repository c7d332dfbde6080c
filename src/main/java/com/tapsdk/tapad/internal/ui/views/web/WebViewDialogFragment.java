package com.tapsdk.tapad.internal.ui.views.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tapsdk.tapad.internal.network.json.UrlUtils;
import com.tapsdk.tapad.internal.view.base.BaseDialogFragment;
import com.tapsdk.tapad.model.entities.AdInfo;
import com.tapsdk.tapad.model.entities.DynamicHeader;

import java.util.List;

/**
 * A dialog with an ADWebView showing one page (privacy policy, permissions, mini-program page),
 * with an optional title bar that closes it.
 */
public class WebViewDialogFragment extends BaseDialogFragment {
    public static final String TAG = "WebViewDialogFragment";

    public String title;
    public String url;
    public boolean showActionBar;
    public List<DynamicHeader> headers;
    public AdInfo adInfo;
    public ADWebView webView;
    public ADWebView.WebViewClientDelegate delegate;

    public static WebViewDialogFragment newInstance(String title, String url, boolean showActionBar, AdInfo adInfo) {
        return newInstance(title, url, showActionBar, null, adInfo);
    }

    public static WebViewDialogFragment newInstance(String title, String url, boolean showActionBar, List<DynamicHeader> headers, AdInfo adInfo) {
        WebViewDialogFragment fragment = new WebViewDialogFragment();
        fragment.title = title;
        fragment.url = url;
        fragment.showActionBar = showActionBar;
        fragment.headers = headers;
        fragment.adInfo = adInfo;
        return fragment;
    }

    public void setWebViewClientDelegate(ADWebView.WebViewClientDelegate delegate) {
        this.delegate = delegate;
        if (webView != null) {
            webView.setWebViewClientDelegate(delegate);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        if (showActionBar) {
            TextView bar = new TextView(getActivity());
            bar.setText(title == null || title.isEmpty() ? "✕" : title + "  ✕");
            bar.setPadding(24, 24, 24, 24);
            bar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissAllowingStateLoss();
                }
            });
            root.addView(bar);
        }
        webView = new ADWebView(getActivity());
        webView.setWebViewClientDelegate(delegate);
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.loadUrl(url, UrlUtils.buildDynamicHeaders(headers));
        return root;
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
