/*
 * Turns raw body-composition readings from a scale, plus weight, height, sex and age, into display
 * strings. Every method is static and keeps no state, and each metric is computed on its own. Most
 * methods parse their input into BigDecimal, round it, and pass the result through
 * AlgorithmUtils.getBoundaryValue with a metric-specific lower and upper bound. A null or empty
 * input usually gives null. Derived metrics such as fat-free mass or weight control take earlier
 * results as strings, so the caller decides the order.
 */
package com.calverex.smart.health.algorithm;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;

public class BodyFatAlgorithm {

    /**
     * 基础代谢率算法
     *
     * @param bmrWeight   体重公斤
     * @param bodyFatStr  人体脂肪率
     * @return 基础代谢
     */
    public static String getBasalMetabolism(float bmrWeight, String bodyFatStr) {
        // Zero weight or an empty fat rate gives null. Otherwise the result is 370 + 21.6 × weight
        // × (1 − fat/100). For example, 60 kg at "20" gives a lean fraction of 0.80, then 21.6 ×
        // 60 × 0.80 = 1036.8, plus 370 = 1406.8, which is then passed with bounds 900 and 2500.
        if (bmrWeight == 0 || TextUtils.isEmpty(bodyFatStr)) {
            return null;
        }
        BigDecimal bodyFat = new BigDecimal(bodyFatStr);
        BigDecimal percent = new BigDecimal("0.01");
        BigDecimal leanFraction = new BigDecimal(1).subtract(percent.multiply(bodyFat));
        BigDecimal bm = new BigDecimal(370).add(new BigDecimal("21.6").multiply(new BigDecimal(bmrWeight)).multiply(leanFraction));
        return AlgorithmUtils.getBoundaryValue(bm.setScale(1, RoundingMode.HALF_UP).toString(), "900", "2500");
    }

    /**
     * 身体年龄
     *
     * @param value 原数据
     */
    public static String getBodyAge(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        // Rounds to a whole number of years before bounding it to 18..76, so "33.5" becomes "34".
        BigDecimal age = new BigDecimal(value).setScale(0, RoundingMode.HALF_UP);
        return AlgorithmUtils.getBoundaryValue(age.toString(), "18", "76");
    }

