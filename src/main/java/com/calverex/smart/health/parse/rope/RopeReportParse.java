package com.calverex.smart.health.parse.rope;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.health.HealthDataBase;
import com.calverex.smart.health.api.HealthDataService;
import com.calverex.smart.health.parse.ParseUtils;

/**
 * Jump-rope data: the rope's reported data points and the energy of a session.
 */
public class RopeReportParse {

    /**
     * Energy of a session from jumps per minute, minutes and weight (kg): a MET of 8.8 under 100
     * jumps/min, 11.8 up to 120, 12.3 above (kcal = MET x kg x h).
     */
    public static void calculate(String postData, HealthDataService.HealthCallback callback) {
        JSONObject req = ParseUtils.request(postData);
        double minutes = req.getDoubleValue("minutes");
        double weight = req.getDoubleValue("weight");
        if (minutes <= 0 || weight <= 0) {
            ParseUtils.failure(callback, "minutes and weight are required");
            return;
        }
        double perMinute = req.getDoubleValue("count") / minutes;
        double met = perMinute < 100 ? 8.8 : perMinute <= 120 ? 11.8 : 12.3;
        JSONObject result = new JSONObject();
        result.put("calories", Math.round(met * weight * minutes / 60 * 10) / 10.0);
        ParseUtils.success(callback, result);
    }

    public static void query(String postData, HealthDataService.HealthCallback callback) {
        ParseUtils.page(HealthDataBase.getInstance().getRopeDao(), postData, callback);
    }
}
