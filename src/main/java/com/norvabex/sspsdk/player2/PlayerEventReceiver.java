/*
 * Reacts to system events for one video ad view: a volume-change event updates the view's sound
 * flag and passes the volume to its callback, and any other event is read as an auto-play
 * permission that either starts playback or stops exposure tracking and pauses.
 */
package com.norvabex.sspsdk.player2;

/**
 * Description: 系统事件接收器
 * - 获得声音音量大小
 * - 获得是否允许自动播放
 */
class PlayerEventReceiver implements SystemEventMonitor.ChangeListener {

    public final VideoAdView player;

    public PlayerEventReceiver(VideoAdView player) {
        this.player = player;
    }

    /**
     * The system event change callback.
     *
     * @param eventTag 事件类型
     * @param enabled 事件值：音量或是否允许自动播放
     */
    @Override
    public void onEvent(String eventTag, Object enabled) {

        int sourceId = player.getAdItem().getSourceId();

        // A null value is dropped for every event tag, leaving sound and auto-play state
        // unchanged.
        if (enabled == null) {
            return;
        }
        if ("android.media.VOLUME_CHANGED_ACTION".equals(eventTag)) {
            float volume = (float) enabled;

            // The flag becomes true only when the volume truncates to 0 (0.4f gives 0, so true),
            // and it is written only when it differs.
            if (PlayerEventReceiver.this.player.isSoundEnabled() != ((int) volume == 0)) {
                PlayerEventReceiver.this.player.setSoundEnabled((int) volume == 0);
            }

            if (PlayerEventReceiver.this.player.getCallback() != null) {
                PlayerEventReceiver.this.player.getCallback().onSpeedChanged(PlayerEventReceiver.this.player.getAdItem(), volume);
            }
        } else {

            PlayerEventReceiver.this.player.setAutoPlayAllowed((Boolean) enabled);

            if (PlayerEventReceiver.this.player.isAutoPlayAllowed()) {
                PlayerEventReceiver.this.player.startPlayback();
            } else {
                // 释放上报定时器。
                PlayerEventReceiver.this.player.stopExposureTracking();

                // 暂停视频播放。
                PlayerEventReceiver.this.player.pause();
            }
        }
    }
}
