// Stand-in for the smart-home BLE-lock near-unlock bundle API (com.calverex.smart.nearunlockapi): the bundle's service
package com.calverex.smart.nearunlockapi;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.nearunlockapi.bean.GeoFenceBean;
import com.calverex.smart.nearunlockapi.callback.NearUnlockStatusCallBack;

public abstract class NearUnlockService extends MicroService {
    public abstract void addGeofenceForBLELock(Context context, GeoFenceBean bean, NearUnlockStatusCallBack callBack);

    public abstract void deleteGeofenceForBLELock(String geoFenceId, NearUnlockStatusCallBack callBack);

    public abstract void changeGeofenceStatus(String devId, String geoFenceId, boolean status, NearUnlockStatusCallBack callBack);
}
