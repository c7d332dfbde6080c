package com.calverex.smart.health.parse;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.health.HealthDataBase;
import com.calverex.smart.health.api.HealthDataService;

/**
 * Users of the health devices: {userId, devId, name, sex (1 male, 0 female), height (cm), birthday (ms)}.
 */
public class UserParse {

    public static void add(String postData, HealthDataService.HealthCallback callback) {
        JSONObject user = ParseUtils.request(postData);
        if (user.getString("devId") == null) {
            ParseUtils.failure(callback, "devId is required");
            return;
        }
        user.put("time", System.currentTimeMillis());
        String id = HealthDataBase.getInstance().getUserDao().insert(user);
        if (user.getString("userId") == null) user.put("userId", id);
        JSONObject result = new JSONObject();
        result.put("userId", user.getString("userId"));
        ParseUtils.success(callback, result);
    }

    public static void getList(String postData, HealthDataService.HealthCallback callback) {
        JSONObject req = ParseUtils.request(postData);
        String devId = req.getString("devId");
        ParseUtils.success(callback, HealthDataBase.getInstance().getUserDao().query(row -> devId == null || devId.equals(row.getString("devId"))));
    }

    public static void update(String postData, HealthDataService.HealthCallback callback) {
        JSONObject req = ParseUtils.request(postData);
        JSONObject user = findUser(req.getString("userId"));
        if (user == null) {
            ParseUtils.failure(callback, "user not found");
            return;
        }
        user.putAll(req);
        ParseUtils.success(callback, user);
    }

    /** Deletes the user and all of their measurements. */
    public static void delete(String postData, HealthDataService.HealthCallback callback) {
        String userId = ParseUtils.request(postData).getString("userId");
        if (userId == null) {
            ParseUtils.failure(callback, "userId is required");
            return;
        }
        HealthDataBase db = HealthDataBase.getInstance();
        int count = db.getUserDao().deleteUsers(userId);
        db.getScaleTrendDao().deleteUser(userId);
        db.getScaleDayDao().deleteUser(userId);
        db.getBpgDao().deleteUser(userId);
        db.getOxiDao().deleteUser(userId);
        db.getRopeHonorDao().deleteUser(userId);
        JSONObject result = new JSONObject();
        result.put("count", count);
        ParseUtils.success(callback, result);
    }

    public static JSONObject findUser(String userId) {
        if (userId == null) return null;
        for (JSONObject user : HealthDataBase.getInstance().getUserDao().query(row -> userId.equals(row.getString("userId")))) return user;
        return null;
    }
}
