// Stand-in for the camera panel API (com.calverex.smart.ipc.panel.api): the doorbell call's screen
package com.calverex.smart.ipc.panel.api.doorbell;

import com.calverex.smart.sdk.bean.DeviceBean;

public interface IDoorBellView {
    void showLoading();

    void hideLoading();

    void finishActivity();

    void onGetDeviceBean(DeviceBean deviceBean);

    void loadPicture(String url, String key);
}
