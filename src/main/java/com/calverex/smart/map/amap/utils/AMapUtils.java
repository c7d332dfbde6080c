package com.calverex.smart.map.amap.utils;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.services.core.AMapException;
import com.calverex.smart.map.bean.ThingLatLonPoint;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * AMap helpers: the SDK's privacy consent (the app has shown and the user accepted its privacy
 * policy before any map opens), error texts and point conversion.
 */
public class AMapUtils {
    public static void compliance(Context context) {
        MapsInitializer.updatePrivacyShow(context, true, true);
        MapsInitializer.updatePrivacyAgree(context, true);
        AMapLocationClient.updatePrivacyShow(context, true, true);
        AMapLocationClient.updatePrivacyAgree(context, true);
    }

    public static String formatAMapException(AMapException e) {
        return "code: " + e.getErrorCode() + ", message: " + e.getErrorMessage();
    }

    public static LatLng toLatLng(ThingLatLonPoint point) {
        return new LatLng(point.latitude, point.longitude);
    }

    public static List<LatLng> toLatLngs(List<ThingLatLonPoint> points) {
        List<LatLng> list = new ArrayList<>();
        if (points != null) {
            for (ThingLatLonPoint p : points) list.add(toLatLng(p));
        }
        return list;
    }

    public static List<ThingLatLonPoint> toPoints(List<LatLng> latLngs) {
        List<ThingLatLonPoint> list = new ArrayList<>();
        for (LatLng l : latLngs) list.add(new ThingLatLonPoint(l.latitude, l.longitude));
        return list;
    }
}
