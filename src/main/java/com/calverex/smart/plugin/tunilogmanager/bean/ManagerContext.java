package com.calverex.smart.plugin.tunilogmanager.bean;

/**
 * A log manager a mini-app registers: its id and the tag its lines are written under.
 */
public class ManagerContext {
    public int managerId;
    public String tag;
}
