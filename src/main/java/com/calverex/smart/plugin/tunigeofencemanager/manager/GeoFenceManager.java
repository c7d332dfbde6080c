/*
 * Entry point for geofence requests. It decides once, when the singleton is created, whether
 * geofencing is enabled. Register, unregister and status-change calls are checked against that
 * flag, then handed to the implementation GeoFenceImplFactory picks for the fence's business type.
 * Support needs the is_geofence_support pack flag plus either the is_huawei_pkg flag or a
 * non-empty manifest meta-data value whose key name comes from a base64 string resource.
 * Rejections here reach GeoFenceManagerListener as a TUNIPluginError, and the fence count for the
 * 20-fence limit is read from the IThingGeoFenceOperatePlugin service. Two helpers open the map
 * selection page and the permission page through UrlRouter.
 */
package com.calverex.smart.plugin.tunigeofencemanager.manager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.interior.api.IThingGeoFenceOperatePlugin;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunigeofencemanager.R;
import com.calverex.smart.plugin.tunigeofencemanager.TUNIGeofenceManager;
import com.calverex.smart.plugin.tunigeofencemanager.bean.Geofence;
import com.calverex.smart.plugin.tunigeofencemanager.bean.GeofenceBusinessInfo;
import com.calverex.smart.plugin.tunigeofencemanager.bean.IGeoFenceImplListener;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.smart.thingpackconfig.PackConfig;

public class GeoFenceManager {
    // 最大围栏数目
    private static final int MAX_GEOFENCE_LIMIT = 20;
    // 是否支持围栏
    private boolean isSupportGeoFence = false;

    /**
     * Looked up once when the singleton is built; it may be null, in which case
     * isGeofenceReachLimit always answers false.
     */
    private final IThingGeoFenceOperatePlugin mGeoFenceService
            = PluginManager.service(IThingGeoFenceOperatePlugin.class);

    public static GeoFenceManager getInstance() {
        return SingleInstance.INSTANCE;
    }

    /**
     * Holder class: INSTANCE is created when getInstance first touches this class, and JVM class
     * initialisation makes that happen once even across threads.
     */
    public static class SingleInstance {
        private static final GeoFenceManager INSTANCE = new GeoFenceManager();

        private SingleInstance() {
        }
    }

    /**
     * The flag is computed only here, so a pack config or manifest change after the first
     * getInstance call is not seen; checkIfHasGeoFence runs only when the pack flag is on.
     */
    private GeoFenceManager() {
        // 打包配置的 is_geofence_support
        isSupportGeoFence = PackConfig.staticValueBoolean("is_geofence_support",false);
        if (isSupportGeoFence) {
            // 检查是否配置了地图 key
            isSupportGeoFence = checkIfHasGeoFence();
        }
    }

    /**
     * Returns true outright when the is_huawei_pkg flag is set; otherwise it decodes a string
     * resource into a meta-data key name and requires a non-empty value under that key.
     */
    private boolean checkIfHasGeoFence() {
        boolean isHwPkg = PackConfig.staticValueBoolean("is_huawei_pkg", false);
        L.d("hw_map", "ThingMapUtils checkIfHasGeoFence is_hw_pkg:" + isHwPkg);
        if (isHwPkg) {
            return true;
        }
        String googleKey = base64Decoded(ThingBaseSdk.getApplication().getString(R.string.base_google_map_key));
        String metaValue = getMetaString(googleKey);
        // TextUtils.isEmpty covers both the empty string returned on a lookup failure and the null
        // that Bundle.getString gives for an absent key.
        return !TextUtils.isEmpty(metaValue);
    }

