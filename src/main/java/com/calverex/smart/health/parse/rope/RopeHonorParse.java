package com.calverex.smart.health.parse.rope;

import com.calverex.smart.health.HealthDataBase;
import com.calverex.smart.health.api.HealthDataService;
import com.calverex.smart.health.parse.ParseUtils;

/**
 * Jump-rope challenges ({userId, devId, mode, count, time}).
 */
public class RopeHonorParse {

    public static void report(String postData, HealthDataService.HealthCallback callback) {
        ParseUtils.add(HealthDataBase.getInstance().getRopeHonorDao(), postData, callback);
    }

    public static void query(String postData, HealthDataService.HealthCallback callback) {
        ParseUtils.success(callback, ParseUtils.select(HealthDataBase.getInstance().getRopeHonorDao(), ParseUtils.request(postData)));
    }
}
