// Stand-in for the AMap 3D map SDK (com.amap.api.maps): renders nothing (no tiles, no network); the map
// keeps camera, markers, shapes and listeners in memory and calls the listeners as the SDK does.
// The view draws no map; it turns touches into taps, long presses and drags on its AMap and holds the
// info-window views over the markers.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amap.api.maps.model.Marker;

import java.util.LinkedHashMap;
import java.util.Map;

public class MapView extends FrameLayout {
    private static final int TOUCH_SLOP_PX = 10;
    private static final long LONG_PRESS_MS = 500;

    private final AMap map;
    private final Map<Marker, View> infoWindows = new LinkedHashMap<>();
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new AMap(this);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    /** The first resume "loads" the map: its loaded listener is called from the main looper. */
    public void onResume() {
        new Handler(Looper.getMainLooper()).post(map::mapLoaded);
    }

    public void onPause() {
    }

    public void onDestroy() {
        infoWindows.clear();
        removeAllViews();
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onLowMemory() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > TOUCH_SLOP_PX) dragging = true;
                if (dragging) {
                    map.pan(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    map.pan(event.getX() - lastX, event.getY() - lastY);
                    map.panEnd();
                } else if (event.getEventTime() - event.getDownTime() >= LONG_PRESS_MS) {
                    map.longPress(event.getX(), event.getY());
                } else {
                    map.tap(event.getX(), event.getY());
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    void showInfoWindowView(Marker marker, View window, Runnable onClick) {
        hideInfoWindowView(marker);
        if (window.getParent() instanceof ViewGroup) ((ViewGroup) window.getParent()).removeView(window);
        window.setOnClickListener(v -> onClick.run());
        infoWindows.put(marker, window);
        addView(window, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        place(marker, window);
    }

    void hideInfoWindowView(Marker marker) {
        View window = infoWindows.remove(marker);
        if (window != null) removeView(window);
    }

    void layoutInfoWindows() {
        for (Map.Entry<Marker, View> e : infoWindows.entrySet()) place(e.getKey(), e.getValue());
    }

    /** Puts the window centred above the marker's point. */
    private void place(Marker marker, View window) {
        if (marker.getPosition() == null) return;
        Point p = map.getProjection().toScreenLocation(marker.getPosition());
        window.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        window.setX(p.x - window.getMeasuredWidth() / 2f);
        window.setY(p.y - window.getMeasuredHeight());
    }
}
