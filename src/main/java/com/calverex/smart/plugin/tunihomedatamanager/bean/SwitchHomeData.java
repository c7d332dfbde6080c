package com.calverex.smart.plugin.tunihomedatamanager.bean;

/**
 * Parameters of switchHomeDialog.
 */
public class SwitchHomeData {
    public boolean hiddenHouseManager;
}
