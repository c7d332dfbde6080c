package com.calverex.smart.map.mvp.view;

import com.calverex.smart.map.bean.ThingLatLonAddress;
import com.calverex.smart.map.bean.ThingMapAddress;
import com.calverex.smart.map.inter.IThingMapMarker;
import com.calverex.smart.map.inter.ThingMapLocation;

import java.util.List;

/**
 * What a map screen is told by its MapViewPresenter: the map is ready or failed, moves, taps,
 * marker and info-window taps, location fixes, the address of the centre and search results.
 */
public interface IMapView {
    void nextStatus(boolean canNext);

    void onMapClick(ThingMapLocation location);

    void onMapLongClick(ThingMapLocation location);

    void onMyLocationChanged(ThingMapLocation position);

    void onCameraChangeFinish(ThingMapLocation location);

    void onMarkerClick(IThingMapMarker marker);

    void onMarkerInfoWindowClick(IThingMapMarker marker);

    void noLocationGPS();

    void showAddress(String address);

    void showDetailedAddress(String address);

    void showAddress(ThingMapAddress mapAddress);

    void showRadius(String radius);

    void updateGeofenceCircleRadiusMeters(double distance);

    void showPlacesAddresses(List<ThingLatLonAddress> addresses);

    void showNoPermissionTip(boolean isShow);

    void mapViewReady();

    void mapViewFail();

    void mapMove();
}
