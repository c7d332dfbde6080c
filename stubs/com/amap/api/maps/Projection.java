// Stand-in for the AMap 3D map SDK (com.amap.api.maps): renders nothing (no tiles, no network); the map
// keeps camera, markers, shapes and listeners in memory and calls the listeners as the SDK does.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/**
 * Screen pixels <-> points for the current camera and view size (Web Mercator, 256-px tiles at zoom 0,
 * camera target in the view's centre).
 */
public class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    private double worldSize() {
        return 256.0 * Math.pow(2, camera.zoom);
    }

    private double worldX(double lng) {
        return (lng + 180.0) / 360.0 * worldSize();
    }

    private double worldY(double lat) {
        double s = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, lat))));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * worldSize();
    }

    public Point toScreenLocation(LatLng point) {
        double x = worldX(point.longitude) - worldX(camera.target.longitude) + width / 2.0;
        double y = worldY(point.latitude) - worldY(camera.target.latitude) + height / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        double wx = worldX(camera.target.longitude) + point.x - width / 2.0;
        double wy = worldY(camera.target.latitude) + point.y - height / 2.0;
        double lng = wx / worldSize() * 360.0 - 180.0;
        double n = Math.PI - 2 * Math.PI * wy / worldSize();
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(lat, lng);
    }

    public VisibleRegion getVisibleRegion() {
        LatLng sw = fromScreenLocation(new Point(0, height));
        LatLng ne = fromScreenLocation(new Point(width, 0));
        return new VisibleRegion(new LatLngBounds(sw, ne));
    }
}
