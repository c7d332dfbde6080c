// Stand-in for the camera SDK (com.calverex.smart.camera.ipccamerasdk.dp): whether a camera's schema has a data point code
package com.calverex.smart.camera.ipccamerasdk.dp;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ProductBean;

public class DpStaticHelper {
    public static boolean isDPSupport(String devId, String dpCode) {
        DeviceBean bean = devId == null ? null : ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        ProductBean.SchemaInfo info = bean == null || bean.getProductBean() == null ? null : bean.getProductBean().getSchemaInfo();
        return info != null && info.getDpCodeSchemaMap().containsKey(dpCode);
    }

    /** The device's current value of a data point code, or null when it has none of that type. */
    public static <T> T getCurrentValue(String devId, String dpCode, Class<T> type) {
        DeviceBean bean = devId == null ? null : ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        ProductBean.SchemaInfo info = bean == null || bean.getProductBean() == null ? null : bean.getProductBean().getSchemaInfo();
        com.calverex.smart.android.device.bean.SchemaBean schema = info == null ? null : info.getDpCodeSchemaMap().get(dpCode);
        Object value = schema == null ? null : bean.getDps().get(schema.getId());
        return type.isInstance(value) ? type.cast(value) : null;
    }
}
