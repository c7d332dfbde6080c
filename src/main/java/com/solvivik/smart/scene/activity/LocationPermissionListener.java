/*
 * Handles the result of the coarse-location permission prompt that
 * MiffyEffectivePeriodActivity.locatePosition starts. Once the permission is granted, it reads the
 * device coordinates and passes them to that activity's city lookup. Denial and raw permission
 * results are ignored.
 */
package com.solvivik.smart.scene.activity;

import com.calverex.smart.permission.ui.callback.PermissionUIListener;
import com.solvivik.smart.scene.utils.SceneUtils;

import java.util.List;

class LocationPermissionListener implements PermissionUIListener {
    final MiffyEffectivePeriodActivity activity;

    public LocationPermissionListener(MiffyEffectivePeriodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted(List<String> grantedPermissionArray, boolean isAllPermissionGranted) {
        // Runs on every grant callback, whatever isAllPermissionGranted reports.
        SceneUtils.getLocation((longitude, latitude) -> {
            MiffyEffectivePeriodActivity.locateCityOnActivity(activity, longitude, latitude);
        });
    }

    @Override
    public void onDenied(List<String> deniedPermissionArray) {

    }

    @Override
    public void onPermissionOriginResult(String[] permissions, int[] grantResults) {

    }
}
