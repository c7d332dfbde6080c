package com.calverex.smart.transcode.api.bean;

/**
 * Which AI effect the video renderer applies around the detected object.
 */
public enum VideoEffectProcessorType {
    VIDEO_EFFECT_PROCESSOR_TYPE_NONE,
    VIDEO_EFFECT_PROCESSOR_TYPE_MAGNIFYING_GLASS,
    VIDEO_EFFECT_PROCESSOR_TYPE_MAGNIFYING_MOSAIC
}
