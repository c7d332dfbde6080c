package com.calverex.smart.health.algorithm;

/**
 * Body type from BMI and body fat: a 3 x 3 grid of BMI (under 18.5, to 24, above) by body fat
 * (under, within or above the healthy range of the sex: men 10-20 %, women 20-30 %), numbered 1 to
 * 9 row by row: 1 thin, 2 thin with normal fat, 3 hidden obese, 4 lean muscular, 5 standard,
 * 6 slightly fat, 7 muscular, 8 strong, 9 obese. 0 when a value is missing.
 */
public class RangeUtils {
    public static int getBodyType(int sex, String bmi, String fat) {
        float b, f;
        try {
            b = Float.parseFloat(bmi);
            f = Float.parseFloat(fat);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
        int row = b < 18.5f ? 0 : (b <= 24f ? 1 : 2);
        float low = sex == 1 ? 10f : 20f;
        float high = sex == 1 ? 20f : 30f;
        int col = f < low ? 0 : (f <= high ? 1 : 2);
        return row * 3 + col + 1;
    }
}
