package com.calverex.smart.health.store;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.health.HealthDataBase;

import java.util.Map;

/**
 * Blood-pressure reports ("systolic_bp", "diastolic_bp", "pulse_rate"): kept unallocated until a
 * user takes them.
 */
public class StoreXyj {

    public static void resolve(String devId, Map<String, Object> dpMap, long dpTime) {
        if (dpMap.get("systolic_bp") == null || dpMap.get("diastolic_bp") == null) return;
        JSONObject row = new JSONObject();
        row.put("devId", devId);
        row.put("userId", "");
        row.put("sys", dpMap.get("systolic_bp"));
        row.put("dia", dpMap.get("diastolic_bp"));
        row.put("pulse", dpMap.get("pulse_rate"));
        row.put("time", dpTime > 0 ? dpTime : System.currentTimeMillis());
        HealthDataBase.getInstance().getBpgDao().insert(row);
    }
}
