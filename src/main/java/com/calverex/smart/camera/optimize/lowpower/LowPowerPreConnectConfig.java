package com.calverex.smart.camera.optimize.lowpower;

/**
 * The low-power pre-connect settings (asset lowPowerPreconnectConfig.json): how long a pre-connected
 * session stays open (seconds), how many devices at most (0 no limit) and the fewest P2P sessions a
 * device must offer.
 */
public class LowPowerPreConnectConfig {
    private int connectDuration;
    private int connectMaxCount;
    private int sessionMinCount;

    public int getConnectDuration() {
        return connectDuration;
    }

    public void setConnectDuration(int connectDuration) {
        this.connectDuration = connectDuration;
    }

    public int getConnectMaxCount() {
        return connectMaxCount;
    }

    public void setConnectMaxCount(int connectMaxCount) {
        this.connectMaxCount = connectMaxCount;
    }

    public int getSessionMinCount() {
        return sessionMinCount;
    }

    public void setSessionMinCount(int sessionMinCount) {
        this.sessionMinCount = sessionMinCount;
    }
}
