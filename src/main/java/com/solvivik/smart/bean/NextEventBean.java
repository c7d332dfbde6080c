package com.solvivik.smart.bean;

/**
 * EventBus event telling the splash page to move on (no open ad will be shown).
 */
public class NextEventBean {
}
