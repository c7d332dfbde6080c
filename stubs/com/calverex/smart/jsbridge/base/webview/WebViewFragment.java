// Stand-in for the smart-home cloud SDK (com.calverex): the bundle's web page as a fragment,
// showing the "Uri" argument in a WebView
package com.calverex.smart.jsbridge.base.webview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

public class WebViewFragment extends Fragment {
    public WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(requireContext());
        String uri = getArguments() == null ? null : getArguments().getString("Uri");
        if (uri != null) webView.loadUrl(uri);
        return webView;
    }
}
