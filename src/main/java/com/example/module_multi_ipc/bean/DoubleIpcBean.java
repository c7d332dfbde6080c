/*
 * Holds one camera's peer-to-peer handle with two flags, one for playback running and one for
 * setup done; the fields are public, so direct writes bypass the setters.
 */
package com.example.module_multi_ipc.bean;

import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;

public class DoubleIpcBean {

    /**
     * Null until setP2p is called or the field is assigned.
     */
    public IThingSmartCameraP2P p2p;

    public boolean playing; // 正在播放

    public boolean connected; // 已经初始化

    public DoubleIpcBean() {
    }

    public IThingSmartCameraP2P getP2p() {
        return p2p;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void setP2p(IThingSmartCameraP2P p2p) {
        this.p2p = p2p;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }
}
