package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

/**
 * A history page as JSON text.
 */
public class HistoryRes {
    public String data;
}
