package com.calverex.smart.scene.device.datapoint.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;

import com.calverex.smart.scene.business.util.DeviceUtil;
import com.calverex.smart.scene.device.databinding.DeviceConditionDetailActivityBinding;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.calverex.smart.sdk.bean.DeviceBean;

import dagger.hilt.android.AndroidEntryPoint;

/** The page of a device condition, titled with the device's name ("index" set = an existing condition). */
@AndroidEntryPoint
public class DeviceConditionDetailActivity extends Hilt_DeviceConditionDetailActivity {
    public static final String EXTRA_DEVICE_ID = "deviceId";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceConditionDetailActivityBinding binding = DeviceConditionDetailActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        DeviceBean device = DeviceUtil.INSTANCE.getDevice(getIntent().getStringExtra(EXTRA_DEVICE_ID));
        binding.toolbar.setTitle(device == null ? "" : device.getName());
    }

    public static void launchDeviceConditionDetail(Context context, String deviceId, Integer index,
            ActivityResultLauncher<Intent> resultLauncher, boolean isFromRN, Integer conditionGenre, Integer bizType,
            SceneCondition deviceCondition) {
        Intent intent = new Intent(context, DeviceConditionDetailActivity.class);
        intent.putExtra(EXTRA_DEVICE_ID, deviceId);
        if (index != null) intent.putExtra("index", index.intValue());
        intent.putExtra("isFromRN", isFromRN);
        if (conditionGenre != null) intent.putExtra("conditionGenre", conditionGenre.intValue());
        if (bizType != null) intent.putExtra("bizType", bizType.intValue());
        if (deviceCondition != null) intent.putExtra("deviceCondition", deviceCondition);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (resultLauncher != null) resultLauncher.launch(intent);
        else context.startActivity(intent);
    }
}
