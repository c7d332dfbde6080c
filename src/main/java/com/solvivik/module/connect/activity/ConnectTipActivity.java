/*
 * Shows the network-setup tip screen: its button moves on to ConnectingActivity, and its help row
 * opens a help page in WebViewActivity.
 */
package com.solvivik.module.connect.activity;

import android.content.Intent;
import android.view.LayoutInflater;

import com.calverex.smart.jsbridge.base.webview.WebViewActivity;
import com.solvivik.module.connect.R;
import com.solvivik.module.connect.databinding.ActivityConnectMorfeiTipBinding;
import com.solvivik.module.connect.viewmodel.ConnectViewModel;
import com.solvivik.smart.base.BaseActivity;

public class ConnectTipActivity extends BaseActivity<ActivityConnectMorfeiTipBinding, ConnectViewModel> {

    @Override
    public String getToolbarTitle() {
        return getString(R.string.network_configuration);
    }

    @Override
    public void init() {
        binding.button.setOnClickListener(view -> {
            startActivity(new Intent(this, ConnectingActivity.class));
            // Finishing here removes the tip screen from the back stack, so backing out of the
            // connecting screen does not return to it.
            finish();
        });
        binding.helpLayout.setOnClickListener(view -> {
            String defaultCountry = getString(R.string.default_country);
            // One fixed value of the default_country resource selects the first help page; any
            // other value selects the page ending in _en.
            String url = defaultCountry.equals("中国") ? "https://images.tuyacn.com/app/pAs/router_help.html" : "https://images.tuyacn.com/app/pAs/router_help_en.html";
            startActivity(new Intent(this, WebViewActivity.class).putExtra("url", url));
        });

    }

    @Override
    public ActivityConnectMorfeiTipBinding inflateBinding(LayoutInflater layoutInflater) {
        return ActivityConnectMorfeiTipBinding.inflate(layoutInflater);
    }
}
