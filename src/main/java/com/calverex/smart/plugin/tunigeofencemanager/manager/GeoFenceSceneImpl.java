/*
 * Scene-type geofence implementation that GeoFenceImplFactory returns for null, empty or "scene"
 * business types. Registration converts a GeofenceInfo into a LocationInfo and calls addGeoFence
 * on the IThingGeoFenceOperatePlugin service; unregistration validates the id and calls
 * removeGeoFence. Service exceptions are logged under the TUNIGeofenceManager tag and replaced by
 * fixed TUNIPluginError codes, so callers see only those codes. It reports itself as always
 * supported, leaving the decision to GeoFenceManager's global flag.
 */
package com.calverex.smart.plugin.tunigeofencemanager.manager;

import android.text.TextUtils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.interior.api.IThingGeoFenceOperatePlugin;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunigeofencemanager.bean.Geofence;
import com.calverex.smart.plugin.tunigeofencemanager.bean.GeofenceBusinessInfo;
import com.calverex.smart.plugin.tunigeofencemanager.bean.GeofenceInfo;
import com.calverex.smart.plugin.tunigeofencemanager.bean.IGeoFenceImplListener;
import com.calverex.smart.sdk.api.OnThingGeoFenceStatusListener;
import com.calverex.smart.sdk.bean.LocationInfo;

/**
 * 场景围栏实现类，包含注册和取消注册
 */
public class GeoFenceSceneImpl implements IGeoFenceImplListener {

    /**
     * Looked up once at construction; null means the service is missing, which both operations
     * report as MAPKIT_GEOFENCE_NO_SUPPORT.
     */
    private final IThingGeoFenceOperatePlugin mGeoFenceService
            = PluginManager.service(IThingGeoFenceOperatePlugin.class);

    public static GeoFenceSceneImpl getInstance() {
        return GeoFenceSceneImpl.SingleInstance.INSTANCE;
    }

    /**
     * Holder class, so the singleton is built once, on the first getInstance call.
     */
    public static class SingleInstance {
        private static final GeoFenceSceneImpl INSTANCE = new GeoFenceSceneImpl();

        private SingleInstance() {
        }
    }

    private GeoFenceSceneImpl() {
    }

    @Override
    public void changeGeofenceStatus(Geofence geofence, GeoFenceManager.GeoFenceManagerListener listener) {
    }

    /**
     * The fence type goes through GeoFenceManager.getGeofenceType, so 0 becomes service type 1, 1
     * becomes 2 and anything else 0; the title is stored as the address.
     */
    @Override
    public void registerGeoFence(GeofenceInfo geofenceInfo, GeofenceBusinessInfo businessInfo, GeoFenceManager.GeoFenceManagerListener listener) {
        if (mGeoFenceService != null) {
            LocationInfo info = new LocationInfo();
            info.setGeoFenceId(geofenceInfo.geofenceId);
            info.setAddress(geofenceInfo.geoTitle);
            info.setGeoFenceRadius(geofenceInfo.radius);
            info.setLng(geofenceInfo.longitude);
            info.setLat(geofenceInfo.latitude);
            L.i("TUNIGeofenceManager","register geofenceId is " + geofenceInfo.geofenceId);
            mGeoFenceService.getGeoFenceOperateInstance().addGeoFence(GeoFenceManager.getInstance().getGeofenceType(geofenceInfo.type), info, new OnThingGeoFenceStatusListener() {
                @Override
                public void onFail(Exception e) {
                    if (listener != null) {
                        L.i("TUNIGeofenceManager","addGeoFence failure:" + e);
                        // The service's exception is only logged; the listener receives
                        // MAPKIT_FAIL_REGISTER_GEOFENCE whatever the cause.
                        listener.onFail(TUNIPluginError.MAPKIT_FAIL_REGISTER_GEOFENCE);
                    }
                }

                @Override
                public void onSuccess() {
                    if (listener != null) {
                        L.i("TUNIGeofenceManager","addGeoFence success");
                        listener.onSuccess();
                    };
                }
            });
        } else {
            // Unlike the callbacks, this branch calls the listener without a null check, so the
            // listener must be non-null.
            listener.onFail(TUNIPluginError.MAPKIT_GEOFENCE_NO_SUPPORT);
        }
    }

    @Override
    public void unRegisterGeoFence(String geofenceId,  GeoFenceManager.GeoFenceManagerListener listener) {
        // A null or empty id is rejected with MAPKIT_INCORRECT_PARAM before logging or touching
        // the service; the listener must be non-null here.
        if (TextUtils.isEmpty(geofenceId)) {
            listener.onFail(TUNIPluginError.MAPKIT_INCORRECT_PARAM);
            return;
        }
        L.i("TUNIGeofenceManager","unRegister geofenceId is " + geofenceId);
        if (mGeoFenceService != null) {
            mGeoFenceService.getGeoFenceOperateInstance().removeGeoFence(geofenceId, new OnThingGeoFenceStatusListener() {
                @Override
                public void onFail(Exception e) {
                    if (listener != null) {
                        L.i("TUNIGeofenceManager","removeGeoFence failure:" + e);
                        // Removal failures likewise collapse to MAPKIT_FAIL_UNREGISTER_GEOFENCE
                        // after the exception is logged.
                        listener.onFail(TUNIPluginError.MAPKIT_FAIL_UNREGISTER_GEOFENCE);
                    }
                }

                @Override
                public void onSuccess() {
                    if (listener != null) {
                        L.i("TUNIGeofenceManager","removeGeoFence success");
                        listener.onSuccess();
                    };
                }
            });
        } else {
            listener.onFail(TUNIPluginError.MAPKIT_GEOFENCE_NO_SUPPORT);
        }
    }

    /**
     * Always true, so GeoFenceManager.isSupportGeoFence for a scene type equals its global flag.
     */
    @Override
    public boolean isSupport() {
        return true;
    }
}
