/*
 * Supplies AMap with a custom info window for a marker by passing the marker's title, snippet and
 * model record to an injected view and returning that view. Contents-only rendering is not
 * provided.
 */
package com.calverex.smart.map.amap.view;

import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.calverex.smart.map.mvp.model.IMapModel;
import com.calverex.smart.map.mvp.view.IInfoWindowView;

public class DefaultInfoWindow implements AMap.InfoWindowAdapter {

    private IInfoWindowView mIInfoWindowView;
    private IMapModel mapModel;

    public DefaultInfoWindow(IInfoWindowView mIInfoWindowView, IMapModel mapModel) {
        this.mIInfoWindowView = mIInfoWindowView;
        this.mapModel = mapModel;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Both render calls run only when a view was injected. The marker id is used to look up
        // the model record, which is rendered after the title and snippet.
        if (mIInfoWindowView != null) {
            mIInfoWindowView.renderView(marker.getTitle(), marker.getSnippet());
            mIInfoWindowView.renderView(mapModel.getMarker(marker.getId()));
        }
        // Returns null when no view was injected.
        return mIInfoWindowView != null ? mIInfoWindowView.getInfoView() : null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
