package com.solvivik.smart.bean;

/**
 * EventBus event of the doorbell call: posted when the call ends, telling whether it timed out.
 */
public class DoorBellEventBean {
    private final boolean timeOut;

    public DoorBellEventBean(boolean timeOut) {
        this.timeOut = timeOut;
    }

    public boolean isTimeOut() {
        return timeOut;
    }
}
