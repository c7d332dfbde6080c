/*
 * Turns one scale reading plus a user profile into a ScaleDetailData with BMI and body-composition
 * values. A six-value input of sex, height, weight, BMI, impedance and age goes through
 * HealthBCMService when TFLite data is requested and the service exists, otherwise through
 * NCNNApi. Output indexes 0 to 6 feed fat, water, muscle, protein, bones, metabolism and body age.
 */
package com.calverex.smart.health.algorithm;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.health.algorithm.bean.ScaleDetailData;
import com.calverex.smart.health.bcm.api.HealthBCMService;
import com.calverex.smart.health.bean.scale.ScaleTrendData;
import com.calverex.smart.health.bean.user.UserInfo;
import com.calverex.smart.health.utils.TimeUtils;
import com.calverex.smart.ncnnlibrary.NCNNApi;

public class AlgorithmResultUtils {

    private static final String TAG = "health_data_center";

    /**
     * The NCNN path is also taken when TFLite is requested but no HealthBCMService is found; it
     * runs init, forward and destroy on every call.
     */
    public static float[] getAlgorithmResult(float[] floatArray, boolean isTFLiteData) {
        HealthBCMService service = (HealthBCMService) MicroContext.findServiceByInterface(HealthBCMService.class.getName());
        float[] result;
        if (isTFLiteData && service != null) {
            result = service.bodyScaleAlgorithm(floatArray);
        } else {
            NCNNApi.init();
            result = NCNNApi.forward(floatArray);
            NCNNApi.destroy();
        }
        return result;
    }


    public static String getBodyFatBMI(float weight, float height) {
        return AlgorithmUtils.getBodyFatBMI(weight, height);
    }

    /**
     * Lean mass is weight minus the fat share, e.g. 70 kg at 20 gives 70 - 14 = "56.0".
     */
    public static String getBodyFatLBM(float weight, float bodyFatBMI) {
        return String.valueOf(weight - (weight * bodyFatBMI) / 100);
    }


    /**
     * Defaults to the NCNN path.
     */
    public static ScaleDetailData getItemAlgorithmResult(UserInfo userInfo, ScaleTrendData scaleTrendData) {
        return getItemAlgorithmResult(userInfo, scaleTrendData, false);
    }

    public static ScaleDetailData getItemAlgorithmResult(UserInfo userInfo, ScaleTrendData scaleTrendData, boolean isTFliteData) {
        int sex = userInfo.sex;
        float weight = scaleTrendData.weight;
        float imp = scaleTrendData.body_r;
        float height = userInfo.height;
        // Age is counted at the time the reading was created, not at the current date.
        int age = TimeUtils.getAgeByBirthday(userInfo.birthday, scaleTrendData.gmt_create);

        // Only a reading with both weight and impedance at zero yields an empty result; weight
        // without impedance still gets the basic values below.
        if (weight == 0 && imp == 0) {
            L.e(TAG, "data is null: " + JSON.toJSONString(scaleTrendData));
            return new ScaleDetailData();
        }

        // Null when weight or height is zero; e.g. 70 kg at 175 cm gives 70 / (1.75 × 1.75) = 70 /
        // 3.0625 = "22.9".
        String bodyFatBMI = getBodyFatBMI(weight, height);
        ScaleDetailData scaleDetailData = new ScaleDetailData();

        L.i(TAG, "getItemAlgorithm request =====>>>> age:" + age + ", sex:" + sex + ", weight:" + weight + ", imp:" + imp + ", height:" + height + ", bmi:" + bodyFatBMI + ", isTFLite:" + isTFliteData);
        float bodyFatIndex = 0;
        // Seven zeros stand in when BMI is missing, so later index reads stay in range.
        float[] floatArray = new float[]{0, 0, 0, 0, 0, 0, 0};
        if (bodyFatBMI != null && !bodyFatBMI.isEmpty()) {
            floatArray = getAlgorithmResult(new float[]{(float) sex, height, weight, Float.parseFloat(bodyFatBMI), imp, age}, isTFliteData);
            // A negative fat value from the model is clamped to 0, which also skips the
            // composition block below.
            bodyFatIndex = floatArray[0] > 0 ? floatArray[0] : 0;
            L.i(TAG, "getItemAlgorithmResult =====>>>> requestFloat:" + JSON.toJSONString(floatArray));
        }

        // These basic values are set for every non-empty reading, even without impedance or a
        // model result.
        scaleDetailData.setWeight(weight);
        scaleDetailData.setHeight(height);
        scaleDetailData.setTime(scaleTrendData.gmt_create);
        scaleDetailData.setBmi(bodyFatBMI);

        scaleDetailData.setStandardWeight(height, sex);
        scaleDetailData.setWeightControl(scaleDetailData.standardWeight, weight);
        scaleDetailData.setHeart(scaleTrendData.heart);


        // Composition values are filled only when the model gave a positive fat value and
        // impedance is present; since bodyFatIndex is set only when BMI exists, BMI is non-empty
        // here.
        if (bodyFatIndex != 0 && imp != 0) {
            scaleDetailData.setFat(bodyFatIndex);

            String bodyLbm = getBodyFatLBM(weight, bodyFatIndex);
            scaleDetailData.setImp(imp);

            if (!TextUtils.isEmpty(bodyFatBMI)) {
                scaleDetailData.setWater(String.valueOf(floatArray[1]));
                // Index 4 feeds both the muscle calculation and the bone value.
                scaleDetailData.setMuscle(String.valueOf(floatArray[2]), bodyLbm, String.valueOf(floatArray[4]));
                scaleDetailData.setMuscleRatio(scaleDetailData.muscle, weight);
                scaleDetailData.setProtein(String.valueOf(floatArray[3]));
                scaleDetailData.setBones(String.valueOf(floatArray[4]));
                scaleDetailData.setMetabolism(floatArray[5], weight, String.valueOf(bodyFatIndex));
                scaleDetailData.setBodyAge(String.valueOf(floatArray[6]));
            }

            scaleDetailData.setVisceralFat(age, imp, sex, bodyFatBMI);
            scaleDetailData.setBodyScore(bodyFatBMI, String.valueOf(bodyFatIndex));
            scaleDetailData.setBodyType(RangeUtils.getBodyType(sex, bodyFatBMI, String.valueOf(bodyFatIndex)));
            // Height is converted from centimetres to metres, e.g. 175 becomes 1.75.
            scaleDetailData.setHeight_m(height / 100);
            scaleDetailData.setFfm(weight, String.valueOf(bodyFatIndex));
            scaleDetailData.setFatMass(weight, String.valueOf(bodyFatIndex));
            scaleDetailData.setBodyFatIndex(sex, String.valueOf(bodyFatIndex));
            scaleDetailData.setFatLevel(bodyFatBMI);
        }

        return scaleDetailData;
    }


}
