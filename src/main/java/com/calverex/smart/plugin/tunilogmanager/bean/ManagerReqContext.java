package com.calverex.smart.plugin.tunilogmanager.bean;

/**
 * One log line from a mini-app, for the manager it registered.
 */
public class ManagerReqContext {
    public int managerId;
    public String message;
}
