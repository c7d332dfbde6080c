/*
 * Runs the device-search screen: it starts a search animation, asks the view model to set up
 * Bluetooth, and shows each device reported through the view model's LiveData in a popup list.
 * Tapping an entry asks the view model to connect to that device, and a true connect result closes
 * the screen. The toolbar back action and the hardware back key both open the view model's exit
 * dialog instead of leaving directly.
 */
package com.solvivik.module.connect.activity;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.lxj.xpopup.XPopup;
import com.solvivik.module.connect.R;
import com.solvivik.module.connect.bean.Device;
import com.solvivik.module.connect.databinding.ActivityConnectingBinding;
import com.solvivik.module.connect.view.DeviceListPop;
import com.solvivik.module.connect.viewmodel.ConnectViewModel;
import com.solvivik.smart.base.BaseActivity;

public class ConnectingActivity extends BaseActivity<ActivityConnectingBinding, ConnectViewModel> {

    public DeviceListPop devicePop;

    @Override
    public String getToolbarTitle() {
        return getString(R.string.network_configuration);
    }

    @Override
    public void init() {
        devicePop = new DeviceListPop(this, getString(R.string.device_connect));
        // The tapped position is mapped back to the Device held by the popup at that index.
        devicePop.setOnItemClickListener((adapter, view, position) -> {
            Device d = devicePop.getDevice(position);
            viewModel.connectDevice(d);
        });
        binding.searchView.setColor(Color.parseColor("#30bbff"));
        binding.searchView.start();
        viewModel.initBluetoothManager();
        initListener();
    }

    private void initListener() {
        viewModel.getDeviceLiveData().observe(this, this::showDevice);
        viewModel.getConnectResultLiveData().observe(this, b -> {
           if (b) finish();
        });
    }

    /**
     * The popup is shown only when it is not already visible, so the first reported device opens
     * it and later devices are appended to the open list.
     */
    public final void showDevice(Device device) {
        if (!devicePop.isShow()) {
            new XPopup.Builder(this).asCustom(devicePop).show();
        }
        devicePop.addDevice(device);
    }

    @Override
    public ActivityConnectingBinding inflateBinding(LayoutInflater layoutInflater) {
        return ActivityConnectingBinding.inflate(layoutInflater);
    }

    @Override
    public void onBack(View v) {
        viewModel.showExitDialog(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        binding.searchView.stop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            viewModel.showExitDialog(this);
            // Returning true consumes the back key, so the default handling does not finish the
            // activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
