/*
 * Carries an availability flag and a reason text as public fields, also reachable through getters
 * and setters. It has no logic, and a new instance starts with available false and reason null.
 */
package com.solvivik.smart.telecom;

public class SingleNotAvailableBean {
    public String reason;
    public boolean available;

    public String getReason() {
        return reason;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
