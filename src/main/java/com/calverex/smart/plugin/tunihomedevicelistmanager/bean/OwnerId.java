package com.calverex.smart.plugin.tunihomedevicelistmanager.bean;

/**
 * The home (owner) a request is about: its id as text.
 */
public class OwnerId {
    public String ownerId;
}
