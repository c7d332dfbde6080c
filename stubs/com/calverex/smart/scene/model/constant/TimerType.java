// Stand-in for the smart-home cloud SDK (com.calverex): repeat patterns of a timer (one flag per weekday, Sunday first)
package com.calverex.smart.scene.model.constant;

public enum TimerType {
    MODE_REPEAT_ONCE("0000000"),
    MODE_REPEAT_EVERYDAY("1111111"),
    MODE_REPEAT_WEEKDAY("0111110"),
    MODE_REPEAT_WEEKEND("1000001");

    private final String type;

    TimerType(String type) { this.type = type; }

    public String getType() { return type; }

    public static final Companion Companion = new Companion();

    public static final class Companion {
        public java.util.List<String> getTypes() {
            java.util.List<String> types = new java.util.ArrayList<>();
            for (TimerType t : values()) types.add(t.getType());
            return types;
        }
    }
}
