package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCPTZ;
import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The anti-flicker setting of a camera: one check box per value of the data point
 * "ipc_anti_flicker" ("0" off, "1" 50 Hz, "2" 60 Hz), the current value checked. Checking another
 * value sends it to the camera; the list shows the camera's value again afterwards.
 */
public class CameraAntiFlickerPresenter {
    public static final String DP_ANTI_FLICKER = "ipc_anti_flicker";
    private static final String[] VALUES = {"0", "1", "2"};
    private static final int[] TITLES = {R.string.ipc_anti_flicker_off, R.string.ipc_anti_flicker_50hz,
            R.string.ipc_anti_flicker_60hz};

    private final Context mContext;
    private final BaseListActivity mView;
    private final IThingIPCPTZ mDpManager;
    private boolean destroyed;

    public CameraAntiFlickerPresenter(Context context, BaseListActivity view, String devId) {
        mContext = context;
        mView = view;
        mDpManager = ThingIPCSdk.getPTZInstance(devId);
        updateList();
    }

    /** The camera's value now, or null when it has no such data point. */
    private String currentValue() {
        if (mDpManager == null || !mDpManager.querySupportByDPCode(DP_ANTI_FLICKER)) {
            return null;
        }
        Object value = mDpManager.getCurrentValue(DP_ANTI_FLICKER, Object.class);
        return value == null ? null : String.valueOf(value);
    }

    private void updateList() {
        if (destroyed) {
            return;
        }
        String current = currentValue();
        List<BaseListActivity.ListItem> items = new ArrayList<>();
        for (int i = 0; i < VALUES.length; i++) {
            items.add(new BaseListActivity.ListItem(VALUES[i], mContext.getString(TITLES[i]),
                    BaseListActivity.ListItem.TYPE_CHECK, VALUES[i].equals(current)));
        }
        mView.updateSettingList(items);
    }

    public void onChecked(String value, boolean isChecked) {
        if (!isChecked || value.equals(currentValue()) || mDpManager == null) {
            // The checked value stays checked: it is a choice, not a toggle.
            updateList();
            return;
        }
        mDpManager.publishDps(DP_ANTI_FLICKER, value, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (!destroyed) {
                    CameraToastUtil.shortToast(mContext, R.string.fail);
                }
                updateList();
            }

            @Override
            public void onSuccess() {
                updateList();
            }
        });
    }

    public void onResume() {
        updateList();
    }

    public void onPause() {
    }

    public void onDestroy() {
        destroyed = true;
    }
}
