/*
 * Shows the control panel for one device: a connection tile, a volume bar and a four-row menu that
 * opens the per-device settings screens. On start, init marks the connection as up, tints the
 * volume bar with the theme colour, builds the menu and then attaches the listeners. The two
 * update methods change only the look of the Wi-Fi and second status tiles. Each of them switches
 * between a highlighted and a neutral set of colours, icon and background.
 */
package com.solvivik.smart.device.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;

import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.base.BaseItemBean;
import com.solvivik.smart.device.R;
import com.solvivik.smart.device.databinding.ActivityMofeiPanelBinding;
import com.solvivik.smart.device.view.VolumeSeekBar;
import com.solvivik.smart.device.viewmodel.MofeiPanelViewModel;

import java.util.ArrayList;
import java.util.List;

public class MofeiPanelActivity extends BaseActivity<ActivityMofeiPanelBinding, MofeiPanelViewModel> {

    @Override
    public String getToolbarTitle() {
        return getString(R.string.device_controller);
    }

    @Override
    public void init() {
        // The panel always starts in the connected look; calling updateConnectionState(false)
        // later switches the Wi-Fi tile to grey text, the normal icon and the white background.
        updateConnectionState(true);
        binding.volumeSeekBar.setProgressColor(getResources().getColor(R.color.main_theme_color));
        setupMenu();
        initListener();
    }

    @Override
    public ActivityMofeiPanelBinding inflateBinding(LayoutInflater layoutInflater) {
        return ActivityMofeiPanelBinding.inflate(layoutInflater);
    }

    private void initListener() {
        binding.volumeSeekBar.setOnProgressChange(new VolumeSeekBar.OnProgressChange() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onProgressFinished(int progress) {

            }
        });
        // The pencil icon opens the editor for the device's information, separate from the
        // read-only info row in the menu.
        binding.editIcon.setOnClickListener(v -> {
            startActivity(new Intent(MofeiPanelActivity.this, DeviceInfoEditActivity.class));
        });
    }

    public final void updateConnectionState(boolean isConnected) {
        binding.wifiText.setTextColor(isConnected ? Color.WHITE : getResources().getColor(R.color.titleColor));
        binding.wifiNameText.setTextColor(isConnected ? getResources().getColor(R.color.white_60) : getResources().getColor(R.color.greyColor));
        binding.wifiIcon.setImageResource(isConnected ? R.drawable.icon_wifi_select : R.drawable.icon_wifi_normal);
        binding.wifiContainer.setBackground(isConnected ? getResources().getDrawable(R.drawable.shape_theme_10) : getResources().getDrawable(R.drawable.shape_white_10));
    }

    /**
     * Same pattern as updateConnectionState, applied to the blue* views: true gives white and 60%
     * white text, the selected icon and the theme background; false gives the neutral set.
     */
    public final void updateWifiStatus(boolean isWifi) {
        binding.blueText.setTextColor(isWifi ? Color.WHITE : getResources().getColor(R.color.titleColor));
        binding.blueStatusText.setTextColor(isWifi ? getResources().getColor(R.color.white_60) : getResources().getColor(R.color.greyColor));
        binding.blueIcon.setImageResource(isWifi ? R.drawable.icon_wifi_select : R.drawable.icon_wifi_normal);
        binding.blueContainer.setBackground(isWifi ? getResources().getDrawable(R.drawable.shape_theme_10) : getResources().getDrawable(R.drawable.shape_white_10));
    }

    /**
     * Builds the menu rows in a fixed order, and the click handler below depends on that order: 0
     * voiceprint, 1 interactive mode, 2 night mode, 3 device information.
     */
    public final void setupMenu() {
        List<BaseItemBean> list = new ArrayList<>();
        String[] titles = {
                getString(R.string.voiceprint_management),
                getString(R.string.interactive_mode),
                getString(R.string.night_mode),
                getString(R.string.device_information)
        };
        for (int i = 0; i < titles.length; i++) {
            BaseItemBean baseItemBean = new BaseItemBean();
            // Only the fourth row (index 3, device information) is created with enabled set to
            // true; the other three get false.
            baseItemBean.setEnabled(i == 3);
            baseItemBean.setTitle(titles[i]);
            list.add(baseItemBean);
        }
        binding.listItem.setData(list);
        // The click handler routes by position alone, so reordering the titles array also requires
        // reordering these branches. Any position outside 0 to 3 does nothing.
        binding.listItem.setOnItemClickListener((adapter, view, position) -> {
            if (position == 0) {
                startActivity(new Intent(this, VoicePrintManageActivity.class));
            } else if (position == 1) {
                startActivity(new Intent(this, InteractiveModeActivity.class));
            } else if (position == 2) {
                startActivity(new Intent(this, NightModeActivity.class));
            } else if (position == 3) {
                startActivity(new Intent(this, DeviceInfoActivity.class));
            }
        });
    }
}
