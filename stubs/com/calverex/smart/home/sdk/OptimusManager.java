// Stand-in for the smart-home cloud SDK (com.calverex): versions of the bundled SDK parts
package com.calverex.smart.home.sdk;

public class OptimusManager {
    public static final String VERSION = "1.0.0";

    public String version() {
        return VERSION;
    }
}
