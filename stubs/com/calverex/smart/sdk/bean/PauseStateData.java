// Stand-in for the smart-home cloud SDK (com.calverex): a pairing waiting for the user
package com.calverex.smart.sdk.bean;

public class PauseStateData {
    public String uuid;
    public int configStage, status;

    public String getUuid() { return uuid; }
    public int getConfigStage() { return configStage; }
    public int getStatus() { return status; }
}
