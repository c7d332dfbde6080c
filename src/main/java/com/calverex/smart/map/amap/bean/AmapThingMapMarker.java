package com.calverex.smart.map.amap.bean;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.calverex.smart.map.inter.IThingMapMarker;
import com.calverex.smart.map.inter.ThingMapMarkerOptions;

/**
 * A marker on an AMap: drawn from ThingMapMarkerOptions, its id is the AMap marker's id.
 */
public class AmapThingMapMarker implements IThingMapMarker {
    private Marker marker;
    private ThingMapMarkerOptions options;
    private Object tag;

    public IThingMapMarker addMarker(AMap aMap, ThingMapMarkerOptions options) {
        this.options = options;
        marker = aMap.addMarker(toMarkerOptions(options));
        return this;
    }

    private static MarkerOptions toMarkerOptions(ThingMapMarkerOptions options) {
        MarkerOptions markerOptions = new MarkerOptions()
                .position(new LatLng(options.latitude, options.longitude))
                .anchor(options.anchorU, options.anchorV)
                .rotateAngle(options.rotate)
                .title(options.title);
        if (options.icon != null) markerOptions.icon(BitmapDescriptorFactory.fromBitmap(options.icon));
        if (options.hasOffset) markerOptions.setInfoWindowOffset(options.offsetX, options.offsetY);
        return markerOptions;
    }

    public Marker getMarker() {
        return marker;
    }

    @Override
    public String getId() {
        return marker.getId();
    }

    @Override
    public Object getTag() {
        return tag;
    }

    @Override
    public void setTag(Object tag) {
        this.tag = tag;
    }

    @Override
    public ThingMapMarkerOptions getThingMapMarkerOptions() {
        return options;
    }

    @Override
    public void update(ThingMapMarkerOptions options) {
        this.options = options;
        marker.setPosition(new LatLng(options.latitude, options.longitude));
        marker.setAnchor(options.anchorU, options.anchorV);
        marker.setRotateAngle(options.rotate);
        marker.setTitle(options.title);
        if (options.icon != null) marker.setIcon(BitmapDescriptorFactory.fromBitmap(options.icon));
        // An open info window is drawn again with the new content.
        if (marker.isInfoWindowShown()) marker.showInfoWindow();
    }

    @Override
    public boolean isRemoved() {
        return marker == null || marker.isRemoved();
    }

    @Override
    public void remove() {
        if (marker != null) marker.remove();
    }
}
