/*
 * Implements the location contract on top of the plugin base, which supplies the Android Context
 * and Activity. Coordinate conversion goes through PositionUtil, and address lookup through the
 * platform Geocoder. Picking a place opens a map screen on the UI thread, while launching a map
 * app and listing maps go to LocationUtils. Every outcome is reported through TUNIResultUtil to
 * the success or the error callback. The only state kept is one LocationUtils instance.
 */
package com.calverex.smart.plugin.tunilocationmanager;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.map.bean.ThingMapResult;
import com.calverex.smart.map.starter.ThingMapStarter;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunilocationmanager.bean.ChooseBean;
import com.calverex.smart.plugin.tunilocationmanager.bean.ChooseCB;
import com.calverex.smart.plugin.tunilocationmanager.bean.Coordinate;
import com.calverex.smart.plugin.tunilocationmanager.bean.LocationBean;
import com.calverex.smart.plugin.tunilocationmanager.bean.LocationCB;
import com.calverex.smart.plugin.tunilocationmanager.bean.MapTypeBean;
import com.calverex.smart.plugin.tunilocationmanager.bean.MapsBean;
import com.calverex.smart.plugin.tunilocationmanager.bean.OpenMapAppBean;
import com.calverex.smart.plugin.tunilocationmanager.bean.ReverseGeocodeLocationReq;
import com.calverex.smart.plugin.tunilocationmanager.bean.TransformLocationReq;
import com.calverex.smart.plugin.tunilocationmanager.bean.TransformLocationResp;
import com.calverex.smart.plugin.tunilocationmanager.callback.LocationCallback;
import com.calverex.smart.plugin.tunilocationmanager.utils.LocationConvert;
import com.calverex.smart.plugin.tunilocationmanager.utils.LocationUtils;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.smart.utils.PositionUtil;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * ITUNILocationManagerSpec implementation
 *
 **/
public class TUNILocationManager extends ThingBaseUniPlugin implements ITUNILocationManagerSpec {
    /**
     * Only getLocation uses this instance; the other LocationUtils calls in this class are static.
     */
    private final LocationUtils mLocationUtils;

    public TUNILocationManager(TUNIContext uniContext) {
        super(uniContext);
        mLocationUtils = new LocationUtils();
    }

