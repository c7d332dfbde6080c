/*
 * Deprecated path that talks to the IThingGeoFenceOperatePlugin service directly, with no support
 * flag, no business-type dispatch and no limit check inside register. It turns a GeofenceInfo into
 * a LocationInfo for addGeoFence, forwards ids to removeGeoFence, and relays the service's raw
 * Exception to GeoFenceListener instead of a TUNIPluginError. isGeofenceReachLimit is a separate
 * query that callers can make before registering.
 */
package com.calverex.smart.plugin.tunigeofencemanager.manager;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.interior.api.IThingGeoFenceOperatePlugin;
import com.calverex.smart.modular.annotation.ThingRequireApi;
import com.calverex.smart.plugin.tunigeofencemanager.bean.GeofenceInfo;
import com.calverex.smart.sdk.api.OnThingGeoFenceStatusListener;
import com.calverex.smart.sdk.bean.LocationInfo;

@Deprecated()
@ThingRequireApi(types = IThingGeoFenceOperatePlugin.class)
public class GeoFenceOperateManager {
    // 最大围栏数目
    private static final int MAX_GEOFENCE_LIMIT = 20;

    /**
     * Resolved once when the singleton is built; every operation checks it for null before use.
     */
    private final IThingGeoFenceOperatePlugin mGeoFenceService
            = PluginManager.service(IThingGeoFenceOperatePlugin.class);

    public static GeoFenceOperateManager getInstance() {
        return SingleInstance.INSTANCE;
    }

    public static class SingleInstance {
        private static final GeoFenceOperateManager INSTANCE = new GeoFenceOperateManager();

        private SingleInstance() {
        }
    }

    private GeoFenceOperateManager() {
    }

    private int getGeofenceType(int type) {
        // 入参 0、1 分别转换为 IThingGeoFenceOperatePlugin 的类型 1、2，其余为 0
        if (type == 0) {
            return 1;
        } else if (type == 1) {
            return 2;
        }
        return 0;
    }

    public boolean isGeofenceReachLimit() {
        // A count of 20 or more counts as full, as in GeoFenceManager. A null service never
        // counts as full.
        if (mGeoFenceService != null
                && mGeoFenceService.getGeoFenceOperateInstance().getGeoFenceCount() >= MAX_GEOFENCE_LIMIT) {
            return true;
        }
        return false;
    }

    /**
     * Copies id, radius, longitude and latitude into a LocationInfo, and the title becomes the
     * address. The type is mapped first: type 1 becomes service type 2, and an unknown type 5
     * becomes 0.
     */
    public void registerGeoFence(GeofenceInfo geofenceInfo, GeoFenceOperateManager.GeoFenceListener listener) {
        if (mGeoFenceService != null) {
            LocationInfo info = new LocationInfo();
            info.setGeoFenceId(geofenceInfo.geofenceId);
            info.setAddress(geofenceInfo.geoTitle);
            info.setGeoFenceRadius(geofenceInfo.radius);
            info.setLng(geofenceInfo.longitude);
            info.setLat(geofenceInfo.latitude);
            mGeoFenceService.getGeoFenceOperateInstance().addGeoFence(getGeofenceType(geofenceInfo.type), info, new OnThingGeoFenceStatusListener() {
                @Override
                public void onFail(Exception e) {
                    // The service callbacks tolerate a null listener and then simply drop the
                    // result.
                    if (listener != null) {
                        listener.onFail(e);
                    }
                }

                @Override
                public void onSuccess() {
                    if (listener != null) {
                        listener.onSuccess();
                    };
                }
            });
        } else {
            // When the service is missing, the failure is a plain Exception with a fixed message,
            // raised before any service call.
            listener.onFail(new Exception("GeoFence service not exist"));
        }
    }

    /**
     * Passes the id to removeGeoFence unchecked; unlike GeoFenceSceneImpl, it does not reject an
     * empty id.
     */
    public void unregisterGeoFence(String geofenceid,  GeoFenceOperateManager.GeoFenceListener listener) {
        if (mGeoFenceService != null) {
            mGeoFenceService.getGeoFenceOperateInstance().removeGeoFence(geofenceid, new OnThingGeoFenceStatusListener() {
                @Override
                public void onFail(Exception e) {
                    if (listener != null) {
                        listener.onFail(e);
                    }
                }

                @Override
                public void onSuccess() {
                    if (listener != null) {
                        listener.onSuccess();
                    };
                }
            });
        } else {
            listener.onFail(new Exception("GeoFence service not exist"));
        }
    }


    /**
     * Callback that carries the service's own Exception on failure.
     */
    public interface GeoFenceListener {
        void onFail(Exception e);
        void onSuccess();
    }
}
