package com.calverex.smart.ipc.camera.panel.ui.storage.base;

import android.widget.RelativeLayout;

import com.calverex.smart.ipc.panel.api.cloud.ICameraStorageCustomListener;

/**
 * What the storage tabs ask of the page hosting them (CameraStoragePanelActivity).
 */
public interface IStorageListener {
    String getDevId();

    ICameraStorageCustomListener getCustomListener(boolean isCloud);

    void onHasControlPermission(boolean isCloud, boolean hasPermission);

    void onHasWatchPermission(boolean isCloud, boolean hasPermission);

    void onSwitchToLandscape();

    void onSwitchToPortrait();

    void onShowLoading();

    void onHideLoading();

    int onGetScreenWidth();

    int onGetScreenHeight();

    RelativeLayout.LayoutParams onGetLayoutParamsForVideoView(boolean isPortrait);

    void onTimeBarSelectStatus(boolean selected);

    /** Which items the SD-card tab's "more" menu offers; the page keeps no menu of its own for them. */
    default void onPlaybackRightMenuItemStatus(boolean showRecordSet, boolean supportDeleteByDay, boolean supportDownload) {
    }
}
