// Stand-in for the smart-home camera/IPC SDK (com.calverex): how a local recording is saved
package com.calverex.smart.android.camera.sdk.bean;

public class IPCRecordConfig {
    private boolean saveToAlbum;

    public boolean isSaveToAlbum() { return saveToAlbum; }
    public void setSaveToAlbum(boolean saveToAlbum) { this.saveToAlbum = saveToAlbum; }
}
