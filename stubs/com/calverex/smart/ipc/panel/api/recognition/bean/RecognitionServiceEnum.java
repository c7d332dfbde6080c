// Stand-in for the camera panel API (com.calverex.smart.ipc.panel.api.recognition): state of the bird-identification service
package com.calverex.smart.ipc.panel.api.recognition.bean;

public enum RecognitionServiceEnum {
    DEFAULT, NEVER, EXPIRE, RUNNING
}
