package com.calverex.smart.plugin.tunigeofencemanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunigeofencemanager.bean.Geofence;
import com.calverex.smart.plugin.tunigeofencemanager.bean.GeofenceBusinessInfo;
import com.calverex.smart.plugin.tunigeofencemanager.bean.GeofenceInfo;
import com.calverex.smart.plugin.tunigeofencemanager.bean.IsGeofenceReachLimitResponse;
import com.calverex.smart.plugin.tunigeofencemanager.bean.IsGeofenceSupportResponse;
import com.calverex.smart.plugin.tunigeofencemanager.bean.OpenMapResponse;
import com.calverex.smart.plugin.tunigeofencemanager.bean.UpdateGeofenceParams;
import com.calverex.smart.plugin.tunigeofencemanager.bean.UpdateGeofenceResponse;

/**
 * The geofence API of mini-apps: fences of scenes or BLE locks, the map to pick one, and the
 * older fence calls without a business.
 */
public interface ITUNIGeofenceManagerSpec {
    void changeGeofenceStatus(@NonNull Geofence geofence, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    @Deprecated
    void isGeofenceReachLimit(ITUNIChannelCallback<ThingPluginResult<IsGeofenceReachLimitResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void isReachLimit(@NonNull GeofenceBusinessInfo geofenceBusinessInfo, ITUNIChannelCallback<ThingPluginResult<IsGeofenceReachLimitResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void isSupport(@NonNull GeofenceBusinessInfo geofenceBusinessInfo, ITUNIChannelCallback<ThingPluginResult<IsGeofenceSupportResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    @Deprecated
    void openGeofenceMap(@NonNull GeofenceInfo geofenceInfo, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void openMap(@NonNull Geofence geofence, ITUNIChannelCallback<ThingPluginResult<OpenMapResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void register(@NonNull Geofence geofence, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    @Deprecated
    void registerGeofence(@NonNull GeofenceInfo geofenceInfo, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void unregister(@NonNull Geofence geofence, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    @Deprecated
    void unregisterGeofence(@NonNull GeofenceInfo geofenceInfo, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    @Deprecated
    void updateGeofence(@NonNull UpdateGeofenceParams params, ITUNIChannelCallback<ThingPluginResult<UpdateGeofenceResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail);
}
