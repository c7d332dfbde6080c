/*
 * Lists the devices a user can choose for a scene, with one tab per room. The condition type extra
 * decides whether action devices or condition devices are loaded. When the view model's
 * device-group map arrives, each room key yields a tab title and a MiffyDeviceChooseFragment
 * holding that room's non-group devices and the scene from the intent. The titles and fragments
 * then feed a pager and its tab strip. A null or empty map shows the empty-state text instead.
 */
package com.solvivik.smart.scene.activity;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.calverex.smart.scene.business.util.RoomData;
import com.calverex.smart.scene.device.databinding.DeviceChooseActivityBinding;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.constant.DeviceType;
import com.calverex.smart.scene.model.device.DeviceChooseItem;
import com.calverex.smart.widget.adapter.SectionPagerAdapter;
import com.solvivik.smart.scene.fragment.MiffyDeviceChooseFragment;
import com.solvivik.smart.scene.viewmodel.SceneViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Scene device choose.
 */
@SuppressLint("NonConstantResourceId")
public class MiffyDeviceChooseActivity extends MiffySceneBaseActivity<DeviceChooseActivityBinding, SceneViewModel> {

    public static final String EXTRA_CONDITION_TYPE = "extra_condition_type";
    public static final String EXTRA_SCENE_DETAIL_DATA = "extra_scene_detail_data";

    @Override
    public void init() {
        // The default 0 selects action devices. Any other value is passed as-is to the condition
        // loader.
        int conditionType = getIntent().getIntExtra(EXTRA_CONDITION_TYPE, 0);
        binding.ivBackArrow.setOnClickListener(view -> finish());
        viewModel.postShowLoading();
        if (conditionType == 0) {
            viewModel.loadActionDeviceGroups();
        } else {
            viewModel.loadConditionDeviceGroups(conditionType);
        }

        viewModel.getDeviceGroups().observe(this, deviceGroups -> {
            // Loading is ended before the result is checked, so an empty result also clears the
            // spinner.
            viewModel.postLoadingSuccessAsync();
            if (deviceGroups != null && deviceGroups.size() > 0) {
                List<String> tabTitle = new ArrayList<>();
                List<Fragment> fragmentList = new ArrayList<>();
                // The position counts rooms in the map's key iteration order and gives each
                // fragment its tab index. Titles and fragments are added in the same loop, so
                // index i of both arrays refers to the same room.
                int position = 0;
                for (RoomData key : deviceGroups.keySet()) {
                    tabTitle.add(key.getName());
                    List<DeviceChooseItem> list = new ArrayList<>();
                    // A room whose list is null or empty still gets a tab, with an empty device
                    // list.
                    if (deviceGroups.get(key) != null && deviceGroups.get(key).size() > 0) {
                        for (DeviceChooseItem item : deviceGroups.get(key)) {
                            // Group devices are left out, so a room holding only groups shows an
                            // empty tab.
                            if (DeviceType.GROUP_DEVICE == item.getDeviceType()) {
                                continue;
                            }
                            list.add(item);
                        }
                    }
                    // The scene is read from the intent again for each room's fragment.
                    MiffyDeviceChooseFragment fragment = new MiffyDeviceChooseFragment(position, list, (NormalScene) getIntent().getSerializableExtra(EXTRA_SCENE_DETAIL_DATA));
                    fragmentList.add(fragment);
                    position++;
                }
                // Both arrays keep the same order, so each title stays paired with its room's
                // fragment.
                SectionPagerAdapter sectionPagerAdapter =
                        new SectionPagerAdapter(getSupportFragmentManager(),
                                tabTitle.toArray(new String[0]),
                                fragmentList.toArray(new Fragment[0]),
                                null,
                                null
                        );
                binding.vpChooseDevice.setAdapter(sectionPagerAdapter);
                // The tab strip is bound after the pager has its adapter, so it can read the
                // titles from that adapter.
                binding.tabChooseDevice.setViewPager(binding.vpChooseDevice);
            } else {
                // This runs only when there are no rooms at all; rooms without devices still
                // produce tabs.
                binding.tvDeviceEmpty.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public String getToolbarTitle() {
        return null;
    }

    @Override
    public DeviceChooseActivityBinding inflateBinding(LayoutInflater layoutInflater) {
        return DeviceChooseActivityBinding.inflate(layoutInflater);
    }
}
