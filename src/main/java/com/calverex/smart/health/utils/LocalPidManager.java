package com.calverex.smart.health.utils;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Products the cloud keeps out of local processing (their data goes to the cloud as usual). The
 * answer for each product is kept until clear().
 */
public class LocalPidManager {

    public interface BlackListCallback {
        void onResult(List<String> blackList);
    }

    private static final LocalPidManager instance = new LocalPidManager();
    private final Set<String> checked = ConcurrentHashMap.newKeySet();
    private final Set<String> blackList = ConcurrentHashMap.newKeySet();

    public static LocalPidManager getInstance() {
        return instance;
    }

    /** Asks the cloud about the products not asked yet and answers the excluded ones among pids; a failed query excludes none. */
    public void getWhiteList(List<String> pids, BlackListCallback callback) {
        List<String> unknown = new ArrayList<>();
        for (String pid : pids) if (!checked.contains(pid)) unknown.add(pid);
        if (unknown.isEmpty()) {
            callback.onResult(excluded(pids));
            return;
        }
        Map<String, Object> post = new HashMap<>();
        post.put("productIds", JSON.toJSONString(unknown));
        LocalCategoryUtils.request("thing.m.health.local.pid.blacklist", post, new IThingResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                List<String> list = JSON.parseArray(result, String.class);
                if (list != null) blackList.addAll(list);
                checked.addAll(unknown);
                callback.onResult(excluded(pids));
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                callback.onResult(excluded(pids));
            }
        });
    }

    private List<String> excluded(List<String> pids) {
        List<String> result = new ArrayList<>();
        for (String pid : pids) if (blackList.contains(pid)) result.add(pid);
        return result;
    }

    /** A device whose product is not excluded. */
    public boolean checkDeviceLocal(String devId) {
        DeviceBean deviceBean = Utils.getDataInstance().getDeviceBean(devId);
        return deviceBean != null && !blackList.contains(deviceBean.getProductId());
    }

    public void clear() {
        checked.clear();
        blackList.clear();
    }
}
