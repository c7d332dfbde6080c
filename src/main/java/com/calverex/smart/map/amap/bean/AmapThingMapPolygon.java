package com.calverex.smart.map.amap.bean;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.calverex.smart.map.amap.utils.AMapUtils;
import com.calverex.smart.map.inter.IThingMapPolygon;
import com.calverex.smart.map.inter.ThingMapPolygonOptions;

/**
 * A polygon on an AMap.
 */
public class AmapThingMapPolygon implements IThingMapPolygon {
    private final Polygon polygon;

    private AmapThingMapPolygon(Polygon polygon) {
        this.polygon = polygon;
    }

    public static IThingMapPolygon initPolygon(AMap aMap, ThingMapPolygonOptions options) {
        return new AmapThingMapPolygon(aMap.addPolygon(new PolygonOptions()
                .addAll(AMapUtils.toLatLngs(options.points))
                .fillColor(options.fillColor)
                .strokeColor(options.strokeColor)
                .strokeWidth(options.strokeWidth)));
    }

    public Polygon getPolygon() {
        return polygon;
    }

    @Override
    public void remove() {
        polygon.remove();
    }
}
