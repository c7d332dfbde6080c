// Stand-in for the smart-home host framework (com.calverex.smart.api): the app start-up settings the bundles read
package com.calverex.smart.api;

public final class SmartInitializer {
    /** Debug build switch; release builds (this one) run with it off. */
    public static boolean isDebug = false;

    private SmartInitializer() {
    }
}