    /**
     * Reads one string from the app's own manifest meta-data; a NameNotFoundException is logged
     * and turned into an empty string.
     */
    private String getMetaString(String metaName) {
        try {
            PackageManager pm = ThingBaseSdk.getApplication().getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(ThingBaseSdk.getApplication().getPackageName(), PackageManager.GET_META_DATA);
            return ai.metaData.getString(metaName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Decodes with the URL-safe Base64 alphabet and builds a String with the platform default
     * charset; if decoding throws, the input is returned unchanged, so the caller then looks up
     * the undecoded text.
     */
    private String base64Decoded(String content) {
        String res = content;
        try {
            byte[] data = Base64.decode(content, Base64.URL_SAFE);
            res = new String(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Combines the global flag with the chosen implementation's own isSupport; for a business type
     * the factory does not know, it falls back to the global flag alone. Example: with the flag
     * true, "scene" gives true because GeoFenceSceneImpl.isSupport returns true.
     */
    public boolean isSupportGeoFence(String businessType) {
        boolean isSuppGeoFence = isSupportGeoFence;
        IGeoFenceImplListener implListener = GeoFenceImplFactory.getGeoFenceImpl(businessType);
        if (implListener != null) {
            isSuppGeoFence = implListener.isSupport() && isSupportGeoFence;
        }
        return isSuppGeoFence;
    }

    public int getGeofenceType(int type) {
        // 入参 0、1 分别转换为 IThingGeoFenceOperatePlugin 的类型 1、2，其余为 0
        if (type == 0) {
            return 1;
        } else if (type == 1) {
            return 2;
        }
        return 0;
    }

    // 围栏数量是否超过阈值
    public boolean isGeofenceReachLimit() {
        // A count of 20 or more counts as full, so no more can be added. A null service never
        // counts as full.
        if (mGeoFenceService != null
                && mGeoFenceService.getGeoFenceOperateInstance().getGeoFenceCount() >= MAX_GEOFENCE_LIMIT) {
            return true;
        }
        return false;
    }

    /**
     * Checks run in a fixed order, each ending the call with one onFail: null fence, then the
     * global support flag, then the 20-fence limit, then business-type dispatch. The listener must
     * be non-null because onFail is called on it directly.
     */
    public void registerGeoFence(Geofence geofence, GeoFenceManagerListener listener) {
        if (geofence == null) {
            listener.onFail(TUNIPluginError.MAPKIT_INCORRECT_PARAM);
            return;
        }

        if (!isSupportGeoFence) {
            listener.onFail(TUNIPluginError.MAPKIT_GEOFENCE_NO_SUPPORT);
            return;
        }

        if (isGeofenceReachLimit()) {
            listener.onFail(TUNIPluginError.MAPKIT_GEOFENCE_MAX_LIMIT_EXCEEDED);
            return;
        }

        IGeoFenceImplListener geoFenceImpl = null;
        // A fence with no business info is routed like a null business type, which the factory
        // maps to the scene implementation.
        if (geofence.businessInfo == null) {
            geoFenceImpl = GeoFenceImplFactory.getGeoFenceImpl(null);
        } else {
            geoFenceImpl = GeoFenceImplFactory.getGeoFenceImpl(geofence.businessInfo.businessType);
        }
        // Only the fence info and business info are passed on; the implementation reports success
        // or failure to the same listener.
        if (geoFenceImpl != null) {
            geoFenceImpl.registerGeoFence(geofence.info, geofence.businessInfo,listener);
        } else {
            // Reached when the factory returns null, meaning a business type other than empty,
            // "scene" or "bleLockScene".
            listener.onFail(TUNIPluginError.MAPKIT_GEOFENCE_UNKNOW_BUSINESS_TYPE);
        }
    }


    /**
     * Same checks as registerGeoFence except the count limit, as removal only lowers the count;
     * only the fence id is handed on.
     */
    public void unRegisterGeoFence(Geofence geofence, GeoFenceManagerListener listener) {
        if (geofence == null) {
            listener.onFail(TUNIPluginError.MAPKIT_INCORRECT_PARAM);
            return;
        }

        if (!isSupportGeoFence) {
            listener.onFail(TUNIPluginError.MAPKIT_GEOFENCE_NO_SUPPORT);
            return;
        }

        IGeoFenceImplListener geoFenceImpl = null;
        if (geofence.businessInfo == null) {
            geoFenceImpl = GeoFenceImplFactory.getGeoFenceImpl(null);
        } else {
            geoFenceImpl = GeoFenceImplFactory.getGeoFenceImpl(geofence.businessInfo.businessType);
        }
        if (geoFenceImpl != null) {
            geoFenceImpl.unRegisterGeoFence(geofence.info.geofenceId, listener);
        } else {
            listener.onFail(TUNIPluginError.MAPKIT_GEOFENCE_UNKNOW_BUSINESS_TYPE);
        }
    }

    /**
     * Same checks as unRegisterGeoFence, but the whole Geofence object is handed to the
     * implementation.
     */
    public void changeGeofenceStatus(Geofence geofence, GeoFenceManagerListener listener) {
        if (geofence == null) {
            listener.onFail(TUNIPluginError.MAPKIT_INCORRECT_PARAM);
            return;
        }

        if (!isSupportGeoFence) {
            listener.onFail(TUNIPluginError.MAPKIT_GEOFENCE_NO_SUPPORT);
            return;
        }

        IGeoFenceImplListener geoFenceImpl = null;
        if (geofence.businessInfo == null) {
            geoFenceImpl = GeoFenceImplFactory.getGeoFenceImpl(null);
        } else {
            geoFenceImpl = GeoFenceImplFactory.getGeoFenceImpl(geofence.businessInfo.businessType);
        }
        if (geoFenceImpl != null) {
            geoFenceImpl.changeGeofenceStatus(geofence, listener);
        } else {
            listener.onFail(TUNIPluginError.MAPKIT_GEOFENCE_UNKNOW_BUSINESS_TYPE);
        }
    }

    /**
     * Opens the page registered as map_geofence, passing the caller's bundle unchanged and
     * GEOSELECT_REQUEST_CORE as the request code.
     */
    public void openGeoMap(Context context, Bundle geoBundle) {
        UrlBuilder mapGeofenceRouter = UrlRouter.makeBuilder(context,
                "map_geofence",
                geoBundle,
                TUNIGeofenceManager.GEOSELECT_REQUEST_CORE);
                UrlRouter.execute(mapGeofenceRouter);

    }

    /**
     * Opens request_permission_activity with an empty bundle and PERMISSION_PAGE_REQUEST_CODE as
     * the request code.
     */
    public void gotoRequestGeoLocationPermission(Context context) {
        Bundle bundle = new Bundle();
        UrlBuilder urlRouter = UrlRouter.makeBuilder(context, "request_permission_activity",
                bundle,
                TUNIGeofenceManager.PERMISSION_PAGE_REQUEST_CODE);
        UrlRouter.execute(urlRouter);
    }

    /**
     * Callback used by this manager and the implementations; the manager's own rejections call
     * onFail synchronously, before any service call.
     */
    public interface GeoFenceManagerListener {
        void onFail(TUNIPluginError error);
        void onSuccess();
    }

}
