// Stand-in for the camera panel API (com.calverex.smart.ipc.panel.api.base.basemvp): a panel model over one camera
package com.calverex.smart.ipc.panel.api.base.basemvp;

public interface IBaseModel {
    /** Whether the camera's schema has this data point. */
    default boolean isDPSupportByCode(String dpCode) {
        return false;
    }

    default boolean isDownloading() {
        return false;
    }

    default void onDestroy() {
    }
}
