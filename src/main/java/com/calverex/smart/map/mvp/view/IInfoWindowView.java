package com.calverex.smart.map.mvp.view;

import android.view.View;

import com.calverex.smart.map.inter.IThingMapMarker;

/**
 * The info window a map shows over a tapped marker: its view, filled from the marker's title and
 * snippet, then from the marker itself.
 */
public interface IInfoWindowView {
    View getInfoView();

    void renderView(String title, String content);

    void renderView(IThingMapMarker marker);
}
