package com.calverex.smart.map.inter;

/**
 * A marker drawn by a map model; tag carries the caller's own object.
 */
public interface IThingMapMarker {
    String getId();

    Object getTag();

    void setTag(Object tag);

    ThingMapMarkerOptions getThingMapMarkerOptions();

    /** Redraws the marker with new options (same id). */
    void update(ThingMapMarkerOptions options);

    boolean isRemoved();

    void remove();
}
