/*
 * Network diagnostic screen that sets its title and view binding and hands the fragment setup to
 * NetworkActViewModel.
 */
package com.solvivik.smart.user.settings.activity;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;

import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ActivityNetworkDiagnosticBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.user.settings.viewmodel.NetworkActViewModel;

public class NetworkDiagnosticActivity extends BaseActivity<ActivityNetworkDiagnosticBinding, NetworkActViewModel> {

    @Override
    public String getToolbarTitle() {
        return getString(R.string.network_diagnostic);
    }


    @Override
    public ActivityNetworkDiagnosticBinding inflateBinding(LayoutInflater inflater) {
        return ActivityNetworkDiagnosticBinding.inflate(inflater);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void init() {
        // The activity's support fragment manager is passed in so the view model can add its
        // fragments to this screen.
        viewModel.addFragments(getSupportFragmentManager());
    }
}
