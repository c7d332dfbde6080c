package com.calverex.smart.ipc.messagecenter.view;

import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean;
import com.calverex.smart.ipc.panel.api.playback.banner.CameraCloudBannerBean;

/**
 * What the presenters of the message media pages (picture, video) tell their page.
 */
public interface ICameraMediaView {
    void showToast(int resId);

    void finishActivity();

    void deleteMessage(String messageId);

    void deleteMessageSuccess(String messageId);

    void deleteMessageFail();

    void cloudBanner(CameraCloudBannerBean bean);

    void cloudServiceStatus(CloudStatusBean bean);
}