    @Override
    public void getLocation(LocationBean bean, final ITUNIChannelCallback<ThingPluginResult<LocationCB>> resultCallback, final ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Only checks the fine-location permission; it never prompts for it, so a missing grant
        // ends in the else branch.
        if (ContextCompat.checkSelfPermission(getUniContext().getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            // Hands the helper the application context, which outlives any single activity that
            // might finish before the fix arrives.
            mLocationUtils.getLocation(getUniContext().getContext().getApplicationContext(), bean, new LocationCallback() {
                @Override
                public void onSuccess(LocationCB result) {
                    TUNIResultUtil.success(resultCallback, result);
                }

                @Override
                public void onFail() {
                    TUNIResultUtil.error(errorCallback, TUNIPluginError.MAPKIT_FAIL_GET_LOCATION);
                }
            });
        } else {
            // A missing permission is reported as an unconfigured API rather than a location
            // failure.
            TUNIResultUtil.error(errorCallback, TUNIPluginError.MINIAPP_API_UNCONFIGURED);
        }
    }

    @Override
    public void transformLocation(@NonNull TransformLocationReq params, ITUNIChannelCallback<ThingPluginResult<TransformLocationResp>> resultCallback, final ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        double lat;
        double lng;
        PositionUtil.Gps gps;
        // The type names the system wanted in the output. "gcj02" converts the WGS84 input with
        // gps84_To_Gcj02, "wgs84" keeps it unchanged, and any other value, including null, fails
        // before any geocoding.
        if ("gcj02".equals(params.type)) {
            gps = PositionUtil.gps84_To_Gcj02(params.latitude, params.longitude);
        } else if ("wgs84".equals(params.type)) {
            gps = new PositionUtil.Gps(params.latitude, params.longitude);
        } else {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        // Both branches yield a Gps, so these getters read whichever system was chosen; the same
        // values become the response coordinates.
        lat = gps.getWgLat();
        lng = gps.getWgLon();

        // The context is checked after the type, so a bad type is reported even when the context
        // is also invalid; reverseGeocodeLocation checks in the opposite order.
        if (getUniContext() == null || getUniContext().getContext() == null) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.CONTEXT_IS_INVALID);
            return;
        }

        // The Chinese (China) locale fixes the language of the returned address fields, unlike
        // reverseGeocodeLocation, which uses the default locale.
        Geocoder geocoder = new Geocoder(getUniContext().getContext(), Locale.CHINA);
        List<Address> addressList;
        try {
            // Asks for at most one result; the lookup runs on the calling thread and may need the
            // network.
            addressList = geocoder.getFromLocation(lat, lng, 1);
            // A null or empty list still succeeds, with only the coordinates filled in.
            Address address = addressList == null || addressList.isEmpty() ? null : addressList.get(0);
            TransformLocationResp respCB = new TransformLocationResp();
            respCB.longitude = lng;
            respCB.latitude = lat;
            if (address != null) {
                respCB.countryCode = address.getCountryCode();
                respCB.countryName = address.getCountryName();
                respCB.cityName = address.getLocality();
                respCB.province = address.getAdminArea();
                respCB.district = address.getSubLocality();
                respCB.postalCode = address.getPostalCode();
                respCB.address = address.getFeatureName();
                // The second address line is null when the address has fewer than two lines.
                respCB.streetName = address.getAddressLine(1);
                if (address.getMaxAddressLineIndex() >= 0) {
                    respCB.formatAddress = address.getAddressLine(0);
                }
            }
            TUNIResultUtil.success(resultCallback, respCB);
        } catch (IOException e) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.METHOD_UNKNOWN, e.getMessage());
        }
    }

    @Override
    public void reverseGeocodeLocation(@NonNull ReverseGeocodeLocationReq params, ITUNIChannelCallback<ThingPluginResult<TransformLocationResp>> resultCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (getUniContext() == null || getUniContext().getContext() == null) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.CONTEXT_IS_INVALID);
            return;
        }
        PositionUtil.Gps gps;
        // Input is first normalised to WGS84 for the geocoder. For example, gcj02 input passes
        // through gcj_To_Gps84, while wgs84 input is used as is.
        if ("gcj02".equals(params.requestType)) {
            gps = PositionUtil.gcj_To_Gps84(params.latitude, params.longitude);
        } else if ("wgs84".equals(params.requestType)) {
            gps = new PositionUtil.Gps(params.latitude, params.longitude);
        } else {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        // Builds the geocoder with the device's default locale.
        Geocoder geocoder = new Geocoder(getUniContext().getContext());
        try {
            List<Address> addressList = geocoder.getFromLocation(gps.getWgLat(), gps.getWgLon(), 1);
            Address address = addressList == null || addressList.isEmpty() ? null : addressList.get(0);
            TransformLocationResp respCB = new TransformLocationResp();
            // The response type picks the output system. Requesting gcj02 in and gcj02 out
            // converts to WGS84 and back. Any other value leaves the coordinates unset while the
            // address fields are still filled.
            if ("wgs84".equals(params.responseType)) {
                respCB.longitude = gps.getWgLon();
                respCB.latitude = gps.getWgLat();
            } else if ("gcj02".equals(params.responseType)) {
                PositionUtil.Gps res = PositionUtil.gps84_To_Gcj02(gps.getWgLat(), gps.getWgLon());
                // The converted coordinates are copied only when the conversion returned a result.
                if (res != null) {
                    respCB.longitude = res.getWgLon();
                    respCB.latitude = res.getWgLat();
                }
            }
            if (address != null) {
                respCB.countryCode = address.getCountryCode();
                respCB.countryName = address.getCountryName();
                respCB.cityName = address.getLocality();
                respCB.province = address.getAdminArea();
                respCB.district = address.getSubLocality();
                respCB.postalCode = address.getPostalCode();
                respCB.address = address.getFeatureName();
                respCB.streetName = address.getAddressLine(1);
                if (address.getMaxAddressLineIndex() >= 0) {
                    respCB.address = address.getAddressLine(0);
                    respCB.formatAddress = address.getAddressLine(0);
                }
            }
            TUNIResultUtil.success(resultCallback, respCB);
        } catch (IOException e) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.METHOD_UNKNOWN, e.getMessage());
        }
    }

    @Override
    public void chooseLocation(@NonNull final ChooseBean params, final ITUNIChannelCallback<ThingPluginResult<ChooseCB>> resultCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // A null activity fails immediately. Otherwise the map screen is built and started on the
        // UI thread.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An empty title is used and a confirm button is shown; the callback is
                    // attached before start() is called.
                    ThingMapStarter thingMapStarter = new ThingMapStarter(getActivity())
                            .setTitle("")
                            .showConfirmButton(true)
                            .setCallback(new ThingMapStarter.Callback() {
                                @Override
                                public void onLocationConfirm(@NonNull ThingMapResult thingMapResult) {
                                    ChooseCB respCB = new ChooseCB();
                                    respCB.address = thingMapResult.getAddress();
                                    respCB.name = thingMapResult.getAddress();
                                    respCB.latitude = LocationConvert.processDouble(thingMapResult.getLatitude());
                                    respCB.longitude = LocationConvert.processDouble(thingMapResult.getLongitude());

                                    TUNIResultUtil.success(resultCallback, respCB);
                                }
                            });

                    // Both coordinates are needed to open at a fixed point. Giving only one falls
                    // back to locating the device.
                    if (params.latitude != null && params.longitude != null) {
                        thingMapStarter.setLocation(params.latitude, params.longitude);
                        thingMapStarter.setAutoLocate(false);
                    } else {
                        thingMapStarter.setAutoLocate(true);
                    }
                    // When present, the detail text becomes the permission description shown by
                    // the map screen.
                    if (params.detailText != null) {
                        thingMapStarter.setPermissionDesc(params.detailText);
                    }

                    thingMapStarter.start();
                }
            });
        } else {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.ACTIVITY_IS_INVALID);
        }
    }

    @Override
    public void openMapAppLocation(@NonNull OpenMapAppBean params, ITUNIChannelCallback<ThingPluginResult> resultCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // TextUtils.isEmpty rejects both null and "" before any map app is looked up.
        if (TextUtils.isEmpty(params.mapType)) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.MAPKIT_INCORRECT_PARAM);
            return;
        }
        // Both callbacks are passed on, so LocationUtils reports the outcome of opening the map
        // app.
        LocationUtils.openMapByType(getUniContext(), params, resultCallback, errorCallback);
    }

    @Override
    public void coordinateGCJ02ToWGS84(@NonNull Coordinate params, ITUNIChannelCallback<ThingPluginResult<Coordinate>> resultCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // The conversion is synchronous and the error callback is never used.
        PositionUtil.Gps gps = PositionUtil.gcj_To_Gps84(params.latitude, params.longitude);
        Coordinate converted = new Coordinate();
        converted.latitude = gps.getWgLat();
        converted.longitude = gps.getWgLon();
        TUNIResultUtil.success(resultCallback, converted);
    }

    @Override
    public void coordinateWGS84ToGCJ02(@NonNull Coordinate params, ITUNIChannelCallback<ThingPluginResult<Coordinate>> resultCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Mirrors coordinateGCJ02ToWGS84 in the other direction, with the same synchronous
        // success-only reporting.
        PositionUtil.Gps gps = PositionUtil.gps84_To_Gcj02(params.latitude, params.longitude);
        Coordinate converted = new Coordinate();
        converted.latitude = gps.getWgLat();
        converted.longitude = gps.getWgLon();
        TUNIResultUtil.success(resultCallback, converted);
    }

    @Override
    public void getMapList(ITUNIChannelCallback<ThingPluginResult<MapsBean>> resultCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        MapsBean mapsBean = new MapsBean();
        // Wraps the static list from LocationUtils; this method never reports an error.
        mapsBean.maps = LocationUtils.getMapList();
        TUNIResultUtil.success(resultCallback, mapsBean);
    }

    @Override
    public void getMapType(ITUNIChannelCallback<ThingPluginResult<MapTypeBean>> resultCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Without a context the resource below cannot be read, so the call fails with
        // CONTEXT_IS_INVALID.
        if (getContext() != null) {
            String mapType;

            // The package flag is read even for domestic accounts, where it does not affect the
            // result.
            boolean isHuaweiPkg = getContext().getResources().getBoolean(com.calverex.smart.map.R.bool.is_huawei_pkg);
            // A foreign account gets one of two types depending on the flag, for example true
            // gives "huawei". Any other account gets "amap" whatever the flag says.
            if (ThingBaseSdk.isForeignAccount()) {
                if (isHuaweiPkg) {
                    mapType = "huawei";
                } else {
                    mapType = "google";
                }
            } else {
                mapType = "amap";
            }

            MapTypeBean mapTypeBean = new MapTypeBean();
            mapTypeBean.type = mapType;
            TUNIResultUtil.success(resultCallback, mapTypeBean);
        } else {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.CONTEXT_IS_INVALID);
        }
    }
}
