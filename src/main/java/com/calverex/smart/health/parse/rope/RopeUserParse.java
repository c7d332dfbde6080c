package com.calverex.smart.health.parse.rope;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.health.HealthDataBase;
import com.calverex.smart.health.api.HealthDataService;
import com.calverex.smart.health.parse.ParseUtils;
import com.calverex.smart.health.parse.UserParse;

/**
 * A user's body facts (sex, height, weight, birthday) as the rope pages keep them.
 */
public class RopeUserParse {

    public static void get(String postData, HealthDataService.HealthCallback callback) {
        JSONObject user = UserParse.findUser(ParseUtils.request(postData).getString("userId"));
        if (user == null) ParseUtils.failure(callback, "user not found");
        else ParseUtils.success(callback, user);
    }

    /** Updates the user, or adds one with that userId. */
    public static void save(String postData, HealthDataService.HealthCallback callback) {
        JSONObject req = ParseUtils.request(postData);
        if (req.getString("userId") == null) {
            ParseUtils.failure(callback, "userId is required");
            return;
        }
        JSONObject user = UserParse.findUser(req.getString("userId"));
        if (user == null) HealthDataBase.getInstance().getUserDao().insert(req);
        else user.putAll(req);
        ParseUtils.success(callback, user == null ? req : user);
    }
}
