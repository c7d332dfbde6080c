package com.calverex.smart.map.amap.bean;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.calverex.smart.map.amap.utils.AMapUtils;
import com.calverex.smart.map.bean.ThingLatLonPoint;
import com.calverex.smart.map.inter.IThingMapPolyline;
import com.calverex.smart.map.inter.ThingMapPolylineOptions;

import java.util.List;

/**
 * A line on an AMap (line type 2 is dotted).
 */
public class AmapThingMapPolyline implements IThingMapPolyline {
    private Polyline polyline;

    public IThingMapPolyline initPolyline(AMap aMap, ThingMapPolylineOptions options) {
        polyline = aMap.addPolyline(new PolylineOptions()
                .width(options.width)
                .color(options.color)
                .setDottedLine(options.lineType == 2));
        return this;
    }

    public Polyline getPolyline() {
        return polyline;
    }

    @Override
    public List<ThingLatLonPoint> getPoints() {
        return AMapUtils.toPoints(polyline.getPoints());
    }

    @Override
    public void setPoints(List<ThingLatLonPoint> points) {
        polyline.setPoints(AMapUtils.toLatLngs(points));
    }

    @Override
    public void remove() {
        polyline.remove();
    }
}
