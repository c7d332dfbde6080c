/*
 * Looks up ID strings by key behind static flags that must be set beforehand: until initialized is
 * true, getValue returns an empty string and isOUIDSupported returns false. useLocalCache picks
 * the source: the local path goes through canQueryOnThisThread and loadIds, which fetches through
 * the OuidSdkProvider singleton, while the other path asks DeviceIdHelper.
 */
package com.oplus.stdid.sdk;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.List;

import app.idcheck.DeviceIdHelper;
import app.idcheck.IdProvider;

public class IdHelper {
    public static Context appContext;
    public static boolean initialized;
    public static boolean isSupportedDevice;
    public static boolean useLocalCache;

    /**
     * Allows a query only on a supported device and off the main looper, logging a code otherwise.
     */
    public static boolean canQueryOnThisThread() {
        if (!isSupportedDevice) {
            Log.e("IDHelper", "1002");
            return false;
        } else if (Looper.myLooper() != Looper.getMainLooper()) {
            return true;
        } else {
            // Queries are not allowed on the main thread.
            Log.e("IDHelper", "1003");
            return false;
        }
    }

    public static boolean isOUIDSupported() {
        if (!initialized) {
            Log.e("IDHelper", "1001");
            return false;
        } else if (useLocalCache) {
            return isSupportedDevice;
        } else {
            if (!DeviceIdHelper.isInitialized) {
                Log.e("IDHelper", "1001");
            }
            // Either flag alone reports support, even when DeviceIdHelper is uninitialized, which
            // is only logged.
            return DeviceIdHelper.isSupported || DeviceIdHelper.isEnabled;
        }
    }

    public static String getValue(int idFlags, String key) {
        HashMap<String, String> ids;
        if (!initialized) {
            Log.e("IDHelper", "1001");
            return "";
        }
        if (useLocalCache) {
            if (!canQueryOnThisThread()) {
                return "";
            }
            // loadIds throws on a bad status, and getValue does not catch it.
            ids = loadIds(idFlags);
        } else {
            ids = DeviceIdHelper.getIds(idFlags);
        }
        // A missing key yields an empty string, never null.
        if (ids.get(key) == null) {
            return "";
        }
        return ids.get(key);
    }

    public static HashMap<String, String> loadIds(int idFlags) {
        int checkStatus = IdProvider.checkStatus(idFlags);
        // 10000 is the only status that allows the query to go on.
        if (checkStatus == 10000) {
            List<String> list = IdProvider.getIdList(idFlags);
            return OuidSdkProvider.SingletonHolder.INSTANCE.fetchIds(appContext, list);
        }
        // The rejected status number becomes the exception message.
        throw new RuntimeException("" + checkStatus);
    }
}
