package com.zk.adengine.lk_interfaces;

public interface PlaybackCallback {
    void onPlay(String name);

    void onPause(String name);
}
