/*
 * Builds a new home from a typed name and an optional map location, then calls the view model's
 * createHome and closes with a success toast once getSuccess emits true. The location row opens
 * the "map_location_setting" route with request code 400. A reply with result code 10001 stores
 * the coordinates in the fields and shows the address in the row. The save action sends the row
 * text as the location name unless it still shows the unset placeholder.
 */
package com.solvivik.smart.homemanager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.calverex.smart.api.router.UrlRouter;
import com.solvivik.module.homemanager.R;
import com.solvivik.module.homemanager.databinding.ActivityCreateHomeBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.homemanager.viewmodel.HomeSettingViewModel;
import com.solvivik.smart.utils.ToastUtil;

public class CreateHomeActivity extends BaseActivity<ActivityCreateHomeBinding, HomeSettingViewModel> {


    /**
     * These stay 0 until a location result arrives, so createHome gets 0, 0 if no location was
     * chosen.
     */
    public double longitude;
    public double latitude;

    @Override
    public void init() {
        setTitle(getString(R.string.save));
        setTitleBarVisible(true);

        binding.homeLocationBinding.labelText.setText(R.string.family_location);
        binding.homeLocationBinding.valueText.setText(R.string.unsetting);
        binding.homeLocationBinding.getRoot().setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // Coordinates are sent only when the view model already holds a home; otherwise the
            // map screen receives an empty bundle.
            if (viewModel.getHome() != null) {
                bundle.putDouble("lat", viewModel.getHome().getLat());
                bundle.putDouble("lng", viewModel.getHome().getLon());
            }
            UrlRouter.execute(UrlRouter.makeBuilder(this, "map_location_setting", bundle, 400));

        });

        viewModel.getSuccess().observe(this,is->{
            if (is){
                ToastUtil.showResToast(R.string.success);
                finish();
            }
        });
    }


    @Override
    public String getToolbarTitle() {
        return getString(R.string.create_family);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result code leaves the stored coordinates and the row text
        // unchanged.
        if (requestCode == 400 && resultCode == 10001) {
            if (data != null) {
                this.longitude = data.getDoubleExtra("lng", 0);
                this.latitude = data.getDoubleExtra("lat", 0);
                binding.homeLocationBinding.valueText.setText(data.getStringExtra("address"));
            }
        }
    }

    @Override
    public void onRightClick(View view) {
        if (TextUtils.isEmpty(binding.etName.getText())) {
            ToastUtil.showInfoToast(getString(R.string.please_input_home_name));
        } else {
            // If the row still shows the unsetting string, an empty name is sent instead of that
            // placeholder. After a map reply the row holds the returned address, which is sent as
            // is.
            String locationName = TextUtils.equals(getString(R.string.unsetting), binding.homeLocationBinding.valueText.getText().toString())?"":binding.homeLocationBinding.valueText.getText().toString();
            viewModel.createHome(binding.etName.getText().toString(), longitude, latitude, locationName);
        }
    }

    @Override
    public ActivityCreateHomeBinding inflateBinding(LayoutInflater inflater) {
        return ActivityCreateHomeBinding.inflate(inflater);
    }
}
