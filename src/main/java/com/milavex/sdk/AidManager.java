/*
 * Keeps one shared AID string and resolves it in three steps: the in-memory field, then an
 * encrypted copy in SeedStore, then a new request through ListenerRegistrar. getAidAsync walks
 * those steps and reports the value to an OaidCallback. refreshAid allows one request per hour and
 * saves a successful result both in memory and in storage.
 */
package com.milavex.sdk;

import android.content.Context;
import android.text.TextUtils;

public final class AidManager {

    /**
     * Starts empty. It is volatile so that a value written on one thread is seen by reads on other
     * threads.
     */
    public static volatile String aid = "";

    public static Object lock = new Object();

    /**
     * This is zero until the first refresh, so the first refreshAid call always passes the
     * one-hour check.
     */
    public static long lastRequestTime;


    public static String getAid() {
        return aid;
    }

    public static String getAidAsync(Context context, OaidCallback aidCallback) {
        try {
            // 优先返回内存中的 AID
            if (TextUtils.isEmpty(aid) || aid.startsWith("00000")) {
                // 内存中没有则从持久化存储加载
                String cachedAid = loadAidFromStorage();
                // An empty in-memory value, or one that starts with "00000", reaches this check.
                // Only an empty stored value leads to a network refresh.
                if (TextUtils.isEmpty(cachedAid)) {
                    // 持久化存储中也没有则重新获取
                    refreshAid(context, aidCallback);
                } else {
                    aid = cachedAid;
                    aidCallback.onSuccess(aid);
                }
            } else {
                // 即使内存中已有 AID，也要通过回调返回
                aidCallback.onSuccess(aid);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // When a refresh was started, the new value arrives later through aidCallback, so the
        // value returned here may still be the old or empty one.
        return aid;
    }


    public static String setAid(String aid) {
        AidManager.aid = aid;
        return aid;
    }

    public static String loadAidFromStorage() {
        String enc = SeedStore.getString2("o_aid_aes_gcm");
        if (!TextUtils.isEmpty(enc)) {
            return CryptoUtil.decryptString(enc, "YOUR_AID_STORAGE_KEY");
        }
        return "";
    }

    public static void saveAidToStorage(String aid) {
        if (!TextUtils.isEmpty(aid)) {
            SeedStore.putString("o_aid_aes_gcm", CryptoUtil.encryptString(aid, "YOUR_AID_STORAGE_KEY"));
        }
    }

    public static String requestAid(Context context, OaidCallback aidCallback) {
        return getAidAsync(context, aidCallback);
    }

    public static void refreshAid(Context context, OaidCallback aidCallback) {
        synchronized (lock) { // 防止多线程并发刷新
            long currentTime = System.currentTimeMillis();
            // 控制请求频率（例如：每小时最多请求一次）
            if (currentTime - lastRequestTime > 60 * 60 * 1000 ) {
                // The time is stamped before the request finishes, so a failed request also holds
                // off retries for the rest of the hour.
                lastRequestTime = currentTime;

                ListenerRegistrar.registerListener(context, new OaidCallback() {
                    @Override
                    public void onSuccess(String aid) {
                        try {
                            setAid(aid);
                            aidCallback.onSuccess(aid);
                            // 成功后持久化存储
                            saveAidToStorage(aid);
                        } catch (Exception e) {
                        }
                    }
                    @Override
                    public void onError(Exception ex) {
                        // 失败时从持久化存储恢复
                        setAid(loadAidFromStorage());
                        // The decrypted value goes into setAid without a check, so this step turns
                        // a null result into an empty string.
                        if (null == getAid()) {
                            setAid("");
                        }
                    }
                });
            }
        }
    }
}
