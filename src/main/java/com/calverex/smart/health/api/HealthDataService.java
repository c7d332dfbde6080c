package com.calverex.smart.health.api;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.health.api.bean.BodyScaleRequest;

/**
 * The health data centre as other bundles reach it through the service registry: local-data
 * devices, their bulk data, the health APIs by name and the body-scale algorithm.
 */
public abstract class HealthDataService extends MicroService {

    /** Answers whether a device's data is kept on the phone. */
    public interface LocalCallback {
        void run(boolean isLocal);
    }

    /** Answer of a health API: JSON text, or a message with a code. */
    public interface HealthCallback {
        void onSuccess(String result);

        void onFailure(String errorMsg, int errorCode);
    }

    public abstract int getApiVersion();

    public abstract void isLocalDataDevice(String devId, LocalCallback callback);

    public abstract void postDataChannel(String productId, String devId);

    public abstract void requestApi(String apiName, String postData, HealthCallback callback);

    public abstract void bodyScaleAlgorithm(BodyScaleRequest request, HealthCallback callback);
}
