// Stand-in for the smart-home camera/IPC SDK (com.calverex): where and how a snapshot is saved
package com.calverex.smart.android.camera.sdk.bean;

public class IPCSnapshotConfig {
    private String dictionary;
    private boolean saveToAlbum;
    private int rotateMode;

    public String getDictionary() { return dictionary; }
    public void setDictionary(String dictionary) { this.dictionary = dictionary; }
    public boolean isSaveToAlbum() { return saveToAlbum; }
    public void setSaveToAlbum(boolean saveToAlbum) { this.saveToAlbum = saveToAlbum; }
    public int getRotateMode() { return rotateMode; }
    public void setRotateMode(int rotateMode) { this.rotateMode = rotateMode; }
}
