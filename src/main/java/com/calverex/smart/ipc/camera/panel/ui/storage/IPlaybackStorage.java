package com.calverex.smart.ipc.camera.panel.ui.storage;

import android.view.View;

import com.calverex.smart.camera.base.callback.RecordCallback;
import com.calverex.smart.ipc.camera.panel.ui.storage.sdcard.assist.PlaybackRightMenuAssist;

/**
 * What the storage page asks of its SD-card tab.
 */
public interface IPlaybackStorage {
    void onBackPressed(RecordCallback callback);

    boolean canSwitchScreen();

    void checkRecordingAction(RecordCallback callback);

    void fakeConfigurationChanged(boolean isLandscape);

    void showRightMenu(View anchor, PlaybackRightMenuAssist.DownOrDeleteVideoStatusListener downOrDeleteVideoStatusListener);
}
