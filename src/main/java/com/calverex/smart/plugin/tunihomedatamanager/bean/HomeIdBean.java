package com.calverex.smart.plugin.tunihomedatamanager.bean;

/**
 * A home id as text.
 */
public class HomeIdBean {
    public String homeId;
}
