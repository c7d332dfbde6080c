/*
 * Static float helpers for sensor readings. They compare two floats within a tolerance, round
 * through a formatted string, and add an integer calibration to humidity or temperature. Humidity
 * is then clamped to 0–100 and temperature can be converted to Fahrenheit. The private constructor
 * stops instances.
 */
package com.calverex.sensor.charts.util;

import java.util.Locale;

public class NumberUtil {

    private NumberUtil(){

    }

    /**
     * 判断两个float值是否一致
     * @param a
     * @param b
     * @return
     */
    public static boolean checkFloatIsEq(float a, float b){
        // The tolerance is 1e-5, so 1.000001f and 1.000009f differ by about 8e-6 and count as
        // equal.
        double delta = 0.00001;
        return Math.abs(a-b) < delta;
    }

    public static float formatValueTwoDecimals(float value){
        return valueToFloat(value);
    }

    /**
     * 获取指定小数位数值
     * @param value
     * @param point 小数位数
     * @return
     */
    public static float getFormatValue(float value, int point){

        // Rounds by formatting with point decimals and parsing back; Locale.US keeps the decimal
        // separator a dot so parseFloat can read it, e.g. 3.14159f with point 2 gives "3.14" then
        // 3.14f.
        return Float.parseFloat(String.format(Locale.US, "%."+point+"f", value));
    }


    /**
     * 加上校准值后限制在0-100之间
     *
     * @param pointInValue 传感器传过来的数值
     * @param deviceCali   产品中心设置的校准值
     * @return
     */
    public static float getHumFormatValue(float pointInValue, int deviceCali) {
        // Calibration is added before clamping, so 98.5f with cali 3 gives 101.5 and clamps to
        // 100, and 1.0f with cali -4 clamps to 0.
        return humValueCali(formatValueTwoDecimals(valueToFloat(pointInValue + deviceCali)));
    }

    /**
     * 加上校准值，需要时转换为华氏度
     *
     * @param isFah
     * @param pointInValue
     * @return
     */
    public static float getTemFormatValue(boolean isFah, float pointInValue, int deviceCali) {
        // Calibration is added in Celsius before conversion, so a cali of 1 shifts the Fahrenheit
        // result by 1.8.
        float value = valueToFloat(pointInValue + deviceCali);
        if (isFah) {
            return cen2Fah(value);
        }
        return value;
    }

    /**
     * 校准后的值限制在0-100之间
     *
     * @param humValue
     * @return
     */
    private static float humValueCali(float humValue) {
        humValue = Math.max(0, humValue);
        return Math.min(100, humValue);
    }

    public static float valueCali(float currentY, int minY, int maxY) {
        // The upper bound is applied last, so if minY exceeds maxY the result is always maxY.
        currentY = Math.max(currentY, minY);
        currentY = Math.min(currentY, maxY);
        return currentY;
    }



    public static float cen2Fah(float value) {
        // For example 25°C gives 25 * 1.8 + 32 = 77°F.
        return value * 1.8f + 32f;
    }

    public static float formatHumSensorValue(float pointInValue, boolean isAllPointData) {
        float returnFloat;
        if (isAllPointData){
            returnFloat = formatValueTwoDecimals(valueToFloat(pointInValue));
        }else {
            returnFloat = valueToFloat(pointInValue);
        }
        return returnFloat;
    }

    public static float formatTemSensorValue(boolean isUseFahName, float pointInValue, boolean isAllPointData){
        float returnFloat;
        if (isAllPointData){
            returnFloat = formatValueTwoDecimals(valueToFloat(pointInValue));
        }else {
            returnFloat = valueToFloat(pointInValue);
        }
        return returnFloat;
    }

    /**
     * @param value
     * @return
     */
    public static float valueToFloat(float value){
        return value;
    }

}
