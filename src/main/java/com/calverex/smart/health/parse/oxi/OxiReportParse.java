package com.calverex.smart.health.parse.oxi;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.health.HealthDataBase;
import com.calverex.smart.health.HealthTable;
import com.calverex.smart.health.api.HealthDataService;
import com.calverex.smart.health.parse.ParseUtils;

import java.util.Calendar;

/**
 * Oximeter records ({id, devId, userId, spo2 (%), pr (pulse rate), time}).
 */
public class OxiReportParse {

    private static HealthTable table() {
        return HealthDataBase.getInstance().getOxiDao();
    }

    public static void report(String postData, HealthDataService.HealthCallback callback) {
        ParseUtils.add(table(), postData, callback);
    }

    public static void latest(String postData, HealthDataService.HealthCallback callback) {
        ParseUtils.latest(table(), postData, callback);
    }

    public static void getList(String postData, HealthDataService.HealthCallback callback) {
        ParseUtils.page(table(), postData, callback);
    }

    public static void detail(String postData, HealthDataService.HealthCallback callback) {
        ParseUtils.detail(table(), postData, callback);
    }

    public static void delete(String postData, HealthDataService.HealthCallback callback) {
        ParseUtils.delete(table(), postData, callback);
    }

    public static void hisChart(String postData, HealthDataService.HealthCallback callback) {
        ParseUtils.trend(table(), postData, "spo2", Calendar.DAY_OF_MONTH, callback);
    }

    public static void trendChart(String postData, HealthDataService.HealthCallback callback) {
        ParseUtils.trend(table(), postData, "spo2", Calendar.WEEK_OF_YEAR, callback);
    }

    /** The range's records as CSV text (time,spo2,pr). */
    public static void export(String postData, HealthDataService.HealthCallback callback) {
        StringBuilder csv = new StringBuilder("time,spo2,pr\n");
        for (JSONObject row : ParseUtils.select(table(), ParseUtils.request(postData))) {
            csv.append(row.getLongValue("time")).append(',').append(row.get("spo2")).append(',').append(row.get("pr")).append('\n');
        }
        JSONObject result = new JSONObject();
        result.put("csv", csv.toString());
        ParseUtils.success(callback, result);
    }
}
