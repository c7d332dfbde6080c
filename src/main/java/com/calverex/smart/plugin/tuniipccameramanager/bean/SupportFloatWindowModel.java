package com.calverex.smart.plugin.tuniipccameramanager.bean;

/**
 * Whether the floating camera window is offered.
 */
public class SupportFloatWindowModel {
    public Boolean isSupport;
}
