package com.calverex.smart.map.inter;

/**
 * A circle drawn by a map model.
 */
public interface IThingMapCircle {
    void remove();
}
