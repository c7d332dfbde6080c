/*
 * Member permission check, where hasPermission always returns false.
 */
package com.solvivik.smart.tuya.manager;

public class TuyaMemberManager {
    public boolean hasPermission() {
        return false;
    }
}
