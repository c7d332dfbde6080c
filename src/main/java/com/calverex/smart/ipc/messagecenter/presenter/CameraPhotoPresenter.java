package com.calverex.smart.ipc.messagecenter.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.ipc.messagecenter.model.BaseMediaPlayerModel;
import com.calverex.smart.ipc.messagecenter.view.ICameraPhotoView;
import com.calverex.smart.ipc.panel.api.playback.banner.CameraCloudBannerBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The message picture page's presenter: the cloud banner and cloud status of the camera, and deleting the message.
 * Results come back as the media model's messages (11005 delete, 11006 banner, 11007 cloud status).
 */
public class CameraPhotoPresenter extends BasePresenter {
    private final ICameraPhotoView mView;
    private final BaseMediaPlayerModel mModel;

    public CameraPhotoPresenter(Context context, ICameraPhotoView view) {
        super(context);
        mView = view;
        String devId = context instanceof BaseCameraActivity ? ((BaseCameraActivity) context).getDevId() : null;
        mModel = new BaseMediaPlayerModel(context, devId == null ? "" : devId, mHandler);
    }

    public void getCloudBannerInfo(String devId) {
        mModel.getCloudBannerInfo(devId);
    }

    public void queryCloudServiceStatus(String devId) {
        mModel.queryCloudServiceStatus(devId);
    }

    public void deleteMessage(String id) {
        List<String> ids = new ArrayList<>();
        ids.add(id);
        mModel.deleteMessage(ids);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 11005:
                if (msg.arg1 == 0) {
                    mView.finishActivity();
                    mView.deleteMessageSuccess((String) msg.obj);
                } else {
                    mView.deleteMessageFail();
                }
                break;
            case 11006:
                if (msg.arg1 == 0) {
                    mView.cloudBanner((CameraCloudBannerBean) msg.obj);
                }
                break;
            case 11007:
                if (msg.arg1 == 0) {
                    mView.cloudServiceStatus((CloudStatusBean) msg.obj);
                }
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mModel.onDestroy();
    }
}
