// Stand-in for the camera panel API (com.calverex.smart.ipc.panel.api): what the doorbell call's screen asks of its presenter
package com.calverex.smart.ipc.panel.api.doorbell;

public interface IDoorBellPresenter {
    void onCreate();

    void onDestroy();

    void answer();

    void refuse();
}
