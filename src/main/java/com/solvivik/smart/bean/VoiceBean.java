package com.solvivik.smart.bean;

/**
 * A voice assistant entry.
 */
public class VoiceBean {
}
