package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

/**
 * How the assistant's speech is shown.
 */
public class SpeechDisplayType {
    public int type;
}
