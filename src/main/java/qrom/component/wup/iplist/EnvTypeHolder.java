/*
 * Carries one mutable RunEnvType, set directly through its public field.
 */
package qrom.component.wup.iplist;

import qrom.component.wup.base.RunEnvType;

public class EnvTypeHolder {
    public RunEnvType envType;

    public RunEnvType getEnvType() {
        return envType;
    }
}
