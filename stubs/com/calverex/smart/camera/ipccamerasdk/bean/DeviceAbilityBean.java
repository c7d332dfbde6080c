// Stand-in for the camera SDK (com.calverex.smart.camera.ipccamerasdk): what a camera reports it can do (audio attributes)
package com.calverex.smart.camera.ipccamerasdk.bean;

import java.util.List;

public class DeviceAbilityBean {
    private AudioAttributesBean audioAttributes;

    public AudioAttributesBean getAudioAttributes() {
        return audioAttributes;
    }

    public void setAudioAttributes(AudioAttributesBean audioAttributes) {
        this.audioAttributes = audioAttributes;
    }

    public static class AudioAttributesBean {
        /** Talk modes (1 one-way, 2 two-way). */
        private List<Integer> callMode;

        public List<Integer> getCallMode() {
            return callMode;
        }

        public void setCallMode(List<Integer> callMode) {
            this.callMode = callMode;
        }
    }
}
