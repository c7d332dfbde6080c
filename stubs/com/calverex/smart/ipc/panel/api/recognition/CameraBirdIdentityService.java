// Stand-in for the camera bundle's bird-identification service (the AbsCameraBirdIdentityService the host registers; not
// shipped here). Identification is part of a paid cloud plan and no plan is sold here: every camera has no capacity and its
// service reads NEVER (never bought); an identification started anyway reports the service as expired. Buying goes to the
// cloud store (AbsCameraCloudPurchaseService) when one is registered.
package com.calverex.smart.ipc.panel.api.recognition;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.base.utils.FamilyManagerUtils;
import com.calverex.smart.camera.cloud.purchase.AbsCameraCloudPurchaseService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.ipc.panel.api.recognition.bean.RecognitionServiceEnum;

import java.io.File;

public class CameraBirdIdentityService extends AbsCameraBirdIdentityService {
    private IRecognitionView view;

    private final IRecognitionPresenter presenter = new IRecognitionPresenter() {
        @Override
        public void startBirdIdentity(String dataId, File file) {
            if (view != null) view.onServiceExpire();
        }

        @Override
        public void cancelBirdIdentity() {
        }

        @Override
        public void getBirdIdentityCapacity(String devId, Business.ResultListener<Boolean> listener) {
            listener.onSuccess(null, false, "");
        }

        @Override
        public void getBirdIdentityService(String serviceCode, Business.ResultListener<RecognitionServiceEnum> listener) {
            listener.onSuccess(null, RecognitionServiceEnum.NEVER, "");
        }

        @Override
        public void onCreate() {
        }

        @Override
        public void onDestroy() {
            view = null;
        }

        @Override
        public void buyCloudStorage(String devId) {
            AbsCameraCloudPurchaseService store = MicroServiceManager.getInstance().findServiceByInterface(AbsCameraCloudPurchaseService.class.getName());
            if (store != null && view != null) {
                store.buyCloudStorage(view.getRecognitionContext(), ThingHomeSdk.getDataInstance().getDeviceBean(devId),
                        String.valueOf(FamilyManagerUtils.getCurrentHomeId()), null);
            }
        }
    };

    @Override
    public void initPresenter(String devId, IRecognitionView view) {
        this.view = view;
    }

    @Override
    public IRecognitionPresenter getPresenter() {
        return presenter;
    }
}
