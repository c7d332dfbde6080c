package com.calverex.smart.health.parse.watch;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.health.HealthDataBase;
import com.calverex.smart.health.HealthTable;
import com.calverex.smart.health.api.HealthDataService;
import com.calverex.smart.health.parse.ParseUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Watch and band data: the reported data points ({devId, dpCode, value, time}); a request's
 * "dpCode" picks one measurement (heart rate, blood oxygen, temperature, sleep, sport...).
 */
public class WatchReportParse {

    private static HealthTable table() {
        return HealthDataBase.getInstance().getWatchDao();
    }

    private static List<JSONObject> select(String postData, String dpCode) {
        JSONObject req = ParseUtils.request(postData);
        String code = dpCode != null ? dpCode : req.getString("dpCode");
        List<JSONObject> rows = ParseUtils.select(table(), req);
        if (code != null) rows.removeIf(row -> !code.equals(row.getString("dpCode")));
        return rows;
    }

    /** The newest value of each dp code. */
    public static void getTabData(String postData, HealthDataService.HealthCallback callback) {
        Map<String, Object> latest = new LinkedHashMap<>();
        for (JSONObject row : select(postData, null)) latest.putIfAbsent(row.getString("dpCode"), row.get("value"));
        ParseUtils.success(callback, latest);
    }

    public static void getSleep(String postData, HealthDataService.HealthCallback callback) {
        ParseUtils.success(callback, select(postData, "sleep"));
    }

    public static void getHomeSleep(String postData, HealthDataService.HealthCallback callback) {
        List<JSONObject> rows = select(postData, "sleep");
        if (rows.isEmpty()) ParseUtils.failure(callback, "no data");
        else ParseUtils.success(callback, rows.get(0));
    }

    public static void getSportList(HealthDataService.HealthCallback callback) {
        ParseUtils.success(callback, select(null, "sport"));
    }

    public static void getTrainListRecent(String postData, HealthDataService.HealthCallback callback) {
        List<JSONObject> rows = select(postData, "sport");
        ParseUtils.success(callback, rows.subList(0, Math.min(rows.size(), 10)));
    }

    public static void getHistoryList(String postData, HealthDataService.HealthCallback callback) {
        ParseUtils.success(callback, select(postData, null));
    }

    public static void getBPList(String postData, HealthDataService.HealthCallback callback) {
        ParseUtils.success(callback, select(postData, "blood_pressure"));
    }
}
