// Stand-in for the camera panel API (com.calverex.smart.ipc.panel.api.base.basemvp): a panel presenter, told of its page's lifecycle
package com.calverex.smart.ipc.panel.api.base.basemvp;

public interface IBasePresenter {
    /** Binds the page (its view interface) before onCreate. */
    default void attachView(Object view) {
    }

    default void onCreate() {
    }

    default void onResume() {
    }

    default void onPause() {
    }

    default void onDestroy() {
    }

    default IBaseModel getModel() {
        return null;
    }
}
