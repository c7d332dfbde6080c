// Stand-in for the smart-home cloud SDK (com.calverex): weather condition kinds
package com.calverex.smart.scene.model.constant;

public enum WeatherType {
    WEATHER_TYPE_TEMP("temp"),
    WEATHER_TYPE_HUMIDITY("humidity"),
    WEATHER_TYPE_WIND("windSpeed"),
    WEATHER_TYPE_SUN("sunsetrise"),
    WEATHER_TYPE_SUN_TIMER("sunsetriseTimer");

    private final String type;

    WeatherType(String type) { this.type = type; }

    public String getType() { return type; }

    /** The constant with this type, or null. */
    public static WeatherType getByType(String value) {
        for (WeatherType v : values()) if (v.getType().equals(value)) return v;
        return null;
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {
        /** Kinds picked as a number with an operator. */
        public WeatherType[] getValueTypeArray() { return new WeatherType[]{WEATHER_TYPE_TEMP, WEATHER_TYPE_WIND}; }
    }
}
