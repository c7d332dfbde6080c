package com.calverex.smart.health.parse.scale;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.health.HealthDataBase;
import com.calverex.smart.health.HealthTable;
import com.calverex.smart.health.api.HealthDataService;
import com.calverex.smart.health.parse.ParseUtils;
import com.calverex.smart.health.store.StoreTzc;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Body-scale measurements ({id, devId, userId ("" until allocated), weight (kg), body_r (ohm),
 * heart, time}) and the visitor mode of each scale.
 */
public class ScaleReportParse {

    /** Scales in visitor mode: their measurements belong to the visitor. */
    private static final Set<String> visitorDevices = ConcurrentHashMap.newKeySet();

    private static HealthTable table() {
        return HealthDataBase.getInstance().getScaleTrendDao();
    }

    public static boolean isVisitorMode(String devId) {
        return devId != null && visitorDevices.contains(devId);
    }

    /** A measurement entered by hand ({devId, weight, body_r, time}); it goes to a user as a scale's would. */
    public static void report(String postData, HealthDataService.HealthCallback callback) {
        JSONObject req = ParseUtils.request(postData);
        if (req.getFloatValue("weight") <= 0) {
            ParseUtils.failure(callback, "weight is required");
            return;
        }
        JSONObject result = new JSONObject();
        result.put("id", StoreTzc.save(req.getString("devId"), req.getFloatValue("weight"), req.getFloatValue("body_r"),
                req.getDoubleValue("heart"), req.getLongValue("time"), req.getString("userId")));
        ParseUtils.success(callback, result);
    }

    public static void getUnallocated(String postData, HealthDataService.HealthCallback callback) {
        JSONObject req = ParseUtils.request(postData);
        req.put("userId", "");
        ParseUtils.success(callback, ParseUtils.select(table(), req));
    }

    public static void delete(String postData, HealthDataService.HealthCallback callback) {
        ParseUtils.delete(table(), postData, callback);
    }

    /** Gives the measurements of "ids" to "userId". */
    public static void allocate(String postData, HealthDataService.HealthCallback callback) {
        ParseUtils.allocate(table(), postData, callback);
    }

    public static void visitorModel(String postData, boolean enable, HealthDataService.HealthCallback callback) {
        String devId = ParseUtils.request(postData).getString("devId");
        if (devId == null) {
            ParseUtils.failure(callback, "devId is required");
            return;
        }
        if (enable) visitorDevices.add(devId);
        else visitorDevices.remove(devId);
        ParseUtils.success(callback, Boolean.TRUE);
    }

    /** The scales in visitor mode. */
    public static void getVisitorModel(HealthDataService.HealthCallback callback) {
        ParseUtils.success(callback, visitorDevices);
    }

    /** The body composition of a visitor's measurement ({weight, body_r, sex, height, birthday}), kept as the visitor's. */
    public static void visitorReport(String postData, HealthDataService.HealthCallback callback) {
        JSONObject req = ParseUtils.request(postData);
        if (req.getFloatValue("weight") <= 0) {
            ParseUtils.failure(callback, "weight is required");
            return;
        }
        long time = req.getLongValue("time") > 0 ? req.getLongValue("time") : System.currentTimeMillis();
        StoreTzc.save(req.getString("devId"), req.getFloatValue("weight"), req.getFloatValue("body_r"), req.getDoubleValue("heart"), time, StoreTzc.VISITOR_ID);
        JSONObject measurement = new JSONObject();
        measurement.putAll(req);
        measurement.put("time", time);
        ParseUtils.success(callback, ScaleDetailParse.composition(req, measurement));
    }
}
