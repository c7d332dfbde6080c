/*
 * Hosts the scene list screen: a pager with two child pages, tap-to-run and automation, linked to
 * a tab indicator, plus a button that toggles list or grid display and an add button. The display
 * icon follows the view model's display-mode LiveData. Scenes are reloaded through the view model
 * when the page becomes visible to the user. They are also reloaded one second after each resume
 * while visible, by a Timer that onPause cancels.
 */
package com.solvivik.smart.scene.fragment;

import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.calverex.smart.scene.business.util.RelationUtil;
import com.calverex.smart.scene.construct.guide.ConstructGuideActivity;
import com.solvivik.smart.base.BaseFragment;
import com.solvivik.smart.base.BaseViewPagerAdapter;
import com.solvivik.smart.scene.R;
import com.solvivik.smart.scene.databinding.FragmentSceneBinding;
import com.solvivik.smart.scene.viewmodel.SceneViewModel;
import com.solvivik.smart.utils.DialogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

/**
 * 场景列表页面
 */

public class SceneFragment extends BaseFragment<FragmentSceneBinding, SceneViewModel> {
    /**
     * Pages in tab order; initTabs appends to this list, and the titles list must stay in the same
     * order.
     */
    public final List<Fragment> fragments = new ArrayList<>();
    /**
     * Pending delayed reload scheduled by onResume; null when none is scheduled.
     */
    private Timer timer;

    private void initTabs() {
        fragments.add(new FragmentTapRun());
        fragments.add(new FragmentAutomation());
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.tap_to_run));
        titles.add(getString(R.string.automation));

        BaseViewPagerAdapter baseViewPagerAdapter = new BaseViewPagerAdapter(getChildFragmentManager(), fragments);
        binding.viewPager.setAdapter(baseViewPagerAdapter);
        // The view model builds the navigator from the same titles, and ViewPagerHelper then keeps
        // the selected tab and the pager's page in step.
        binding.tabIndicator.setNavigator(viewModel.createNavigator(binding.viewPager, titles));
        ViewPagerHelper.bind(binding.tabIndicator, binding.viewPager);
    }

    @Override
    public void init() {
        initTabs();

        // Sets the icon from the mode read now; the observer below updates it on later changes.
        updateViewModeIcon(viewModel.readDisplayMode());
        binding.displayButton.setOnClickListener(
                view -> viewModel.toggleDisplayMode());
        // Observed with the view lifecycle owner, so the observer lives only as long as this
        // fragment's view.
        viewModel.getDisplayMode().observe(getViewLifecycleOwner(), this::updateViewModeIcon);
        binding.addButton.setOnClickListener(view -> {
            RelationUtil relationUtil = RelationUtil.INSTANCE;
            // Only admins may start creating a scene; other members get a dialog telling them to
            // contact the manager.
            if (relationUtil.isAdmin()) {
                ConstructGuideActivity.Companion.launchConstructGuide(requireContext(), null);
            } else {
                DialogUtil.showConfirmDialogWithFlag((AppCompatActivity) requireActivity(), getString(R.string.thing_member_not_operate),
                        getString(R.string.thing_contact_manager), "", getString(R.string.got_it), true, null);
            }
        });
    }

    /**
     * Mode 0 shows the list icon, and any other value shows the grid icon.
     */
    public final void updateViewModeIcon(int mode) {
        binding.displayButton.setImageResource(
                (mode == 0) ? R.drawable.icon_scene_list :
                        R.drawable.icon_scene_grid);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // viewModel may still be null if the hint arrives before the fragment is set up, so the
        // load is skipped in that case.
        if (isVisibleToUser && viewModel != null) {
            viewModel.loadScenes();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reload the scenes after a short delay
        if (getUserVisibleHint()) {
            timer = new Timer();
            // The TimerTask runs on the Timer's own background thread, not the main thread, 1000
            // ms after scheduling.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    viewModel.loadScenes();
                }
            }, 1000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling drops a reload that is still pending, so pausing within the delay stops it
        // from firing.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public FragmentSceneBinding inflateBinding(LayoutInflater inflater) {
        return FragmentSceneBinding.inflate(inflater);
    }
}
