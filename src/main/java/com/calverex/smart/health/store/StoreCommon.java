package com.calverex.smart.health.store;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.ble.core.protocol.entity.ChannelDataDps;
import com.calverex.smart.health.HealthDataBase;
import com.calverex.smart.health.atop.bean.LocalConfigBean;
import com.calverex.smart.health.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reports of the other local-data devices: the data points the product's config names (all of
 * them without a config), one record per report.
 */
public class StoreCommon {

    public static void resolve(String devId, Map<String, Object> dpMap, LocalConfigBean configBean, long dpTime) {
        JSONObject dps = new JSONObject();
        for (Map.Entry<String, Object> entry : dpMap.entrySet()) {
            if (configBean == null || configBean.dpCodes == null || configBean.dpCodes.contains(entry.getKey())) {
                dps.put(entry.getKey(), entry.getValue());
            }
        }
        if (dps.isEmpty()) return;
        JSONObject row = new JSONObject();
        row.put("devId", devId);
        row.put("dps", dps);
        row.put("time", dpTime > 0 ? dpTime : System.currentTimeMillis());
        HealthDataBase.getInstance().getCommonDao().insert(row);
    }

    /** Records a device kept and sent in bulk: data points by dp id, each with the time it was taken. */
    public static void resolveBigData(String devId, List<ChannelDataDps> list, LocalConfigBean configBean) {
        if (list == null) return;
        for (ChannelDataDps data : list) {
            if (data == null || data.getDps() == null) continue;
            Map<String, Object> dpMap = new HashMap<>();
            for (Map.Entry<String, Object> entry : JSON.parseObject(data.getDps()).entrySet()) {
                dpMap.put(Utils.getDpToDpCode(devId, entry.getKey()), entry.getValue());
            }
            resolve(devId, dpMap, configBean, data.getTimeStamp());
        }
    }
}
