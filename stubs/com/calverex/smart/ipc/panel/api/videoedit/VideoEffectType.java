// Stand-in for the camera panel API (com.calverex.smart.ipc.panel.api.videoedit): the AI effects, valued by their position in the effect list
package com.calverex.smart.ipc.panel.api.videoedit;

public enum VideoEffectType {
    VIDEO_EFFECT_TYPE_NONE(0),
    VIDEO_EFFECT_TYPE_PET(1),
    VIDEO_EFFECT_TYPE_HUMAN(2);

    private final int value;

    VideoEffectType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The type of a value; NONE for an unknown value. */
    public static VideoEffectType fromValue(int value) {
        for (VideoEffectType type : values()) {
            if (type.value == value) return type;
        }
        return VIDEO_EFFECT_TYPE_NONE;
    }
}
