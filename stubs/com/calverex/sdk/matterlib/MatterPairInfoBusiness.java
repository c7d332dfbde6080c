// Stand-in for the smart-home cloud SDK (com.calverex): Matter library: the pairing data of Matter devices the cloud keeps, by uuid; a test puts the passcodes in
package com.calverex.sdk.matterlib;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.ThingMatterPairInfoBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MatterPairInfoBusiness {
    public static final Map<String, String> passcodes = new ConcurrentHashMap<>();

    /** extraInfo: a JSON array of {uuid, ...}; answers the pairing data of the first uuid. */
    public void getPairInfo(String extraInfo, IThingDataCallback<ThingMatterPairInfoBean> callback) {
        JSONArray list = JSON.parseArray(extraInfo);
        String uuid = list == null || list.isEmpty() ? null : list.getJSONObject(0).getString("uuid");
        ThingMatterPairInfoBean bean = new ThingMatterPairInfoBean();
        bean.passcode = uuid == null ? null : passcodes.get(uuid);
        bean.status = bean.passcode == null ? 1 : 0;
        callback.onSuccess(bean);
    }
}
