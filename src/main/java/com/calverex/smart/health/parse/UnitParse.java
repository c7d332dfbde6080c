package com.calverex.smart.health.parse;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.health.HealthDataBase;
import com.calverex.smart.health.HealthTable;
import com.calverex.smart.health.api.HealthDataService;

import java.util.List;

/**
 * Units chosen per device ({devId, weightUnit, ...}); a device without a choice answers {}.
 */
public class UnitParse {

    public static void get(String postData, HealthDataService.HealthCallback callback) {
        List<JSONObject> rows = ParseUtils.select(HealthDataBase.getInstance().getUnitDao(), ParseUtils.request(postData));
        ParseUtils.success(callback, rows.isEmpty() ? new JSONObject() : rows.get(0));
    }

    public static void set(String postData, HealthDataService.HealthCallback callback) {
        JSONObject req = ParseUtils.request(postData);
        String devId = req.getString("devId");
        HealthTable units = HealthDataBase.getInstance().getUnitDao();
        units.delete(row -> devId == null ? row.getString("devId") == null : devId.equals(row.getString("devId")));
        units.insert(req);
        ParseUtils.success(callback, req);
    }
}
