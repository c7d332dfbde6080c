/*
 * Runs the add-voiceprint flow as a four-page pager: the nickname page first, then steps one to
 * three, in list order. Page changes come from values posted to the view model's getStatus, which
 * are used as the page position.
 */
package com.solvivik.smart.device.activity;

import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.base.BaseViewPagerAdapter;
import com.solvivik.smart.device.R;
import com.solvivik.smart.device.databinding.ActivityAddVoicePrintBinding;
import com.solvivik.smart.device.fragment.FragmentSetNickname;
import com.solvivik.smart.device.fragment.FragmentStep1;
import com.solvivik.smart.device.fragment.FragmentStep2;
import com.solvivik.smart.device.fragment.FragmentStep3;
import com.solvivik.smart.device.viewmodel.VoicePrintManageModel;

import java.util.ArrayList;
import java.util.List;

public class AddVoicePrintActivity extends BaseActivity<ActivityAddVoicePrintBinding, VoicePrintManageModel> {
    @Override
    public String getToolbarTitle() {
        return getString(R.string.add_voiceprint);
    }

    @Override
    public void init() {
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new FragmentSetNickname());
        fragmentList.add(new FragmentStep1());
        fragmentList.add(new FragmentStep2());
        fragmentList.add(new FragmentStep3());
        BaseViewPagerAdapter adapter = new BaseViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        // A limit equal to the page count (4) keeps every page's fragment alive, so earlier steps
        // keep their state while the pager moves between them.
        binding.viewPager.setOffscreenPageLimit(fragmentList.size());
        binding.viewPager.setAdapter(adapter);

        // Status is used directly as a position: 0 shows the nickname page and 3 shows
        // FragmentStep3.
        viewModel.getStatus().observe(this, status -> binding.viewPager.setCurrentItem(status));
    }

    @Override
    public ActivityAddVoicePrintBinding inflateBinding(LayoutInflater inflater) {
        return ActivityAddVoicePrintBinding.inflate(inflater);
    }
}
