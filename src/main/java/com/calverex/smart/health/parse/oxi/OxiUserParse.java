package com.calverex.smart.health.parse.oxi;

import com.calverex.smart.health.api.HealthDataService;
import com.calverex.smart.health.parse.UserParse;

/**
 * Users of a device of this kind: the users of its devId.
 */
public class OxiUserParse {

    public static void getList(String postData, HealthDataService.HealthCallback callback) {
        UserParse.getList(postData, callback);
    }
}