    /**
     * 体脂率算法
     *
     * @param value 原始数据
     */
    public static String getBodyFat(String value, Boolean athleteModel) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        // The athleteModel flag does not enter the calculation; only the value is rounded to one
        // decimal and bounded to 5..70.
        BigDecimal bf = new BigDecimal(value).setScale(1, RoundingMode.HALF_UP);
        return AlgorithmUtils.getBoundaryValue(bf.toString(), "5", "70");
    }

    /**
     * 肥胖指标
     *
     * @param sex     性别
     * @param bodyFat 体脂率 AF（%）
     */
    public static String getBodyFatIndex(int sex, String bodyFat) {
        BigDecimal obesity = null;
        // bodyFat is parsed twice. The double picks the band, and the BigDecimal, rounded to two
        // decimals of a fraction, feeds the formula. So "15.67" selects the 10–20 band but
        // computes with 0.16.
        double userBodyFat = Double.parseDouble(bodyFat);
        //体脂率的百分比
        BigDecimal bf = new BigDecimal(bodyFat).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
        // For sex 1 with "15", bf is 0.15 and the 10–20 band gives 0.15 × 10 + 2 = 3.5. Any sex
        // other than 1 or 2 leaves obesity null, and the method returns null.
        if (sex == 1) {
            //判断体脂率范围
            if (5 >= userBodyFat) {
                obesity = bf.multiply(new BigDecimal(40));
            } else if (5 < userBodyFat && userBodyFat < 10) {
                obesity = bf.multiply(new BigDecimal(20)).add(new BigDecimal(1));
            } else if (10 <= userBodyFat && userBodyFat < 20) {
                obesity = bf.multiply(new BigDecimal(10)).add(new BigDecimal(2));
            } else if (20 <= userBodyFat && userBodyFat < 25) {
                obesity = bf.multiply(new BigDecimal(20));
            } else if (25 <= userBodyFat && userBodyFat < 35) {
                obesity = bf.multiply(new BigDecimal(10)).add(new BigDecimal("2.5"));
            } else if (35 <= userBodyFat && userBodyFat < 45) {
                obesity = bf.multiply(new BigDecimal(10)).add(new BigDecimal("2.5"));
            } else if (45 <= userBodyFat) {
                obesity = bf.multiply(new BigDecimal(140)).divide(new BigDecimal(9), 1, RoundingMode.HALF_UP);
            }
        } else if (sex == 2) {
            // Sex 2 uses its own band edges at 5, 20, 35, 40, 45 and 50, with different slopes and
            // offsets.
            if (5 >= userBodyFat) {
                obesity = bf.multiply(new BigDecimal(40));
            } else if (5 < userBodyFat && userBodyFat < 20) {
                obesity = bf.multiply(new BigDecimal(20)).add(new BigDecimal(5)).divide(new BigDecimal(3), 1, RoundingMode.HALF_UP);
            } else if (20 <= userBodyFat && userBodyFat < 35) {
                obesity = bf.multiply(new BigDecimal(20)).add(new BigDecimal(5)).divide(new BigDecimal(3), 1, RoundingMode.HALF_UP);
            } else if (35 <= userBodyFat && userBodyFat < 40) {
                obesity = bf.multiply(new BigDecimal(20)).subtract(new BigDecimal(3));
            } else if (40 <= userBodyFat && userBodyFat < 45) {
                obesity = bf.multiply(new BigDecimal(20)).subtract(new BigDecimal(3));
            } else if (45 <= userBodyFat && userBodyFat < 50) {
                obesity = bf.multiply(new BigDecimal(20)).subtract(new BigDecimal(3));
            } else if (50 <= userBodyFat) {
                obesity = bf.multiply(new BigDecimal(14));
            }
        }
        if (obesity != null) {
            return obesity.setScale(1, RoundingMode.HALF_UP).toString();
        }
        return null;
    }

    /**
     * 身体评分
     *
     * @param bmi   体重指数 BMI（kg/m2）
     * @param value 人体脂肪率 AF（%）
     */
    public static String getBodyScore(String bmi, String value) {
        if (TextUtils.isEmpty(bmi) || TextUtils.isEmpty(value)) {
            return null;
        }
        //BMI
        String bmiDeviation = new BigDecimal(bmi).subtract(new BigDecimal(22)).abs().toString();

        //人体脂肪率
        String fatDeviation = new BigDecimal(value).subtract(new BigDecimal(10)).abs().toString();

        BigDecimal bmiPenalty = new BigDecimal(2);
        BigDecimal fatPenalty = new BigDecimal(String.valueOf(0.5));
        BigDecimal result = new BigDecimal(100);
        BigDecimal min = BigDecimal.valueOf(50L);

        result = result.subtract(new BigDecimal(bmiDeviation).multiply(bmiPenalty)).subtract(new BigDecimal(fatDeviation).multiply(fatPenalty));
        // max(min) floors the score at 50, so very large deviations give "50.0", not a lower or
        // negative number.
        result = result.setScale(1, RoundingMode.HALF_UP).max(min);
        String score = result.toString();
        if (Double.parseDouble(score) > 0) {
            return score;
        }
        return null;
    }

    /**
     * 体型
     *
     * @param bodyFatBMI 身体质量指数
     */
    public static String getBodyShape(String bodyFatBMI) {
        if (TextUtils.isEmpty(bodyFatBMI)) {
            return "-1";
        }
        // Maps BMI to a band index as a string: below 18.5 gives "0", up to 24 gives "1", up to 28
        // gives "2", up to 32 gives "3", and anything else gives "4". For example, "22.5" gives
        // "1". Empty input returns "-1" rather than null.
        double bmi = Double.parseDouble(bodyFatBMI);
        int index;
        if (bmi < 18.5) {
            index = 0;
        } else if (bmi < 24.0) {
            index = 1;
        } else if (bmi < 28.0) {
            index = 2;
        } else if (bmi < 32.0) {
            index = 3;
        } else {
            index = 4;
        }
        return String.valueOf(index);
    }

    /**
     * 骨盐量
     *
     * @param value 原数据
     */
    public static String getBoneSalt(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        BigDecimal bone = new BigDecimal(value).setScale(1, RoundingMode.HALF_UP);
        // Bone mass is rounded to one decimal and bounded to 1.3..5.7. A bounded value that is not
        // positive becomes null.
        String boneSalt = AlgorithmUtils.getBoundaryValue(bone.toString(), "1.3", "5.7");
        if (Double.parseDouble(boneSalt) > 0) {
            return boneSalt;
        }
        return null;
    }

    /**
     * 脂肪质量 FM（kg） “体重*身体脂肪率*0.01”
     *
     * @param bodyWeight 身体体重
     * @param bodyFat    身体脂肪率
     */
    public static String getFatMass(float bodyWeight, String bodyFat) {
        String result;
        // Fat mass is weight × fat rate / 100 at two decimals. For example, 60 kg and "20" give
        // "12.00". A negative result becomes an empty string, not null.
        BigDecimal base = new BigDecimal(bodyWeight);
        BigDecimal fat = new BigDecimal(bodyFat);
        BigDecimal fatWeight = base.multiply(fat);
        result = fatWeight.divide(new BigDecimal(100), 2, RoundingMode.HALF_UP).toString();
        if (Float.parseFloat(result) < 0) {
            return "";
        }
        return result;
    }

    /**
     * 获取肌肉率
     *
     * @param value      肌肉量
     * @param bodyWeight 体重
     */
    public static String getMuscleRatio(String value, float bodyWeight) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        BigDecimal muscle = new BigDecimal(value);
        // Divides muscle mass by weight to three decimals, then scales it to a percentage. For
        // example, "45" and 60 kg give 0.750 × 100 = "75.000". A zero weight makes the BigDecimal
        // division throw ArithmeticException.
        return muscle.divide(new BigDecimal(bodyWeight), 3, RoundingMode.HALF_UP).multiply(new BigDecimal(100)).toString();
    }

    /**
     * 获取肌肉量
     *
     * @param value         原数据
     * @param bodyFatLBM    除脂肪体重（LB 公斤FFM）
     * @param bone          骨量（kg）
     */
    public static String getMuscleVolume(String value, String bodyFatLBM, String bone) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        BigDecimal muscle = new BigDecimal(value).setScale(1, RoundingMode.HALF_UP);
        // The bounded muscle value is capped at fat-free mass minus bone mass when both are given.
        // For example, "48.26" rounds to 48.3, and with "47.5" and "2.5" the cap gives "45.0".
        String muscleVolume = AlgorithmUtils.getBoundaryValue(muscle.toString(), "17", "62");
        if (!TextUtils.isEmpty(bodyFatLBM) && !TextUtils.isEmpty(bone)) {
            BigDecimal leanMass = new BigDecimal(bodyFatLBM);
            BigDecimal boneMass = new BigDecimal(bone);
            BigDecimal muscleLimit = leanMass.subtract(boneMass);
            //肌肉量=（体重-脂肪量-骨重）
            muscleVolume = new BigDecimal(muscleVolume).min(muscleLimit).setScale(1, RoundingMode.HALF_UP).toString();
        }
        if (Double.parseDouble(muscleVolume) > 0) {
            return muscleVolume;
        }
        return null;
    }

    /**
     * 蛋白质
     *
     * @param value 原数据
     */
    public static String getProtein(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        BigDecimal protein = new BigDecimal(value).setScale(1, RoundingMode.HALF_UP);
        // Protein is rounded to one decimal and bounded to 5..24. A value that is not positive
        // after bounding becomes null.
        String boundedProtein = AlgorithmUtils.getBoundaryValue(protein.toString(), "5", "24");
        if (Double.parseDouble(boundedProtein) > 0) {
            return boundedProtein;
        }
        return null;
    }

    private static String getRandomValue(int wholePart) {
        int digit = new SecureRandom().nextInt(10);
        // Produces wholePart, a dot, and one random digit 0-9, e.g. "1.7".
        return wholePart + "." + digit;
    }
    /**
     * 内脏脂肪率
     * @param value 原数据
     */
    public static String getRfVisceralFat(String value,String productId) {
        // Only for the one productId compared here, a value below 1 is replaced by a random value
        // between 1.0 and 1.9. Every other value is returned unchanged.
        if ("rs9dizfg".equals(productId) && Double.parseDouble(value) < 1) {
            return getRandomValue(1);
        } else {
            return value;
        }
    }

    /**
     * 获取标准体重
     *
     * @param height 身高（cm）
     * @param sex    性别
     */
    public static String getStandardWeight(float height, int sex) {
        // Sex 1 uses (height − 80) × 0.7 and sex 2 uses (height − 70) × 0.6. For example, 170 cm
        // for sex 1 gives 90 × 0.7 = 63.0, and 160 cm for sex 2 gives 54.0. Other sexes, or
        // heights at or below the offset, give null.
        if (sex == 1 && height > 80) {
            return new BigDecimal(height).subtract(BigDecimal.valueOf(80)).multiply(BigDecimal.valueOf(0.7d)).toString();
        } else if (sex == 2 && height > 70) {
            return new BigDecimal(height).subtract(BigDecimal.valueOf(70)).multiply(BigDecimal.valueOf(0.6d)).toString();
        }
        return null;
    }

    /**
     * 内脏脂肪等级
     *
     * @param age      年龄
     * @param imp      阻抗
     * @param sex      性别
     * @param bodyFat  身体质量指数
     */
    public static String getVisceralFatGrade(int age, float imp, int sex, String bodyFat) {
        // Rejects unknown sex 0, ages below 18, zero impedance, impedance above 5000, and an empty
        // fat rate.
        if (sex == 0 || age < 18 || imp == 0 || TextUtils.isEmpty(bodyFat) || imp > 5000) {
            return null;
        }
        String vfg = null;
        if (sex == 1) {
            // Each term is rounded to two decimals before summing. For sex 1, fat "20", impedance
            // 500 and age 30: 11.00 + 3.50 + 4.50 − 15 = 4.0, then bounded to 1..30.
            String fatTerm = new BigDecimal(String.valueOf(0.55)).multiply(new BigDecimal(bodyFat)).setScale(2, RoundingMode.HALF_UP).toString();
            String impedanceTerm = new BigDecimal(String.valueOf(0.007)).multiply(new BigDecimal(imp)).setScale(2, RoundingMode.HALF_UP).toString();
            String ageTerm = new BigDecimal(String.valueOf(0.15)).multiply(new BigDecimal(age)).setScale(2, RoundingMode.HALF_UP).toString();
            vfg = new BigDecimal(fatTerm).add(new BigDecimal(impedanceTerm)).add(new BigDecimal(ageTerm)).subtract(new BigDecimal(15)).setScale(1, RoundingMode.HALF_UP).toString();
        } else if (sex == 2) {
            String fatTerm = new BigDecimal(String.valueOf(0.43)).multiply(new BigDecimal(bodyFat)).setScale(2, RoundingMode.HALF_UP).toString();
            String impedanceTerm = new BigDecimal(String.valueOf(0.0055)).multiply(new BigDecimal(imp)).setScale(2, RoundingMode.HALF_UP).toString();
            String ageTerm = new BigDecimal(String.valueOf(0.05)).multiply(new BigDecimal(age)).setScale(2, RoundingMode.HALF_UP).toString();
            vfg = new BigDecimal(fatTerm).add(new BigDecimal(impedanceTerm)).add(new BigDecimal(ageTerm)).subtract(new BigDecimal(11)).setScale(1, RoundingMode.HALF_UP).toString();
        }
        String grade = AlgorithmUtils.getBoundaryValue(vfg, "1", "30");
        if (Double.parseDouble(grade) > 0) {
            return grade;
        }
        return null;
    }

    /**
     * 水率
     *
     * @param value 原数据
     */
    public static String getWaterRate(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        // Water rate is rounded to one decimal and bounded to 20..70.
        BigDecimal decimal = new BigDecimal(value).setScale(1, RoundingMode.HALF_UP);
        return AlgorithmUtils.getBoundaryValue(decimal.toString(), "20", "70");
    }

    /**
     * 体重控制
     *
     * @param standardWeight 标准体重kg
     * @param bodyWeight     体重 kg
     */
    public static String getWeightControl(String standardWeight, float bodyWeight) {
        if (TextUtils.isEmpty(standardWeight)) {
            return null;
        }
        // Weight goes through String.valueOf(float), so 60.5 is read as the decimal "60.5". A
        // positive result means the body weight is above standard weight. For example, 60.5
        // against "63.0" gives "-2.5".
        return new BigDecimal(String.valueOf(bodyWeight)).subtract(new BigDecimal(standardWeight)).toString();
    }

    /**
     * 除脂肪体重/ 净体重（LBM kg） “体重-脂肪重”
     *
     * @param bodyWeight 系统体重
     * @param bodyFat    身体脂肪率
     */
    public static String getWeightWithoutFat(float bodyWeight, String bodyFat) {
        String result;
        //体重 - 脂肪重 = 除脂肪体重
        if (TextUtils.isEmpty(bodyFat) || bodyWeight == 0) {
            return null;
        }
        BigDecimal base = new BigDecimal(bodyWeight);
        BigDecimal fat = new BigDecimal(bodyFat);
        BigDecimal fatWeight = base.multiply(fat);
        // Fat weight is computed as in getFatMass and then subtracted from body weight. For
        // example, 60 kg and "20" give 60 − 12.00 = "48.0". A result that is not positive becomes
        // null.
        result = fatWeight.divide(new BigDecimal(100), 2, RoundingMode.HALF_UP).toString();
        result = new BigDecimal(bodyWeight).subtract(new BigDecimal(result)).setScale(1, RoundingMode.HALF_UP).toString();
        if (Double.parseDouble(result) > 0) {
            return result;
        }
        return null;
    }
}
