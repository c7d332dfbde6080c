/*
 * Reads geofence fields out of a React Native map whose shape varies: a value may sit at the top
 * level, in a "geofenceInfo" sub-map, or in a "registerGeofenceInfo" sub-map, and numbers may
 * arrive as int or double. Each getter checks those places in a fixed order and returns a default
 * (0, -1, "" or false) when the key is absent. createGeoFenceBean joins the getters, taking device
 * fields from one map and geofence fields from another, into one GeoFenceBean.
 */
package com.calverex.smart.rnplugin.trctpublicblelockmanager.util;

import com.facebook.react.bridge.ReadableMap;
import com.calverex.smart.nearunlockapi.bean.GeoFenceBean;

public class GeoFenceUtil {

    private static final String TAG = "GeoFenceUtil";

    /**
     * Checks a top-level "radius" first, then geofenceInfo, then registerGeofenceInfo. Because
     * these are else-if branches, a map whose geofenceInfo lacks radius never reaches
     * registerGeofenceInfo and gets 0.
     */
    public static int getRadius(ReadableMap writableMap) {
        if (writableMap.hasKey("radius")) {
            int radius = 0;
            try {
                // The top-level value is read as double and truncated toward zero, so 150.9
                // becomes 150; getInt is used only if getDouble throws.
                radius = (int) writableMap.getDouble("radius");
            } catch (Exception e) {
                radius = writableMap.getInt("radius");
            }
            return radius;
        } else if (writableMap.hasKey("geofenceInfo")) {
            ReadableMap map = writableMap.getMap("geofenceInfo");
            if (map != null && map.hasKey("radius")) {
                int radius = 0;
                try {
                    // Nested maps try getInt first, the reverse of the top-level order, and read
                    // the value as a truncated double only if getInt throws.
                    radius = map.getInt("radius");
                } catch (Exception e) {
                    radius = (int) map.getDouble("radius");
                }
                return radius;
            }
        } else if (writableMap.hasKey("registerGeofenceInfo")) {
            ReadableMap map = writableMap.getMap("registerGeofenceInfo");
            if (map != null && map.hasKey("radius")) {
                int radius = 0;
                try {
                    radius = map.getInt("radius");
                } catch (Exception e) {
                    radius = (int) map.getDouble("radius");
                }
                return radius;
            }
        }
        return 0;
    }

    /**
     * Unlike the other getters, geofenceInfo is checked before a top-level entityId, so a map with
     * both uses the nested one. The id may be numeric or text and is returned as a string, so
     * entityId 42 inside geofenceInfo becomes "42".
     */
    public static String getEntityId(ReadableMap writableMap) {
        if (writableMap.hasKey("geofenceInfo")) {
            ReadableMap map = writableMap.getMap("geofenceInfo");
            if (map != null && map.hasKey("entityId")) {
                String entityId = "";
                try {
                    // Here the number is tried first and the string is the fallback, the opposite
                    // of the two branches below.
                    entityId = String.valueOf(map.getInt("entityId"));
                } catch (Exception e) {
                    entityId = String.valueOf(map.getString("entityId"));
                }
                return entityId;
            }
        } else if (writableMap.hasKey("entityId")) {
            String entityId = "";
            try {
                entityId = writableMap.getString("entityId");
            } catch (Exception e) {
                entityId = String.valueOf(writableMap.getInt("entityId"));
            }
            return entityId;
        } else if (writableMap.hasKey("registerGeofenceInfo")) {
            ReadableMap map = writableMap.getMap("registerGeofenceInfo");
            if (map != null && map.hasKey("entityId")) {
                String entityId = "";
                try {
                    entityId = map.getString("entityId");
                } catch (Exception e) {
                    entityId = String.valueOf(map.getInt("entityId"));
                }
                return entityId;
            }
        }
        return "";
    }


    /**
     * A top-level "center" map wins, then geofenceInfo.center, then registerGeofenceInfo.center; 0
     * is returned when none applies. Each read tries double first and falls back to int.
     */
    public static double getLatitude(ReadableMap writableMap) {
        if (writableMap.hasKey("center")) {
            ReadableMap map = writableMap.getMap("center");
            double latitude = 0.0;
            try {
                latitude = map.getDouble("latitude");
            } catch (Exception e) {
                latitude = map.getInt("latitude");
            }
            return latitude;
        } else if (writableMap.hasKey("geofenceInfo")) {
            ReadableMap map = writableMap.getMap("geofenceInfo");
            if (map != null && map.hasKey("center")) {
                ReadableMap centerM = map.getMap("center");
                double latitude = 0.0;
                try {
                    latitude = centerM.getDouble("latitude");
                } catch (Exception e) {
                    latitude = centerM.getInt("latitude");
                }
                return latitude;
            }
        } else if (writableMap.hasKey("registerGeofenceInfo")) {
            ReadableMap map = writableMap.getMap("registerGeofenceInfo");
            if (map != null && map.hasKey("center")) {
                ReadableMap centerM = map.getMap("center");
                double latitude = 0.0;
                try {
                    latitude = centerM.getDouble("latitude");
                } catch (Exception e) {
                    latitude = centerM.getInt("latitude");
                }
                return latitude;
            }
        }
        return 0;
    }

