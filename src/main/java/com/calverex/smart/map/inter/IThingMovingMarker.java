package com.calverex.smart.map.inter;

import com.calverex.smart.map.bean.ThingLatLonPoint;

import java.util.List;

/**
 * A marker that moves along a path of points in its total duration.
 */
public interface IThingMovingMarker {
    String getId();

    List<ThingLatLonPoint> getPoints();

    void setPoints(List<ThingLatLonPoint> points);

    void startSmoothMove();

    boolean isRemoved();

    void remove();
}
