/*
 * Holds one scale measurement as public string fields, some of them raw and some derived. Most
 * setters pass their arguments straight to the matching BodyFatAlgorithm method and store whatever
 * string it returns, which may be null. Setters never read other fields. Derived values such as
 * muscle, weight control or fat-free mass therefore need their inputs passed in explicitly, and
 * the caller must compute those inputs first.
 */
package com.calverex.smart.health.algorithm.bean;

import android.text.TextUtils;

import com.calverex.smart.health.algorithm.BodyFatAlgorithm;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 原始数据+算法计算后的数据
 */
public class ScaleDetailData {

    public long time;//时间
    public String weight;
    public String fat;//体脂率
    public String muscle;//肌肉量
    public String water;//水分率
    public String bones;//骨量
    /**
     * Empty string when there is no usable heart-rate reading.
     */
    public String heart;//心率
    public String visceralFat;//内脏脂肪
    public String metabolism;//基础代谢
    public String bodyAge;//身体年龄
    public String protein;//学名蛋白质
    public String ffm;//除脂肪体重/ 净体重（LBM kg） “体重-脂肪重”
    public String bmi;//BMI
    public String standardWeight;//标准体重
    public String weightControl;//体重控制
    public String fatMass;//脂肪质量
    public String muscleRatio;//肌肉率
    /**
     * Holds the BMI band from getBodyShape, from "0" to "4", or "-1" when the input is empty.
     */
    public String fatLevel;//脂肪等级
    public String bodyScore;//身体评分
    public String imp;
    public String bodyType;
    public String bodyFatIndex;//肥胖率指标
    public String height;
    public String height_m;

    public void setTime(long time) {
        this.time = time;
    }

    public void setWeight(float weight) {
        this.weight = String.valueOf(weight);
    }

    public void setFat(float fat) {
        this.fat = BodyFatAlgorithm.getBodyFat(String.valueOf(fat),false);
    }

    public void setMuscle(String muscle, String fatweight, String bone) {
        // The fatweight argument is used as the fat-free mass that caps muscle, together with
        // bone.
        this.muscle = BodyFatAlgorithm.getMuscleVolume(muscle,fatweight,bone);
    }

    public void setWater(String water) {
        this.water = BodyFatAlgorithm.getWaterRate(water);
    }

    public void setBones(String bones) {
        this.bones = BodyFatAlgorithm.getBoneSalt(bones);
    }

    public void setHeart(double heart) {
        // A zero reading, or one that rounds to "0" such as 0.4, is stored as an empty string
        // instead of "0".
        if (heart == 0d){
            this.heart = "";
            return;
        }
        String value = new BigDecimal(heart).setScale(0, RoundingMode.HALF_UP).toString();
        if (TextUtils.equals(value,"0")){
            this.heart = "";
        }else{
            this.heart = value;
        }
    }

    public void setVisceralFat(int age, float imp, int sex, String fat) {
        this.visceralFat = BodyFatAlgorithm.getVisceralFatGrade(age,imp,sex,fat);
    }

    public void setMetabolism(float metabolism,float weight,String fat) {
        // A negative metabolism means the scale gave no value, so it is computed from weight and
        // fat rate. Zero or any positive value is stored as given.
        if (metabolism < 0){
            this.metabolism = BodyFatAlgorithm.getBasalMetabolism(weight,fat);
        }else{
            this.metabolism = String.valueOf(metabolism);
        }

    }

    public void setBodyAge(String bodyAge) {
        this.bodyAge = BodyFatAlgorithm.getBodyAge(bodyAge);
    }

    public void setProtein(String protein) {
        this.protein = BodyFatAlgorithm.getProtein(protein);
    }

    public void setFfm(float weight, String fat) {
        this.ffm = BodyFatAlgorithm.getWeightWithoutFat(weight,fat);
    }

    public void setBmi(String bmi) {
        this.bmi = bmi;
    }

    public void setStandardWeight(float height, int sex) {
        this.standardWeight = BodyFatAlgorithm.getStandardWeight(height,sex);
    }

    public void setWeightControl(String standardWeight, float weight) {
        // Expects the string already produced for standardWeight. A null or empty value stores
        // null.
        this.weightControl = BodyFatAlgorithm.getWeightControl(standardWeight,weight);
    }

    public void setFatMass(float weight, String fat) {
        this.fatMass = BodyFatAlgorithm.getFatMass(weight,fat);
    }

    public void setMuscleRatio(String muscle, float weight) {
        this.muscleRatio = BodyFatAlgorithm.getMuscleRatio(muscle,weight);
    }

    public void setFatLevel(String bodyScore) {
        // The argument is banded as a BMI, not as a score.
        this.fatLevel = BodyFatAlgorithm.getBodyShape(bodyScore);
    }

    public void setBodyScore(String bodyScore, String fat) {
        // The first argument is the BMI and the second is the fat rate.
        this.bodyScore = BodyFatAlgorithm.getBodyScore(bodyScore,fat);
    }

    public void setImp(float imp) {
        this.imp = String.valueOf(imp);
    }

    public void setBodyType(int bodyType) {
        this.bodyType = String.valueOf(bodyType);
    }

    public void setBodyFatIndex(int sex, String fat) {
        // Sex 1 and 2 select different band tables. Any other sex stores null.
        this.bodyFatIndex = BodyFatAlgorithm.getBodyFatIndex(sex,fat);
    }

    public void setHeight(float height) {
        this.height = String.valueOf(height);
    }

    public void setHeight_m(float height_m) {
        this.height_m = String.valueOf(height_m);
    }
}
