package com.solvivik.smart.bean;

/**
 * A device skill offered by the app server.
 */
public class SkillBean {
}
