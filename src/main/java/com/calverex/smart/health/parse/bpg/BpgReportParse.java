package com.calverex.smart.health.parse.bpg;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.health.HealthDataBase;
import com.calverex.smart.health.HealthTable;
import com.calverex.smart.health.api.HealthDataService;
import com.calverex.smart.health.parse.ParseUtils;

import java.util.Calendar;
import java.util.List;

/**
 * Blood pressure and glucose records ({id, devId, userId ("" until allocated), sys, dia, pulse,
 * glucose, remark, time}).
 */
public class BpgReportParse {

    private static HealthTable table() {
        return HealthDataBase.getInstance().getBpgDao();
    }

    public static void add(String postData, HealthDataService.HealthCallback callback) {
        ParseUtils.add(table(), postData, callback);
    }

    public static void days(String postData, HealthDataService.HealthCallback callback) {
        ParseUtils.days(table(), postData, callback);
    }

    public static void history(String postData, HealthDataService.HealthCallback callback) {
        ParseUtils.page(table(), postData, callback);
    }

    public static void trend(String postData, HealthDataService.HealthCallback callback) {
        ParseUtils.trend(table(), postData, "sys", Calendar.DAY_OF_MONTH, callback);
    }

    public static void detail(String postData, HealthDataService.HealthCallback callback) {
        ParseUtils.detail(table(), postData, callback);
    }

    /** Averages and extremes of the range. */
    public static void report(String postData, HealthDataService.HealthCallback callback) {
        List<JSONObject> rows = ParseUtils.select(table(), ParseUtils.request(postData));
        JSONObject result = new JSONObject();
        result.put("count", rows.size());
        for (String field : new String[]{"sys", "dia", "pulse"}) {
            double sum = 0, max = 0, min = Double.MAX_VALUE;
            for (JSONObject row : rows) {
                double value = row.getDoubleValue(field);
                sum += value;
                max = Math.max(max, value);
                min = Math.min(min, value);
            }
            result.put(field + "Avg", rows.isEmpty() ? 0 : Math.round(sum / rows.size()));
            result.put(field + "Max", max);
            result.put(field + "Min", rows.isEmpty() ? 0 : min);
        }
        ParseUtils.success(callback, result);
    }

    public static void delete(String postData, HealthDataService.HealthCallback callback) {
        ParseUtils.delete(table(), postData, callback);
    }

    public static void remark(String postData, HealthDataService.HealthCallback callback) {
        ParseUtils.update(table(), postData, callback);
    }

    public static void latest(String postData, HealthDataService.HealthCallback callback) {
        ParseUtils.latest(table(), postData, callback);
    }

    public static void unallocatedList(String postData, HealthDataService.HealthCallback callback) {
        JSONObject req = ParseUtils.request(postData);
        req.put("userId", "");
        ParseUtils.success(callback, ParseUtils.select(table(), req));
    }

    /** Gives the records of "ids" to "userId". */
    public static void allocated(String postData, HealthDataService.HealthCallback callback) {
        ParseUtils.allocate(table(), postData, callback);
    }
}
