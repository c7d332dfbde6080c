/*
 * Embeds the mall home page. init logs whether the mall service reports support, then asks
 * ShopModel for the mall URL and observes it, putting a new WebViewFragment into the web_content
 * container for each URL emitted.
 */
package com.solvivik.smart.shop.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.apkfuns.logutils.LogUtils;
import com.calverex.smart.jsbridge.base.webview.WebViewFragment;
import com.solvivik.smart.base.BaseFragment;
import com.solvivik.smart.shop.R;
import com.solvivik.smart.shop.databinding.FrgmentTuyaShopBinding;
import com.solvivik.smart.shop.viewmodel.ShopModel;

public class TuyaShopFragment extends BaseFragment<FrgmentTuyaShopBinding, ShopModel> {


    @Override
    public void init() {
        checkMallSupport();
    }

    public final void checkMallSupport() {
        // The support flag is only logged, and the web view opens whichever way it reads.
        LogUtils.e("isSupportMall = " + viewModel.isSupportMall());
        openWebView();
    }

    public final void openWebView() {
        // loadMallUrl sets the LiveData before the observer exists, and LiveData still delivers
        // that latest value once the observer becomes active.
        viewModel.loadMallUrl();
        viewModel.getMallUrlLiveData().observe(this, s -> {
            WebViewFragment webView = new WebViewFragment();
            Bundle bundle = new Bundle();
            bundle.putString("Uri", s);
            bundle.putBoolean("enableLeftArea", true);
            webView.setArguments(bundle);
            // Each URL value replaces the WebViewFragment in the activity's web_content container.
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.web_content, webView, WebViewFragment.class.getSimpleName())
                    .commit();
        });
    }


    @Override
    public FrgmentTuyaShopBinding inflateBinding(LayoutInflater inflater) {
        return FrgmentTuyaShopBinding.inflate(inflater);
    }

    @Override
    public void setUserVisibleHint(boolean isUserVisibleHint) {
        super.setUserVisibleHint(isUserVisibleHint);
    }
}
