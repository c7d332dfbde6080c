// Stand-in for the camera panel API (com.calverex.smart.ipc.panel.api.playback): the camera's quick-look (short preview) setting
package com.calverex.smart.ipc.panel.api.playback.bean;

public class QuickPlayConfig {
    private final boolean support;
    private final int length;

    public QuickPlayConfig(boolean support, int length) {
        this.support = support;
        this.length = length;
    }

    public boolean isSupport() { return support; }
    public int getLength() { return length; }

    @Override
    public String toString() {
        return "QuickPlayConfig{support=" + support + ", length=" + length + "}";
    }
}
