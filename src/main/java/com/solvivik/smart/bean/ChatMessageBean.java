package com.solvivik.smart.bean;

/**
 * A support chat message from the app server.
 */
public class ChatMessageBean {
}
