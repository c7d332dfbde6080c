/*
 * Describes one Wi-Fi network as text fields plus secured and connected flags. Its natural order
 * puts stronger signals first, so sorting a list leaves the strongest network at index 0. toString
 * writes a JSON-like object whose keys match the KEY_ constants.
 */
package com.solvivik.module.connect.bean;

public class WifiInfo implements Comparable<WifiInfo> {
    public String bssid;
    public String frequency;
    public String signalLevel;
    public String ssid;
    public String flags;
    public boolean secured;
    public boolean connected;

    /**
     * Keys written by toString; secured and connected have no key here.
     */
    public static final String KEY_BSSID = "bssid";
    public static final String KEY_FREQUENCY = "frequency";
    public static final String KEY_SIGNAL_LEVEL = "signalLevel";
    public static final String KEY_SSID = "ssid";
    public static final String KEY_FLAGS = "flags";

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    @Override
    public int compareTo(WifiInfo another) {
        // Parses both signalLevel strings as integers and orders them descending: for "-40"
        // against "-70", -40 is greater, so -1 is returned and "-40" sorts first.
        try {
            int lev = Integer.parseInt(this.signalLevel);
            int anoLev = Integer.parseInt(another.getSignalLevel());
            if (lev == anoLev) {
                return 0;
            }
            if (lev > anoLev) {
                return -1;
            }
            return 1;

        } catch (Exception e) {
            return 0;
        }

    }

    public String getBssid() {
        return bssid;
    }

    public String getFlags() {
        return flags;
    }

    public String getFrequency() {
        return frequency;
    }

    public String getSsid() {
        return ssid;
    }

    public String getSignalLevel() {
        return signalLevel;
    }

    public boolean isSecured() {
        return secured;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setSecured(boolean secured) {
        this.secured = secured;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void setFlags(String flags) {
        this.flags = flags;
    }

    public void setSignalLevel(String signalLevel) {
        this.signalLevel = signalLevel;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    @Override
    public String toString() {
        // frequency and signalLevel are written without quotes so they read as JSON numbers; a
        // null field prints as the word null.
        return "{\"bssid\":\"" + bssid +
                "\",\"frequency\":" + frequency +
                ",\"signalLevel\":" + signalLevel +
                ",\"flags\":\"" + flags +
                "\",\"ssid\":\"" + ssid +
                "\"}";
    }
}
