package com.calverex.smart.health.algorithm;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class AlgorithmUtils {

    /**
     * Bmi calculation, bmi formula, weight/ (height left side rounded two places) ==> right side rounded one place
     *
     * @param weight Weight
     * @param height Height
     * @return Body Mass Index BMI
     */
    public static String getBodyFatBMI(float weight, float height) {

        // Returns null when weight or height is zero; callers treat null as "no BMI".
        if (weight == 0 || height == 0) {
            return null;
        }

        // Height is rounded to metres with 2 places before squaring. For example, 175 cm and 70 kg
        // give 70 / (1.75 × 1.75) = 22.857, which rounds to "22.9".
        BigDecimal heightCm = new BigDecimal(height);
        BigDecimal cmPerMetre = new BigDecimal(100);
        String heightMetres = heightCm.divide(cmPerMetre, 2, RoundingMode.HALF_UP).toString(); // height in metres, rounded to 2 decimal places

        BigDecimal weightKg = new BigDecimal(weight);
        BigDecimal roundedHeight = new BigDecimal(heightMetres);

        return weightKg.divide(roundedHeight.multiply(roundedHeight), 1, RoundingMode.HALF_UP).toString(); // 1 decimal place is kept
    }


    /**
     * A null or empty value is returned as is. Non-numeric text makes BigDecimal throw
     * NumberFormatException.
     */
    public static String accuracy(String value, int scale) {
        if (TextUtils.isEmpty(value)) return value;
        BigDecimal bigDecimal = new BigDecimal(value);
        return bigDecimal.setScale(scale, RoundingMode.HALF_UP).toString();
    }

    public static String accuracy(Double value, int scale) {
        // The value goes through its decimal text, so 2.675 rounds HALF_UP to "2.68". Building
        // directly from the binary double would give 2.67.
        return accuracy(String.valueOf(value), scale);

    }

    /**
     * Get the range boundary value
     *
     * @param value Test value
     * @param min   Minimum value
     * @param max   Maximum value
     * @return Less than min returns min, between min and max returns value, greater than max returns max
     */
    public static String getBoundaryValue(String value, String min, String max) {
        // If any argument is empty, the value is returned unchanged.
        if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(min) && !TextUtils.isEmpty(max)) {
            BigDecimal number = new BigDecimal(value);
            BigDecimal minNumber = new BigDecimal(min);
            BigDecimal maxNumber = new BigDecimal(max);

            // To determine the combination range the maximum value is greater than minimum
            if (minNumber.compareTo(maxNumber) < 0) {
                if (number.compareTo(minNumber) >= 0 && number.compareTo(maxNumber) <= 0) {
                    // Greater than the minimum value and less than the maximum value, the original value is returned directly
                    return value;
                } else if (number.compareTo(minNumber) < 0) {
                    // Less than minimum, return minimum
                    return min;
                } else if (number.compareTo(maxNumber) > 0) {
                    // Greater than the maximum value, return the maximum value
                    return max;
                }
                return value;
            }
            return value;
        } else {
            return value;
        }
    }
}