    /**
     * Follows the same precedence as getLatitude, so for one input map both coordinates come from
     * the same center map.
     */
    public static double getLongitude(ReadableMap writableMap) {
        if (writableMap.hasKey("center")) {
            ReadableMap map = writableMap.getMap("center");
            double longitude = 0.0;
            try {
                longitude = map.getDouble("longitude");
            } catch (Exception e) {
                longitude = map.getInt("longitude");
            }
            return longitude;
        } else if (writableMap.hasKey("geofenceInfo")) {
            ReadableMap map = writableMap.getMap("geofenceInfo");

            if (map != null && map.hasKey("center")) {
                ReadableMap centerM = map.getMap("center");
                double longitude = 0.0;
                try {
                    longitude = centerM.getDouble("longitude");
                } catch (Exception e) {
                    longitude = centerM.getInt("longitude");
                }
                return longitude;
            }
        } else if (writableMap.hasKey("registerGeofenceInfo")) {
            ReadableMap map = writableMap.getMap("registerGeofenceInfo");

            if (map != null && map.hasKey("center")) {
                ReadableMap centerM = map.getMap("center");
                double longitude = 0.0;
                try {
                    longitude = centerM.getDouble("longitude");
                } catch (Exception e) {
                    longitude = centerM.getInt("longitude");
                }
                return longitude;
            }
        }
        return 0;
    }

    /**
     * Only the nested maps carry a type; -1 marks its absence so it can be told apart from 0.
     * There is no double fallback, so the value goes through getInt alone.
     */
    public static int getType(ReadableMap writableMap) {
        if (writableMap.hasKey("geofenceInfo")) {
            ReadableMap map = writableMap.getMap("geofenceInfo");

            if (map != null && map.hasKey("type")) {
                return map.getInt("type");
            }
        } else if (writableMap.hasKey("registerGeofenceInfo")) {
            ReadableMap map = writableMap.getMap("registerGeofenceInfo");

            if (map != null && map.hasKey("type")) {
                return map.getInt("type");
            }
        }
        return -1;
    }

    public static String getModule(ReadableMap writableMap) {
        if (writableMap.hasKey("module")) {
            return writableMap.getString("module");
        }
        return "";
    }

    public static String getDevId(ReadableMap writableMap) {
        if (writableMap.hasKey("devId")) {
            return writableMap.getString("devId");
        }
        return "";
    }

    public static String getDevCategory(ReadableMap writableMap) {
        if (writableMap.hasKey("deviceCategory")) {
            return writableMap.getString("deviceCategory");
        }
        return "";
    }

    /**
     * The rssi is read with getString, so no number-to-text conversion happens here.
     */
    public static String getRSSILevel(ReadableMap writableMap) {
        if (writableMap.hasKey("rssi")) {
            return writableMap.getString("rssi");
        }
        return "";
    }

    /**
     * -1 means no active time was supplied.
     */
    public static int getActiveTime(ReadableMap writableMap) {
        if (writableMap.hasKey("activeTime")) {
            return writableMap.getInt("activeTime");
        }
        return -1;
    }

    /**
     * A missing status reads as false.
     */
    public static boolean getStatus(ReadableMap writableMap) {
        if (writableMap.hasKey("status")) {
            return writableMap.getBoolean("status");
        }
        return false;
    }

    /**
     * Uses the same top-level, geofenceInfo, registerGeofenceInfo precedence as getRadius and
     * returns "" when none of them holds geotitle.
     */
    public static String getGeoTitle(ReadableMap writableMap) {
        if (writableMap.hasKey("geotitle")) {
            return writableMap.getString("geotitle");
        } else if (writableMap.hasKey("geofenceInfo")) {
            ReadableMap map = writableMap.getMap("geofenceInfo");
            if (map != null && map.hasKey("geotitle")) {
                return map.getString("geotitle");
            }
        } else if (writableMap.hasKey("registerGeofenceInfo")) {
            ReadableMap map = writableMap.getMap("registerGeofenceInfo");
            if (map != null && map.hasKey("geotitle")) {
                return map.getString("geotitle");
            }
        }
        return "";
    }

    /**
     * The two inputs play different roles: params supplies devId, activeTime and rssi, while
     * writableMap supplies the entity id, title, center, radius, type and status. Each missing
     * field takes its getter's default, so an empty map still produces a bean.
     */
    public static GeoFenceBean createGeoFenceBean(ReadableMap writableMap, ReadableMap params) {
        GeoFenceBean geoFenceBean = new GeoFenceBean();
        geoFenceBean.setDevId(getDevId(params));
        geoFenceBean.setActiveTime(getActiveTime(params));
        geoFenceBean.setRssi(getRSSILevel(params));
        GeoFenceBean.GeofenceInfoBean geofenceInfoBean = new GeoFenceBean.GeofenceInfoBean();
        geofenceInfoBean.setEntityId(getEntityId(writableMap));
        geofenceInfoBean.setGeotitle(getGeoTitle(writableMap));

        GeoFenceBean.GeofenceInfoBean.CenterBean centerBean = new GeoFenceBean.GeofenceInfoBean.CenterBean();
        centerBean.setLatitude(getLatitude(writableMap));
        centerBean.setLongitude(getLongitude(writableMap));
        geofenceInfoBean.setRadius(getRadius(writableMap));
        geofenceInfoBean.setType(getType(writableMap));

        // The center bean is filled first and then attached, and status sits on the outer bean
        // rather than inside geofenceInfo.
        geofenceInfoBean.setCenter(centerBean);
        geoFenceBean.setStatus(getStatus(writableMap));
        geoFenceBean.setGeofenceInfo(geofenceInfoBean);
        return geoFenceBean;
    }

}
