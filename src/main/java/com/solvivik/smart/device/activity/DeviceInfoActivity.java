/*
 * Lists four device properties (version, number, Wi-Fi MAC and Bluetooth MAC) as rows built from
 * BaseItemBean objects. Every row gets the same fixed subtitle string, and the data is set once in
 * init with no view-model input.
 */
package com.solvivik.smart.device.activity;

import android.view.LayoutInflater;

import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.base.BaseItemBean;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.device.R;
import com.solvivik.smart.device.databinding.ActivityDeviceInfoBinding;

import java.util.ArrayList;
import java.util.List;

public class DeviceInfoActivity extends BaseActivity<ActivityDeviceInfoBinding, BaseViewModel> {

    @Override
    public String getToolbarTitle() {
        return getString(R.string.device_information);
    }

    @Override
    public void init() {
        List<BaseItemBean> beans = new ArrayList<>();
        int[] names = {R.string.device_version, R.string.device_number, R.string.wif_mac_address, R.string.bluetooth_mac_address};
        for (int i = 0; i < names.length; i++) {
            BaseItemBean itemBean = new BaseItemBean();
            // Only the final row is enabled: with four names, i == 3 holds just for the Bluetooth
            // MAC entry.
            itemBean.setEnabled(i == names.length - 1);
            itemBean.setTitle(getString(names[i]));
            // Every row is marked checked and given identical subtitle text.
            itemBean.setChecked(true);
            itemBean.setSubtitle("375324834394223dsu");
            beans.add(itemBean);
        }
        binding.listItem.setData(beans);
    }

    @Override
    public ActivityDeviceInfoBinding inflateBinding(LayoutInflater inflater) {
        return ActivityDeviceInfoBinding.inflate(inflater);
    }
}
