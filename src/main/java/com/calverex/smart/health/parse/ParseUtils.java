package com.calverex.smart.health.parse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.health.HealthTable;
import com.calverex.smart.health.api.HealthDataService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * What the health APIs share: the request's filters (userId, devId, startTime, endTime, ms), paging
 * (pageNo from 1, pageSize) and the answers (JSON text; failures with code -1).
 */
public class ParseUtils {

    public static JSONObject request(String postData) {
        if (postData == null || postData.trim().isEmpty()) return new JSONObject();
        return JSON.parseObject(postData);
    }

    /** Rows matching the request's userId, devId and time range, newest first. */
    public static List<JSONObject> select(HealthTable table, JSONObject req) {
        String userId = req.getString("userId");
        String devId = req.getString("devId");
        long start = req.getLongValue("startTime");
        long end = req.containsKey("endTime") ? req.getLongValue("endTime") : Long.MAX_VALUE;
        return table.query(row -> (userId == null || userId.equals(row.getString("userId")))
                && (devId == null || devId.equals(row.getString("devId")))
                && row.getLongValue("time") >= start && row.getLongValue("time") <= end);
    }

    public static void success(HealthDataService.HealthCallback callback, Object result) {
        if (callback != null) callback.onSuccess(result instanceof String ? (String) result : JSON.toJSONString(result));
    }

    public static void failure(HealthDataService.HealthCallback callback, String message) {
        if (callback != null) callback.onFailure(message, -1);
    }

    /** Stores the request as a row (time defaults to now); answers its id. */
    public static void add(HealthTable table, String postData, HealthDataService.HealthCallback callback) {
        JSONObject row = request(postData);
        if (!row.containsKey("time")) row.put("time", System.currentTimeMillis());
        JSONObject result = new JSONObject();
        result.put("id", table.insert(row));
        success(callback, result);
    }

    public static void page(HealthTable table, String postData, HealthDataService.HealthCallback callback) {
        JSONObject req = request(postData);
        List<JSONObject> rows = select(table, req);
        int pageSize = req.getIntValue("pageSize") > 0 ? req.getIntValue("pageSize") : 20;
        int pageNo = Math.max(req.getIntValue("pageNo"), 1);
        int from = Math.min((pageNo - 1) * pageSize, rows.size());
        JSONObject result = new JSONObject();
        result.put("list", rows.subList(from, Math.min(from + pageSize, rows.size())));
        result.put("total", rows.size());
        success(callback, result);
    }

    public static void latest(HealthTable table, String postData, HealthDataService.HealthCallback callback) {
        List<JSONObject> rows = select(table, request(postData));
        if (rows.isEmpty()) failure(callback, "no data");
        else success(callback, rows.get(0));
    }

    public static void detail(HealthTable table, String postData, HealthDataService.HealthCallback callback) {
        JSONObject row = table.find(request(postData).getString("id"));
        if (row == null) failure(callback, "data not found");
        else success(callback, row);
    }

    /** Deletes the rows named by "ids" (or "id"); answers how many went. */
    public static void delete(HealthTable table, String postData, HealthDataService.HealthCallback callback) {
        JSONObject req = request(postData);
        List<String> ids = new ArrayList<>();
        JSONArray array = req.getJSONArray("ids");
        if (array != null) ids.addAll(array.toJavaList(String.class));
        if (req.getString("id") != null) ids.add(req.getString("id"));
        JSONObject result = new JSONObject();
        result.put("count", table.deleteIds(ids));
        success(callback, result);
    }

    /** Gives the rows of "ids" to "userId"; answers how many were found. */
    public static void allocate(HealthTable table, String postData, HealthDataService.HealthCallback callback) {
        JSONObject req = request(postData);
        String userId = req.getString("userId");
        JSONArray ids = req.getJSONArray("ids");
        if (userId == null || ids == null) {
            failure(callback, "userId and ids are required");
            return;
        }
        int count = 0;
        for (Object id : ids) {
            JSONObject row = table.find(String.valueOf(id));
            if (row != null) {
                row.put("userId", userId);
                count++;
            }
        }
        JSONObject result = new JSONObject();
        result.put("count", count);
        success(callback, result);
    }

    /** Sets the request's fields on the row of its "id". */
    public static void update(HealthTable table, String postData, HealthDataService.HealthCallback callback) {
        JSONObject req = request(postData);
        JSONObject row = table.find(req.getString("id"));
        if (row == null) {
            failure(callback, "data not found");
            return;
        }
        row.putAll(req);
        success(callback, row);
    }

    /** The days (yyyy-MM-dd) that have rows. */
    public static void days(HealthTable table, String postData, HealthDataService.HealthCallback callback) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Set<String> days = new LinkedHashSet<>();
        for (JSONObject row : select(table, request(postData))) days.add(format.format(new Date(row.getLongValue("time"))));
        success(callback, days);
    }

    /**
     * The average of a field per period (Calendar.DAY_OF_MONTH, WEEK_OF_YEAR or MONTH), oldest
     * first: [{time: start of the period, value}].
     */
    public static void trend(HealthTable table, String postData, String field, int period, HealthDataService.HealthCallback callback) {
        Map<Long, double[]> sums = new LinkedHashMap<>();
        List<JSONObject> rows = select(table, request(postData));
        for (int i = rows.size() - 1; i >= 0; i--) {
            JSONObject row = rows.get(i);
            if (row.get(field) == null) continue;
            double[] sum = sums.computeIfAbsent(periodStart(row.getLongValue("time"), period), k -> new double[2]);
            sum[0] += row.getDoubleValue(field);
            sum[1]++;
        }
        JSONArray result = new JSONArray();
        for (Map.Entry<Long, double[]> entry : sums.entrySet()) {
            JSONObject point = new JSONObject();
            point.put("time", entry.getKey());
            point.put("value", Math.round(entry.getValue()[0] / entry.getValue()[1] * 100) / 100.0);
            result.add(point);
        }
        success(callback, result);
    }

    static long periodStart(long time, int period) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (period == Calendar.WEEK_OF_YEAR) calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
        if (period == Calendar.MONTH) calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }
}
