// Stand-in for the camera panel API (com.calverex.smart.ipc.panel.api.recognition): the steps of a bird identification
package com.calverex.smart.ipc.panel.api.recognition;

import androidx.lifecycle.Lifecycle;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.ipc.panel.api.base.utils.UploadFileHelper;
import com.calverex.smart.ipc.panel.api.bean.ImageUrlGetBean;
import com.calverex.smart.ipc.panel.api.recognition.bean.RecognitionResult;
import com.calverex.smart.ipc.panel.api.recognition.bean.RecognitionServiceEnum;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface IRecognitionModel {
    void getBirdIdentityCapacity(String devId, Business.ResultListener<Boolean> listener);

    void getBirdIdentityService(String devId, Business.ResultListener<RecognitionServiceEnum> listener);

    void getUploadSign(String imageName, File imgFile, String dataId, String bizCode, Business.ResultListener<ImageUrlGetBean> listener);

    void identityBird(ImageUrlGetBean bean, Business.ResultListener<RecognitionResult> listener);

    void snapshotSilence(OperationDelegateCallBack callBack);

    void uploadFile(ImageUrlGetBean bean, File file, Function1<Float, Unit> onProgress, Function1<UploadFileHelper.FileUploadData, Unit> onResult);

    void attach(Lifecycle lifecycle);

    void detach();

    void cancelBirdIdentity();

    void onDestroy();
}
