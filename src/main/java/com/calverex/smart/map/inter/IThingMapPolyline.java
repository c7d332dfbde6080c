package com.calverex.smart.map.inter;

import com.calverex.smart.map.bean.ThingLatLonPoint;

import java.util.List;

/**
 * A line drawn by a map model; its points can be replaced.
 */
public interface IThingMapPolyline {
    List<ThingLatLonPoint> getPoints();

    void setPoints(List<ThingLatLonPoint> points);

    void remove();
}
