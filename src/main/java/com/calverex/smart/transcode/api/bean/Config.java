package com.calverex.smart.transcode.api.bean;

import androidx.annotation.NonNull;

/**
 * What a transcode keeps and adds. startTime and endTime are in milliseconds; with the defaults
 * the whole file is used. The two volumes take effect only when an overlay path is set and the
 * original audio is kept.
 */
public class Config {
    public String overlayAudioPath;
    public float originAudioVolume = 0.5f;
    public float overlayAudioVolume = 0.5f;
    public boolean removeAudio = false;
    /**
     * Defaults to keeping only the video and audio tracks.
     */
    public boolean removeMetadata = true;
    public VideoEffectProcessorType videoEffectProcessorType = VideoEffectProcessorType.VIDEO_EFFECT_PROCESSOR_TYPE_NONE;
    public ObjectDetectModelInfo modelInfo;

    public long startTime = 0;
    public long endTime = Long.MAX_VALUE;
    public VideoLevel level = VideoLevel.Level_720_1280_3145;

    @NonNull
    @Override
    public String toString() {
        return "Config{" +
                "overlayAudioPath='" + overlayAudioPath + '\'' +
                ", originAudioVolume=" + originAudioVolume +
                ", overlayAudioVolume=" + overlayAudioVolume +
                ", removeAudio=" + removeAudio +
                ", removeMetadata=" + removeMetadata +
                ", videoEffectProcessorType=" + videoEffectProcessorType +
                ", modelInfo=" + modelInfo +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", level=" + level +
                '}';
    }
}
