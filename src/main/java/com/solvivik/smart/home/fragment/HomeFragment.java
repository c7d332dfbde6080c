/*
 * Shows the home tab, with each room as a ViewPager page under a tab indicator, both rebuilt
 * whenever HomeViewModel publishes a room list. init creates the scene view model, wires the
 * observers and click handlers, creates the pager adapter and then reports active days. A refresh
 * starts on pull-to-refresh, and on resume when more than 5 seconds have passed since the last
 * resume refresh. In both cases the spinner is turned on and is cleared by the room-list observer.
 * The fragment registers as the data-change observer of TuyaApiManager and removes itself in
 * onDestroy.
 */
package com.solvivik.smart.home.fragment;

import android.content.Intent;
import android.view.LayoutInflater;

import com.lxj.xpopup.XPopup;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.solvivik.smart.base.BaseFragment;
import com.solvivik.smart.base.BaseViewPagerAdapter;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.device.activity.DeviceManagerActivity;
import com.solvivik.smart.home.R;
import com.solvivik.smart.home.databinding.FragmentHomeBinding;
import com.solvivik.smart.home.viewmodel.HomeViewModel;
import com.solvivik.smart.homemanager.activity.RoomManageActivity;
import com.solvivik.smart.listener.OnDataChangeObserver;
import com.solvivik.smart.scene.viewmodel.SceneViewModel;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.utils.DateUtils;
import com.solvivik.smart.utils.SharedPreferenceUtil;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

/**
 * 主入口的home
 */
public class HomeFragment extends BaseFragment<FragmentHomeBinding, HomeViewModel> implements OnDataChangeObserver {
    /**
     * Created with an empty list; its fragments are replaced on every room-list emission.
     */
    public BaseViewPagerAdapter pagerAdapter;
    /**
     * Milliseconds of the last refresh started by onResume; it starts at 0, so the first resume
     * always passes the 5-second check.
     */
    public long lastRefreshTime = 0;
    public SceneViewModel sceneViewModel;

    @Override
    public void init() {
        this.sceneViewModel = createViewModel(SceneViewModel.class);
        initListener();
        setupPager();
        reportActiveDays();
    }

    private void initListener() {
        TuyaApiManager.getInstance().setOnDataChangeObserver(this);

        // Each emission stops the spinner, rebuilds the tabs and the pages, and moves back to the
        // first page; exceptions are caught so that a failed rebuild is only logged.
        viewModel.getRoomListLiveData().observe(this, baseRoomBeans -> {
            try {
                binding.swipeRefresh.setRefreshing(false);
                binding.magicIndicator.removeAllViews();
                binding.magicIndicator.setNavigator(viewModel.createTabNavigator(binding.viewpager, baseRoomBeans));
                pagerAdapter.setFragments(viewModel.buildRoomFragments(baseRoomBeans));
                binding.viewpager.setCurrentItem(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        binding.rlMore.setOnClickListener(v -> {
            // A stored display type of 1 is used when none has been saved.
            int displayType = SharedPreferenceUtil.getInstance().get("display_type", 1);
            showDisplayMenu(displayType);
        });
        binding.swipeRefresh.setOnRefreshListener(() -> {
            binding.swipeRefresh.setRefreshing(true);
            // The spinner stays on until the room-list observer receives new data.
            viewModel.refreshHomes(0);
        });

        viewModel.onAttached(getActivity());
    }

    private void setupPager() {
        pagerAdapter = new BaseViewPagerAdapter(getChildFragmentManager(), new ArrayList<>());
        binding.viewpager.setAdapter(pagerAdapter);
        // Binds the indicator to the pager so that tab selection and page scrolling stay in step.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewpager);

    }

    @Override
    public void onDataChanged() {
    }

    public final void showDisplayMenu(int displayType) {
        String[] actions;
        int[] icons;
        // Display type 1 offers the list-sort entry with its icon, and any other value offers the
        // grid-sort entry; the other two entries are the same in both cases.
        if (displayType == 1) {
            actions = new String[]{getString(R.string.sl_homepage_list_sort), getString(R.string.hs_home_camera_manage), getString(R.string.room_manage)};
            icons = new int[]{R.drawable.icon_list_display, R.drawable.icon_device_manager, R.drawable.icon_room_manager};
        } else {
            actions = new String[]{getString(R.string.sl_homepage_grid_sort), getString(R.string.hs_home_camera_manage), getString(R.string.room_manage)};
            icons = new int[]{R.drawable.icon_grid_display, R.drawable.icon_device_manager, R.drawable.icon_room_manager};
        }
        new XPopup.Builder(getActivity())
                .atView(binding.rlMore) //依附于所点击的View
                .asAttachList(actions, icons,
                        (position, text) -> {
                            // Positions follow the array order: 0 switches the display type (1
                            // becomes 0, anything else becomes 1), 1 opens device management and 2
                            // opens room management.
                            if (position == 0) {
                                if (displayType == 1) viewModel.setDisplayType(0);
                                else viewModel.setDisplayType(1);
                            } else if (position == 2)
                                startActivity(new Intent(getActivity(), RoomManageActivity.class));
                            else if (position == 1)
                                startActivity(new Intent(getActivity(), DeviceManagerActivity.class));
                        })
                .show();
    }

    @Override
    public FragmentHomeBinding inflateBinding(LayoutInflater inflater) {
        return FragmentHomeBinding.inflate(inflater);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the registration made in initListener so that the manager no longer calls back
        // into a destroyed fragment.
        TuyaApiManager.getInstance().removeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // For example, a resume at 10000 ms after a refresh at 7000 ms gives 3000, which is not
        // above 5000, so no refresh starts.
        if (getUserVisibleHint() && getContext() != null && System.currentTimeMillis() - lastRefreshTime > 5000) {
            lastRefreshTime = System.currentTimeMillis();
            binding.swipeRefresh.setRefreshing(true);
            viewModel.refreshHomes(0);
        }
    }

    public final void reportActiveDays() {
        // The stored value is the start of the next day, so the report runs at most once until
        // that moment; a default of 0 makes the first run report.
        long lastReportTime = SharedPreferenceUtil.getInstance().get("active_days", (long) 0);
        if (System.currentTimeMillis() > lastReportTime) {
            User user = ThingHomeSdk.getUserInstance().getUser();
            // When the SDK has no user, the uid saved in preferences is used, or an empty string
            // if none was saved.
            String uid = user != null ? user.getUid() : SharedPreferenceUtil.getInstance().get(Constant.uidKey, "");
            viewModel.onDeviceBindingChanged(uid, "activeDays");
            SharedPreferenceUtil.getInstance().put("active_days", DateUtils.getTomorrowStartMillis());
        }
    }

}
