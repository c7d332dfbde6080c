// Stand-in for the smart-home cloud SDK (com.calverex): the geofence plug-in (fences watched by the phone for scenes)
package com.calverex.smart.interior.api;

import com.calverex.smart.sdk.api.OnThingGeoFenceStatusListener;
import com.calverex.smart.sdk.bean.LocationInfo;

public interface IThingGeoFenceOperatePlugin {
    interface GeoFenceOperate {
        int getGeoFenceCount();

        /** type: 1 enter, 2 leave. */
        void addGeoFence(int type, LocationInfo info, OnThingGeoFenceStatusListener listener);

        void removeGeoFence(String geoFenceId, OnThingGeoFenceStatusListener listener);
    }

    GeoFenceOperate getGeoFenceOperateInstance();
}
