package com.calverex.smart.health.parse.watch;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.health.api.HealthDataService;
import com.calverex.smart.health.parse.ParseUtils;
import com.calverex.smart.home.sdk.ThingHomeSdk;

/**
 * The signed-in account as the watch pages show it.
 */
public class WatchUserParse {

    public static void get(String postData, HealthDataService.HealthCallback callback) {
        User user = ThingHomeSdk.getUserInstance().getUser();
        if (user == null) {
            ParseUtils.failure(callback, "not logged in");
            return;
        }
        JSONObject result = new JSONObject();
        result.put("uid", user.getUid());
        result.put("nickName", user.getNickName());
        ParseUtils.success(callback, result);
    }
}
