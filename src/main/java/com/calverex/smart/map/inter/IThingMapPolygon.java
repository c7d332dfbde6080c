package com.calverex.smart.map.inter;

/**
 * A polygon drawn by a map model.
 */
public interface IThingMapPolygon {
    void remove();
}
