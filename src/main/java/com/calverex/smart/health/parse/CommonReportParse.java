package com.calverex.smart.health.parse;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.health.HealthDataBase;
import com.calverex.smart.health.HealthTable;
import com.calverex.smart.health.api.HealthDataService;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Records of the other local-data devices ({devId, dps: {code: value}, time}).
 */
public class CommonReportParse {

    private static HealthTable table() {
        return HealthDataBase.getInstance().getCommonDao();
    }

    public static void getDataQuery(String postData, HealthDataService.HealthCallback callback) {
        ParseUtils.page(table(), postData, callback);
    }

    /** How many records there are, and the newest. */
    public static void getCountReport(String postData, HealthDataService.HealthCallback callback) {
        List<JSONObject> rows = ParseUtils.select(table(), ParseUtils.request(postData));
        JSONObject result = new JSONObject();
        result.put("count", rows.size());
        result.put("latest", rows.isEmpty() ? null : rows.get(0));
        ParseUtils.success(callback, result);
    }

    /** How many records each dp code has. */
    public static void getCountList(String postData, HealthDataService.HealthCallback callback) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JSONObject row : ParseUtils.select(table(), ParseUtils.request(postData))) {
            JSONObject dps = row.getJSONObject("dps");
            if (dps != null) for (String code : dps.keySet()) counts.merge(code, 1, Integer::sum);
        }
        ParseUtils.success(callback, counts);
    }

    public static void getDataDayHas(String postData, HealthDataService.HealthCallback callback) {
        ParseUtils.days(table(), postData, callback);
    }

    public static void getDetailList(String postData, HealthDataService.HealthCallback callback) {
        ParseUtils.success(callback, ParseUtils.select(table(), ParseUtils.request(postData)));
    }

    public static void delete(String postData, HealthDataService.HealthCallback callback) {
        ParseUtils.delete(table(), postData, callback);
    }
}
