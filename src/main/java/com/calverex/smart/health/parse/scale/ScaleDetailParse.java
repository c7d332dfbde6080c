package com.calverex.smart.health.parse.scale;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.health.HealthDataBase;
import com.calverex.smart.health.HealthTable;
import com.calverex.smart.health.algorithm.AlgorithmResultUtils;
import com.calverex.smart.health.algorithm.bean.ScaleDetailData;
import com.calverex.smart.health.api.HealthDataService;
import com.calverex.smart.health.bean.scale.ScaleTrendData;
import com.calverex.smart.health.bean.user.UserInfo;
import com.calverex.smart.health.parse.ParseUtils;
import com.calverex.smart.health.parse.UserParse;

import java.util.Calendar;
import java.util.List;

/**
 * A user's body-scale results: the latest measurement with its body composition (BodyFatAlgorithm
 * through AlgorithmResultUtils), the change since the one before, trends and history.
 */
public class ScaleDetailParse {

    private static HealthTable table() {
        return HealthDataBase.getInstance().getScaleTrendDao();
    }

    /** The body composition of a measurement for a person ({sex, height, birthday}). */
    static ScaleDetailData composition(JSONObject person, JSONObject measurement) {
        UserInfo userInfo = new UserInfo();
        userInfo.sex = person.getIntValue("sex");
        userInfo.height = person.getFloatValue("height");
        userInfo.birthday = person.getLongValue("birthday");
        ScaleTrendData trendData = new ScaleTrendData();
        trendData.weight = measurement.getFloatValue("weight");
        trendData.body_r = measurement.getFloatValue("body_r");
        trendData.heart = measurement.getDoubleValue("heart");
        trendData.gmt_create = measurement.getLongValue("time");
        ScaleDetailData detail = AlgorithmResultUtils.getItemAlgorithmResult(userInfo, trendData);
        detail.setTime(trendData.gmt_create);
        return detail;
    }

    private static List<JSONObject> measurements(JSONObject req, HealthDataService.HealthCallback callback) {
        if (req.getString("userId") == null) {
            ParseUtils.failure(callback, "userId is required");
            return null;
        }
        List<JSONObject> rows = ParseUtils.select(table(), req);
        if (rows.isEmpty()) {
            ParseUtils.failure(callback, "no data");
            return null;
        }
        return rows;
    }

    /** The user's latest measurement with its body composition. */
    public static void getDetail(String postData, HealthDataService.HealthCallback callback) {
        JSONObject req = ParseUtils.request(postData);
        List<JSONObject> rows = measurements(req, callback);
        if (rows == null) return;
        JSONObject user = UserParse.findUser(req.getString("userId"));
        if (user == null) {
            ParseUtils.failure(callback, "user not found");
            return;
        }
        JSONObject result = (JSONObject) JSONObject.toJSON(composition(user, rows.get(0)));
        result.put("id", rows.get(0).getString("id"));
        result.put("devId", rows.get(0).getString("devId"));
        ParseUtils.success(callback, result);
    }

    /** Weight and body fat now against the measurement before (0 with only one). */
    public static void getChange(String postData, HealthDataService.HealthCallback callback) {
        JSONObject req = ParseUtils.request(postData);
        List<JSONObject> rows = measurements(req, callback);
        if (rows == null) return;
        JSONObject user = UserParse.findUser(req.getString("userId"));
        if (user == null) {
            ParseUtils.failure(callback, "user not found");
            return;
        }
        ScaleDetailData now = composition(user, rows.get(0));
        ScaleDetailData before = rows.size() > 1 ? composition(user, rows.get(1)) : now;
        JSONObject result = new JSONObject();
        result.put("weightChange", round(parse(now.weight) - parse(before.weight)));
        result.put("fatChange", round(parse(now.fat) - parse(before.fat)));
        ParseUtils.success(callback, result);
    }

    private static float parse(String value) {
        try {
            return value == null ? 0 : Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double round(double value) {
        return Math.round(value * 10) / 10.0;
    }

    public static void getTrendDay(String postData, HealthDataService.HealthCallback callback) {
        ParseUtils.trend(table(), postData, "weight", Calendar.DAY_OF_MONTH, callback);
    }

    public static void getTrendWeek(String postData, HealthDataService.HealthCallback callback) {
        ParseUtils.trend(table(), postData, "weight", Calendar.WEEK_OF_YEAR, callback);
    }

    public static void getTrendMonth(String postData, HealthDataService.HealthCallback callback) {
        ParseUtils.trend(table(), postData, "weight", Calendar.MONTH, callback);
    }

    public static void getHistory(String postData, HealthDataService.HealthCallback callback) {
        ParseUtils.page(table(), postData, callback);
    }
}
