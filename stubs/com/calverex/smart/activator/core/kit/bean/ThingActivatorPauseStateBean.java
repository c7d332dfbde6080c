// Stand-in for the smart-home cloud SDK (com.calverex): activator core kit, a pairing that waits for the user
package com.calverex.smart.activator.core.kit.bean;

public class ThingActivatorPauseStateBean {
    public String uuid;
    public int configStage, status;

    public ThingActivatorPauseStateBean(String uuid, int configStage, int status) {
        this.uuid = uuid;
        this.configStage = configStage;
        this.status = status;
    }
}
