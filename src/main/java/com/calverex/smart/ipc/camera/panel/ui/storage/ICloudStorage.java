package com.calverex.smart.ipc.camera.panel.ui.storage;

import android.view.View;

import com.calverex.smart.camera.base.callback.RecordCallback;
import com.calverex.smart.ipc.camera.panel.ui.storage.cloud.assist.CloudRightMenuAssist;

/**
 * What the storage page asks of its cloud tab.
 */
public interface ICloudStorage {
    void onBackPressed(RecordCallback callback);

    boolean canSwitchScreen();

    void checkRecordingAction(RecordCallback callback);

    void fakeConfigurationChanged(boolean isFullScreen);

    void showRightMenu(View view, CloudRightMenuAssist.DownOrDeleteVideoStatusListener downOrDeleteVideoStatusListener);
}
