// Stand-in for the camera panel API (com.calverex.smart.ipc.panel.api.playback): recording, quick-play and play state at a tap
package com.calverex.smart.ipc.panel.api.playback.bean;

public class VideoStatusBean {
    private final boolean recording;
    private final boolean supportQuickPlay;
    private final VideoPlayStatus.PlayStatus playStatus;

    public VideoStatusBean(boolean recording, boolean supportQuickPlay, VideoPlayStatus.PlayStatus playStatus) {
        this.recording = recording;
        this.supportQuickPlay = supportQuickPlay;
        this.playStatus = playStatus;
    }

    public boolean isRecording() { return recording; }
    public boolean isSupportQuickPlay() { return supportQuickPlay; }
    public VideoPlayStatus.PlayStatus getStatus() { return playStatus; }
}
