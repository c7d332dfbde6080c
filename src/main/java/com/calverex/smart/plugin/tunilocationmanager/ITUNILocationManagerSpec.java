/*
 * Declares the location plugin contract that the bridge calls. Each method takes a non-null
 * request bean, except the two map queries, which take none. Each reports asynchronously through a
 * success callback whose result wraps a typed response bean, or through an error callback whose
 * result is untyped. The coordinate-system names used in requests select conversions between WGS84
 * and GCJ02.
 */
package com.calverex.smart.plugin.tunilocationmanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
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

public interface ITUNILocationManagerSpec {
    /**
     * Depends on the fine-location permission already being granted; the implementation does not
     * request it.
     */
    void getLocation(@NonNull LocationBean params, ITUNIChannelCallback<ThingPluginResult<LocationCB>> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * The request type names a coordinate system and must be one of the two supported names, or
     * only the error callback fires.
     */
    void transformLocation(@NonNull TransformLocationReq params, ITUNIChannelCallback<ThingPluginResult<TransformLocationResp>> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * Separate request and response types let the caller give coordinates in one system and
     * receive them in another.
     */
    void reverseGeocodeLocation(@NonNull ReverseGeocodeLocationReq params, ITUNIChannelCallback<ThingPluginResult<TransformLocationResp>> success, ITUNIChannelCallback<ThingPluginResult> error);

    void chooseLocation(@NonNull ChooseBean params, ITUNIChannelCallback<ThingPluginResult<ChooseCB>> success, ITUNIChannelCallback<ThingPluginResult> error);

    void openMapAppLocation(@NonNull OpenMapAppBean params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * Both direct conversions are pure calculations that complete synchronously through the
     * success callback.
     */
    void coordinateGCJ02ToWGS84(@NonNull Coordinate params, ITUNIChannelCallback<ThingPluginResult<Coordinate>> success, ITUNIChannelCallback<ThingPluginResult> error);

    void coordinateWGS84ToGCJ02(@NonNull Coordinate params, ITUNIChannelCallback<ThingPluginResult<Coordinate>> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * These two queries need no request bean because they read installed or configured map
     * information.
     */
    void getMapList(ITUNIChannelCallback<ThingPluginResult<MapsBean>> success, ITUNIChannelCallback<ThingPluginResult> error);

    void getMapType(ITUNIChannelCallback<ThingPluginResult<MapTypeBean>> success, ITUNIChannelCallback<ThingPluginResult> error);
}
