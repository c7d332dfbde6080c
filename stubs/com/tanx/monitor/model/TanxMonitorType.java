// Stand-in for the Alimama Tanx ad SDK (com.alimm.tanx / com.tanx): in-memory, no network; requests are answered from the caller's input.
package com.tanx.monitor.model;

public final class TanxMonitorType {
    public static final Companion Companion = new Companion();
    private static final TanxMonitorType CLICK = new TanxMonitorType("click");
    private static final TanxMonitorType EXPOSE = new TanxMonitorType("expose");
    private static final TanxMonitorType INTERACT = new TanxMonitorType("interact");
    private final String name;

    private TanxMonitorType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    public static final class Companion {
        public TanxMonitorType getCLICK() { return CLICK; }

        public TanxMonitorType getEXPOSE() { return EXPOSE; }

        public TanxMonitorType getINTERACT() { return INTERACT; }
    }
}
