/*
 * Builds a map of device id fields for a flag: the flag's status code is checked first, then the
 * field list for that flag is either fetched through the SDK provider singleton or filled with
 * placeholder values when querying is refused. The static flags are shared state: isInitialized,
 * and isSupported or isEnabled, must be true, off the main thread, before a real fetch happens.
 */
package app.idcheck;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.List;

import com.oplus.stdid.sdk.OuidSdkProvider;

public class DeviceIdHelper {
    public static boolean isSupported;
    public static boolean isEnabled;
    public static boolean isInitialized;
    public static Context appContext;

    public static HashMap<String, String> getIds(int flag) {
        // 10000 is the success code for a valid flag
        int code = IdProvider.checkStatus(flag);
        if (code != 10000) {
            // Any status other than 10000 becomes the exception message, so callers see the raw
            // code.
            throw new RuntimeException("" + code);
        }
        List<String> fields = IdProvider.getIdList(flag);
        if (!checkCanQuery()) {
            HashMap<String, String> result = new HashMap<>();
            for (String id : fields) {
                // Every requested key is kept; OUID_STATUS reads FALSE, all others an empty
                // string.
                result.put(id, "OUID_STATUS".equals(id) ? "FALSE" : "");
            }
            return result;
        }
        return OuidSdkProvider.SingletonHolder.INSTANCE.fetchIds(appContext, fields);
    }

    // Logs an error code and returns false when ids can't be queried here
    public static boolean checkCanQuery() {
        String message = null;
        // Checks run in order, so an uninitialized helper reports 1001 even when also called on
        // the main thread.
        if (!isInitialized) {
            message = "1001";
        } else if (!isSupported && !isEnabled) {
            message = "1002";
        } else if (Looper.myLooper() == Looper.getMainLooper()) {
            message = "1003";
        } else {
            return true;
        }
        Log.e("IDHelper", message);
        return false;
    }
}
