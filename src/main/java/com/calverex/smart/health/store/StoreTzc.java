package com.calverex.smart.health.store;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.health.HealthDataBase;
import com.calverex.smart.health.parse.scale.ScaleReportParse;

import java.util.List;
import java.util.Map;

/**
 * Body-scale reports: "weight" in 0.1 kg, "body_r" impedance in ohm, "heart_rate". A measurement
 * belongs to the visitor while the scale is in visitor mode, to the scale's only user, or to
 * nobody yet (allocated later).
 */
public class StoreTzc {

    public static final String VISITOR_ID = "999999999";

    public static void resolve(String devId, Map<String, Object> dpMap, long dpTime) {
        Object weight = dpMap.get("weight");
        if (!(weight instanceof Number) || ((Number) weight).floatValue() <= 0) return;
        Object imp = dpMap.get("body_r");
        Object heart = dpMap.get("heart_rate");
        save(devId, ((Number) weight).floatValue() / 10f, imp instanceof Number ? ((Number) imp).floatValue() : 0,
                heart instanceof Number ? ((Number) heart).doubleValue() : 0, dpTime, null);
    }

    /** Stores a measurement (time 0: now) for userId, or for the user the rules above give; answers its id. */
    public static String save(String devId, float weight, float imp, double heart, long time, String userId) {
        HealthDataBase db = HealthDataBase.getInstance();
        if (userId == null) {
            if (ScaleReportParse.isVisitorMode(devId)) {
                userId = VISITOR_ID;
            } else {
                List<JSONObject> users = db.getUserDao().query(row -> devId != null && devId.equals(row.getString("devId")));
                userId = users.size() == 1 ? users.get(0).getString("userId") : "";
            }
        }
        JSONObject row = new JSONObject();
        row.put("devId", devId);
        row.put("userId", userId);
        row.put("weight", weight);
        row.put("body_r", imp);
        row.put("heart", heart);
        row.put("time", time > 0 ? time : System.currentTimeMillis());
        String id = db.getScaleTrendDao().insert(row);
        // One summary per user and day: the day's latest weight.
        long t = row.getLongValue("time");
        long day = t / 86_400_000L;
        String owner = userId;
        boolean[] later = {false};
        db.getScaleDayDao().delete(r -> {
            if (!owner.equals(r.getString("userId")) || r.getLongValue("time") / 86_400_000L != day) return false;
            if (r.getLongValue("time") > t) { later[0] = true; return false; }
            return true;
        });
        if (!later[0]) db.getScaleDayDao().insert((JSONObject) row.clone());
        return id;
    }
}
