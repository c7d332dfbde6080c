package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.p2p;

import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.db.P2PHistoryInfo;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The history kept per device before it was kept per user (entries without a user); read and
 * deleted only.
 */
public class DBManager {
    private static final DBManager INSTANCE = new DBManager();
    private final Map<String, ArrayList<P2PHistoryInfo>> byDevice = new ConcurrentHashMap<>();

    public static DBManager getInstance() {
        return INSTANCE;
    }

    public synchronized ArrayList<P2PHistoryInfo> getUploadHistoryListByDeviceId(String deviceId) {
        ArrayList<P2PHistoryInfo> list = byDevice.get(deviceId);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public synchronized P2PHistoryInfo getUploadHistoryById(String deviceId, String id) {
        for (P2PHistoryInfo info : getUploadHistoryListByDeviceId(deviceId)) {
            if (info.getId().equals(id)) return info;
        }
        return null;
    }

    /** Gives how many entries went (0 or 1). */
    public synchronized int deleteById(String deviceId, String id) {
        ArrayList<P2PHistoryInfo> list = byDevice.get(deviceId);
        return list != null && list.removeIf(info -> info.getId().equals(id)) ? 1 : 0;
    }
}
