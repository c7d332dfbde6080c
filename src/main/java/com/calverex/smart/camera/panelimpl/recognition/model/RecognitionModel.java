/*
 * Model behind bird recognition on a camera panel: it checks whether the product has a bird
 * ability, checks the state of the recognition service, takes a silent snapshot, obtains a signed
 * upload target, uploads the image and requests identification. The ImageUrlGetBean returned
 * through getUploadSign carries the URL, secret key and headers that uploadFile uses, and
 * identityBird sends that same bean. Network work goes through a PanelBusiness and a
 * RecognitionBusiness; cancelBirdIdentity cancels their pending requests and swaps in fresh
 * instances. onDestroy sets both to null, after which the request methods return without calling
 * their listeners.
 */
package com.calverex.smart.camera.panelimpl.recognition.model;

import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.camera.sdk.bean.IPCSnapshotConfig;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.camera.api.ThingCameraConstants;
import com.calverex.smart.camera.base.business.PanelBusiness;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.panelimpl.base.panelbase.BaseCameraModel;
import com.calverex.smart.camera.panelimpl.recognition.business.RecognitionBusiness;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.chaos.L;
import com.calverex.smart.ipc.panel.api.base.utils.UploadFileHelper;
import com.calverex.smart.ipc.panel.api.bean.ImageUrlGetBean;
import com.calverex.smart.ipc.panel.api.bean.ProductAbilityVO;
import com.calverex.smart.ipc.panel.api.recognition.IRecognitionModel;
import com.calverex.smart.ipc.panel.api.recognition.bean.RecognitionResult;
import com.calverex.smart.ipc.panel.api.recognition.bean.RecognitionServiceEnum;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class RecognitionModel extends BaseCameraModel implements IRecognitionModel {
    public static final int EXTRA_RECOGNITION_SING_SUCCESS = 0x01;
    public static final int EXTRA_RECOGNITION_SING_FAILED = 0x02;

    static final String TAG = "RecognitionModel";

    /**
     * Each request method checks its helper for null first, so after onDestroy those calls end
     * silently with no callback.
     */
    PanelBusiness panelBusiness = new PanelBusiness();
    RecognitionBusiness recognitionBusiness = new RecognitionBusiness();
    UploadFileHelper uploadFileHelper = new UploadFileHelper(MicroContext.getApplication());


    /**
     * Pause and resume do nothing here; resources are released only in onDestroy.
     */
    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {
        
    }

    public RecognitionModel(String devId) {
        super(devId);
    }

    @Override
    public void getBirdIdentityCapacity(String devId, Business.ResultListener<Boolean> listener) {
        if (panelBusiness == null) {
            return;
        }
        L.i(TAG, "getBirdIdentityCapacity----enter");
        panelBusiness.getBirdIdentityAbility(devId, new Business.ResultListener<ProductAbilityVO>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ProductAbilityVO result, String errorMessage) {
                L.e(TAG, "getBirdIdentityCapacity  onFailure");
                if (listener != null) {
                    // A failed request is reported through onSuccess with false, so callers see
                    // "no bird ability" rather than an error.
                    listener.onSuccess(bizResponse, false, errorMessage);
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ProductAbilityVO result, String errorMessage) {
                boolean isSupportBird = false;
                // The result is true only when the ability is open and extConfig parses to JSON
                // whose animal_ability_conf.type equals "bird"; for example,
                // {"animal_ability_conf":{"type":"bird"}} gives true, while "cat" gives false.
                try {
                    if (result != null) {
                        if (result.isOpen()) {
                            String extConfig = result.getExtConfig();
                            JSONObject jsonObject = JSON.parseObject(extConfig);
                            JSONObject animalJson = jsonObject.getJSONObject("animal_ability_conf");
                            String type = animalJson.getString("type");
                            if (TextUtils.equals("bird", type)) {
                                isSupportBird = true;
                            }
                        }
                    }
                } catch (Exception e) {
                    // A null or malformed extConfig, or a missing animal_ability_conf object,
                    // throws inside the try block and lands here as false.
                    isSupportBird = false;
                    e.printStackTrace();
                }
                L.e(TAG, "getBirdIdentityCapacity  onSuccess result=" + isSupportBird);
                if (listener != null) {
                    listener.onSuccess(bizResponse, isSupportBird, errorMessage);
                }
            }
        });
    }

    @Override
    public void getBirdIdentityService(String devId, Business.ResultListener<RecognitionServiceEnum> listener) {
        if (recognitionBusiness == null) {
            return;
        }
        L.i(TAG, "getBirdIdentityService----enter");
        // The service check is keyed by this model's UUID together with the devId argument.
        recognitionBusiness.getVasServiceCheck(getUUID(), devId, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, String result, String errorMessage) {
                L.e(TAG, "getBirdIdentityService onFailure");
                // On failure the listener receives DEFAULT as the result alongside the error
                // message.
                listener.onFailure(bizResponse, RecognitionServiceEnum.DEFAULT, errorMessage);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, String result, String errorMessage) {
                RecognitionServiceEnum enumService = RecognitionServiceEnum.DEFAULT;
                // The match is exact and case-sensitive: "expire" maps to EXPIRE, while "Expire",
                // an unknown word or an empty result stays DEFAULT.
                if (!TextUtils.isEmpty(result)) {
                    switch (result) {
                        case "never":
                            enumService = RecognitionServiceEnum.NEVER;
                            break;
                        case "expire":
                            enumService = RecognitionServiceEnum.EXPIRE;
                            break;
                        case "running":
                            enumService = RecognitionServiceEnum.RUNNING;
                            break;
                    }
                }
                L.i(TAG, "getBirdIdentityService  onSuccess result=" + enumService);
                if (listener != null) {
                    listener.onSuccess(bizResponse, enumService, errorMessage);
                }
            }
        });
    }

    @Override
    public void getUploadSign(String imageName, File imgFile, String dataId, String bizCode, Business.ResultListener<ImageUrlGetBean> listener) {
        if (panelBusiness == null) {
            return;
        }
        L.i(TAG, "getUploadSign enter");
        // The device id comes from the model, not from a parameter, and the signed bean goes
        // straight to the caller's listener.
        panelBusiness.getUploadSign(getDevId(), imageName, imgFile, dataId, bizCode, listener);
    }

    @Override
    public void identityBird(ImageUrlGetBean bean, Business.ResultListener<RecognitionResult> listener) {
        if (recognitionBusiness == null) {
            return;
        }
        L.i(TAG, "identityBird enter");
        // Identification uses the bean from getUploadSign, so the image must already have been
        // uploaded to that bean's URL.
        recognitionBusiness.identityBird(getDevId(), bean, listener);
    }

    @Override
    public void onDestroy() {
        // Each helper is destroyed before being nulled, and super.onDestroy runs last.
        if (recognitionBusiness != null) {
            recognitionBusiness.onDestroy();
        }
        if (panelBusiness != null) {
            panelBusiness.onDestroy();
        }
        panelBusiness = null;
        recognitionBusiness = null;
        super.onDestroy();
    }

    @Override
    public void snapshotSilence(OperationDelegateCallBack operationDelegateCallBack) {
        L.i(TAG, "snapshotSilence enter");
        // The snapshot path is derived per device, the image is taken without rotation and is also
        // saved to the album; success or failure arrives through the callback.
        String filePath = IPCCameraUtils.recordSnapshotPath(getDevId());
        IPCSnapshotConfig ipcSnapshotConfig = new IPCSnapshotConfig();
        ipcSnapshotConfig.setDictionary(filePath);
        ipcSnapshotConfig.setRotateMode(ThingCameraConstants.Rotation.Rotation_0.value());
        ipcSnapshotConfig.setSaveToAlbum(true);
        mThingSmartCamera.snapshotWithConfig(MicroContext.getApplication(), ipcSnapshotConfig, operationDelegateCallBack);
    }

    @Override
    public void uploadFile(ImageUrlGetBean bean, File fileParam, Function1<Float, Unit> onProgress, Function1<UploadFileHelper.FileUploadData, Unit> onResult) {
        L.i(TAG, "uploadFile enter");
        // The upload target, secret key and headers all come from the signed bean; progress is
        // reported as a Float and completion through onResult.
        uploadFileHelper.fileUpload(bean.getUrl(), fileParam, bean.getSecretKey(), bean.getHeaders(), onProgress, onResult);
    }

    /**
     * Attach and detach do nothing, so the model does not observe the lifecycle it is given.
     */
    @Override
    public void attach(Lifecycle lifecycle) {
    }

    @Override
    public void detach() {

    }

    @Override
    public void cancelBirdIdentity() {
        L.i(TAG, "cancelBirdIdentity enter");
        // Pending requests are cancelled and fresh helpers created so that a new identification
        // can start afterwards; after onDestroy the helpers stay null.
        if (panelBusiness != null) {
            panelBusiness.cancelAll();
            panelBusiness = new PanelBusiness();
        }
        if (recognitionBusiness != null) {
            recognitionBusiness.cancelAll();
            recognitionBusiness = new RecognitionBusiness();
        }
        // uploadFileHelper is never set to null, so an upload in progress is cancelled even after
        // onDestroy.
        uploadFileHelper.cancelFileUpload();
    }
}
