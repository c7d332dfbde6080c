/*
 * Lazily created singleton that holds at most one PermissionListener for later pickup. setListener
 * replaces any earlier one, getListener returns it without removing it, and clearListener drops it
 * so that later reads get null.
 */
package com.solvivik.smart.manager;

import com.solvivik.smart.listener.PermissionListener;

public class PermissionManager {

    public static PermissionManager instance;
    public PermissionListener listener;

    public static PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    public PermissionListener getListener() {
        return listener;
    }

    public void clearListener() {
        this.listener = null;
    }

    public void setListener(PermissionListener listener) {
        this.listener = listener;
    }
}
