/*
 * Finds the device position, reverse-geocodes it, lists the installed map apps and opens one at a
 * given point. getLocation picks an enabled provider and takes its last known fix or waits for the
 * first update. It hands the Location to showLocation, which may convert the coordinates to gcj02.
 * showLocation then fills a LocationCB with speed, accuracy and the first address from getAddress,
 * and calls the callback. getMapList and openMapByType are static and share the BMK, TENCENT, MA
 * and GOOGLE type strings, while the location path keeps its LocationManager in an instance field
 * that the update listener reads back.
 */
package com.calverex.smart.plugin.tunilocationmanager.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunilocationmanager.bean.LocationBean;
import com.calverex.smart.plugin.tunilocationmanager.bean.LocationCB;
import com.calverex.smart.plugin.tunilocationmanager.bean.OpenMapAppBean;
import com.calverex.smart.plugin.tunilocationmanager.callback.LocationCallback;
import com.calverex.smart.utils.ApplicationUtil;
import com.calverex.smart.utils.PositionUtil;
import com.calverex.utilscore.config.ThingAppConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationUtils {
    /**
     * Set by getLocation and used by its update listener to unregister itself.
     */
    LocationManager locationManager;
    /**
     * The provider chosen by the latest getLocation call: network if enabled, else GPS.
     */
    String locationProvider;

    /**
     * Type codes that getMapList returns and that openMapByType matches against mapType. The
     * String switch is case-sensitive, so callers must pass exactly "Google", not "GOOGLE".
     */
    public static final String BMK = "BMK";
    public static final String TENCENT = "TENCENT";
    public static final String MA = "MA";
    public static final String GOOGLE = "Google";

    /**
     * Reverse-geocodes a location to at most one Address in the default locale. It returns null
     * for a null location and an empty list if the geocoder call or the log line throws. Otherwise
     * it returns the geocoder's list.
     */
    public static List<Address> getAddress(Context context, Location location) {
        if (location == null) {
            return null;
        }
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        // 取出经纬度
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        List<Address> result = null;
        try {
            // 解析经纬度
            result = geocoder.getFromLocation(latitude, longitude, 1);
            L.i("location", "current location" + result + "'\nlon:" + result.get(0).getLongitude() + "\nlat:" + result.get(0).getLatitude() +
                    "\nlat:country:" + result.get(0).getCountryName() + "\ncity:" + result.get(0).getLocality() + "\nname:" + result.get(0).getAddressLine(1) + "\naddress" + result.get(0).getAddressLine(0));
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * 获取已安装的地图包
     *
     * @return
     */
    public static List<String> getMapList() {
        // Checks in fixed order BMK, TENCENT, MA, GOOGLE. A type is added only if its package-name
        // string resource exists, is nonempty and names an installed package. For example, with
        // only the gmap_pkg app installed the result is ["Google"].
        List<String> list = new ArrayList<>();
        String pkgBMK = getResStringByName("bd_map_pkg");
        if (!TextUtils.isEmpty(pkgBMK) && ApplicationUtil.isAppInstalled(pkgBMK)) {
            list.add(BMK);
        }
        String pkgTX = getResStringByName("tt_map_pkg");
        if (!TextUtils.isEmpty(pkgTX) && ApplicationUtil.isAppInstalled(pkgTX)) {
            list.add(TENCENT);
        }
        String pkgMA = getResStringByName("gd_map_pkg");
        if (!TextUtils.isEmpty(pkgMA) && ApplicationUtil.isAppInstalled(pkgMA)) {
            list.add(MA);
        }
        String pkgGoogle = getResStringByName("gmap_pkg");
        if (!TextUtils.isEmpty(pkgGoogle) && ApplicationUtil.isAppInstalled(pkgGoogle)) {
            list.add(GOOGLE);
        }
        return list;
    }

    @Nullable
    private static String getResStringByName(String resName) {
        // getIdentifier returns 0 when no string resource has that name, which yields null here so
        // getMapList skips that map.
        int mapPkg = MicroContext.getApplication().getResources().getIdentifier(resName, "string", MicroContext.getApplication().getPackageName());
        if (mapPkg > 0) {
            return MicroContext.getApplication().getString(mapPkg);
        }
        return null;
    }

    /**
     * 按照地图分类，调起不同app
     *
     * @param context 上下文
     * @param data    地图点
     */
    public static void openMapByType(TUNIContext context, OpenMapAppBean data, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> failCallback) {
        // A null mapType makes the String switch throw, and the catch reports
        // MAPKIT_INCORRECT_PARAM with the exception message.
        try {
            Intent mapIntent = new Intent();
            Uri uri = null;
            switch (data.mapType) {
                case GOOGLE:
                    // Pinning the package sends the navigation URI to that app only; if it is not
                    // installed, startActivity throws and the catch reports failure.
                    mapIntent.setAction(Intent.ACTION_VIEW);
                    uri = Uri.parse("google.navigation:q=" + data.latitude + "," + data.longitude);
                    mapIntent.setPackage("com.google.android.apps.maps");
                    break;
                case BMK:
                    // Name and address are URI-encoded so spaces or separators in them cannot
                    // split the query string.
                    uri = Uri.parse("baidumap://map/marker?location=" + data.latitude + "," + data.longitude + "" + "&title=" + Uri.encode(data.name) + "&content=" + Uri.encode(data.address) + "&traffic=on" + "&src=andr.baidu.openAPIdemo");
                    break;
                case TENCENT:
                    uri = Uri.parse("qqmap://map/marker?marker=coord:" + data.latitude + "," + data.longitude
                            + ";title:" + Uri.encode(data.name) + ";addr:" + Uri.encode(data.address)
                            + "&referer=YOUR_TENCENT_MAP_KEY");
                    break;
                case MA:
                    mapIntent.setAction(Intent.ACTION_VIEW);
                    uri = Uri.parse("androidamap://viewMap?sourceApplication=" + ThingAppConfig.getApplication().getPackageName() + "," + data.longitude + "&poiname=" + Uri.encode(data.name) + "&lat=" + data.latitude + "&lon=" + data.longitude + "&dev=0");
                    break;
            }
            // An unknown mapType leaves uri null, so no activity starts and the fail callback gets
            // MAPKIT_INCORRECT_PARAM.
            if (uri != null) {
                mapIntent.setData(uri);
                context.getContext().startActivity(mapIntent);
                // Success is reported as soon as startActivity returns.
                TUNIResultUtil.success(successCallback);
            } else {
                TUNIResultUtil.error(failCallback, TUNIPluginError.MAPKIT_INCORRECT_PARAM);
            }
        } catch (Exception e) {
            e.printStackTrace();
            TUNIResultUtil.error(failCallback, TUNIPluginError.MAPKIT_INCORRECT_PARAM, e.getMessage());
        }
    }


    /**
     * Builds the LocationCB and delivers it, doing nothing at all when callback is null. It runs
     * on the thread that called getLocation or received the update, and getAddress blocks that
     * thread for the geocoder lookup.
     */
    private void showLocation(Context context, LocationBean locationParam, Location location, LocationCallback callback) {
        if (callback != null) {
            LocationCB locationCB = new LocationCB();
            PositionUtil.Gps gps = null;
            // Without a locationParam, gps stays null and the raw provider coordinates are used.
            // The type "gcj02" converts them, and any other type copies them unchanged.
            if (locationParam != null) {
                if ("gcj02".equals(locationParam.type)) {
                    gps = PositionUtil.gps84_To_Gcj02(location.getLatitude(), location.getLongitude());
                } else {
                    gps = new PositionUtil.Gps(location.getLatitude(), location.getLongitude());
                }
            }
            if (gps == null) {
                locationCB.longitude = location.getLongitude();
                locationCB.latitude = location.getLatitude();
            } else {
                locationCB.longitude = gps.getWgLon();
                locationCB.latitude = gps.getWgLat();
            }
            locationCB.speed = (double) location.getSpeed();    // float speed 速度
            locationCB.horizontalAccuracy = (double) location.getAccuracy(); //水平精度，单位 m
            // If geocoding fails or finds nothing, the address fields stay unset but success is
            // still reported with the coordinates.
            List<Address> addresslist = getAddress(context, location);
            if (null != addresslist && addresslist.size() > 0) {
                Address address = addresslist.get(0);
                locationCB.cityName = address.getLocality();
                locationCB.streetName = address.getAddressLine(1); // 获取街道信息
                locationCB.address = address.getFeatureName();//获取地址
                locationCB.countryName = address.getCountryName();
                locationCB.province = address.getAdminArea();
                locationCB.district = address.getSubLocality();
                locationCB.postalCode = address.getPostalCode(); //邮编
                // getMaxAddressLineIndex is -1 when the Address has no lines, leaving
                // formatAddress unset.
                if (address.getMaxAddressLineIndex() >= 0) {
                    locationCB.formatAddress = address.getAddressLine(0); // 获取详细地址信息
                }
            }
            callback.onSuccess(locationCB);
        }
    }


    /**
     * Reports through callback. With neither network nor GPS enabled it calls onFail and stops. A
     * cached fix is reported at once; otherwise nothing is reported until the first update
     * arrives.
     */
    @RequiresPermission(anyOf = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    public void getLocation(Context context, LocationBean locationParam, LocationCallback callback) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // 获取所有可用的位置提供器
        List<String> providers = locationManager.getProviders(true);
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            //如果是Network
            locationProvider = LocationManager.NETWORK_PROVIDER;
        } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
            //如果是GPS
            locationProvider = LocationManager.GPS_PROVIDER;
        } else {
            if (callback != null) {
                callback.onFail();
            }
            return;
        }
        //获取Location
        Location location = locationManager.getLastKnownLocation(locationProvider);
        if (location != null) {
            //不为空,显示地理位置经纬度
            showLocation(context, locationParam, location, callback);
        } else {

            // The listener removes itself at the first update, so the callback succeeds once, as
            // with a last known location. Android requires the calling thread to have a Looper for
            // this overload.
            locationManager.requestLocationUpdates(locationProvider, 0, 0, new LocationListener() {
                @Override
                public void onLocationChanged(@NonNull Location updatedLocation) {
                    locationManager.removeUpdates(this);
                    showLocation(context, locationParam, updatedLocation, callback);
                }
            });
        }
    }//end getLocation
}
