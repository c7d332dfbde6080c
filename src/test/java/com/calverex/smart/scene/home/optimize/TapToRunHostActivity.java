package com.calverex.smart.scene.home.optimize;

import androidx.lifecycle.ViewModelProvider;

import com.calverex.smart.scene.home.HiltHostActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/** The smart tab's host as Hilt generates an @AndroidEntryPoint activity: its view models come from Hilt. */
public class TapToRunHostActivity extends HiltHostActivity {
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
