package com.calverex.smart.plugin.tuniipccameramanager.bean;

/**
 * A bird identification request.
 */
public class IdentifyingBirdsParams {
    public String deviceId;
    public String identifier;
}
