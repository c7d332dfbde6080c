package com.calverex.smart.camera.cloud.purchase;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * The cloud-storage purchase service other bundles find by this class name.
 */
public abstract class AbsCameraCloudPurchaseService extends MicroService {
    public abstract void destroy();

    public abstract void buyCloudStorage(Context context, DeviceBean deviceBean, String homeId, AbsCloudCallback callback);
}
