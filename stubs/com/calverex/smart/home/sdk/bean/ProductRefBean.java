// Stand-in for the smart-home cloud SDK (com.calverex): cloud answer bean (fields filled from the JSON answer)
package com.calverex.smart.home.sdk.bean;

public class ProductRefBean {
    public java.util.Map<String, Object> configMetas;

    public java.util.Map<String, Object> getConfigMetas() {
        return configMetas;
    }
}
