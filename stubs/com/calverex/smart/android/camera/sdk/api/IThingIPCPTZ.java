// Stand-in for the smart-home cloud SDK (com.calverex): pan-tilt control of a camera
package com.calverex.smart.android.camera.sdk.api;

public interface IThingIPCPTZ {
    boolean querySupportByDPCode(String dpCode);

    <T> T getCurrentValue(String dpCode, Class<T> type);

    void publishDps(String dpCode, Object value, com.calverex.smart.sdk.api.IResultCallback callback);

    void addPTZListener(com.calverex.smart.android.camera.sdk.callback.IThingIPCPTZListener listener);

    void removePTZListener(com.calverex.smart.android.camera.sdk.callback.IThingIPCPTZListener listener);

    void requestCollectionPointList(com.calverex.smart.home.sdk.callback.IThingResultCallback<java.util.List<com.calverex.smart.android.camera.sdk.bean.CollectionPointBean>> callback);

    void addCollectionPoint(String name, com.calverex.smart.sdk.api.IResultCallback callback);

    void modifyCollectionPoint(com.calverex.smart.android.camera.sdk.bean.CollectionPointBean point, String name, com.calverex.smart.sdk.api.IResultCallback callback);

    void deleteCollectionPoints(java.util.List<com.calverex.smart.android.camera.sdk.bean.CollectionPointBean> points, com.calverex.smart.sdk.api.IResultCallback callback);
}
