// Stand-in for the smart-home cloud SDK (com.calverex): device listener that gets each report with its data-point
// times; a plain report is handed on stamped with the time it arrived
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.DpsInfoBean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public interface IExtDevListener extends IDevListener {
    void onDpUpdate(String devId, DpsInfoBean dpsInfoBean);

    @Override
    default void onDpUpdate(String devId, String dpStr) {
        DpsInfoBean bean = new DpsInfoBean();
        bean.setDps(dpStr);
        Map<String, Long> times = new HashMap<>();
        try {
            long now = System.currentTimeMillis();
            for (Iterator<String> it = new org.json.JSONObject(dpStr).keys(); it.hasNext(); ) times.put(it.next(), now);
        } catch (org.json.JSONException ignored) {
        }
        bean.setDpsTime(times);
        onDpUpdate(devId, bean);
    }
}
