package com.calverex.smart.map.amap.bean;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.calverex.smart.map.inter.IThingMapCircle;
import com.calverex.smart.map.inter.ThingMapCircleOptions;

/**
 * A circle on an AMap.
 */
public class AmapThingMapCircle implements IThingMapCircle {
    private final Circle circle;

    private AmapThingMapCircle(Circle circle) {
        this.circle = circle;
    }

    public static IThingMapCircle initCircle(AMap aMap, ThingMapCircleOptions options) {
        return new AmapThingMapCircle(aMap.addCircle(new CircleOptions()
                .center(new LatLng(options.latitude, options.longitude))
                .radius(options.radius)
                .fillColor(options.fillColor)
                .strokeColor(options.strokeColor)
                .strokeWidth(options.strokeWidth)));
    }

    public Circle getCircle() {
        return circle;
    }

    @Override
    public void remove() {
        circle.remove();
    }
}
