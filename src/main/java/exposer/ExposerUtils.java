/*
 * Helpers for the exposure code: reading the host app's version name, hashing strings to MD5 hex,
 * and copying a JSON object into a map. The first two catch any exception and return an empty
 * string instead.
 */
package exposer;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public abstract class ExposerUtils {

    public static String versionName;
    /** "package;version;Android;release;model", built once by ExposeSender. */
    public static String userAgent;

    /**
     * Returns an empty string if the package lookup throws. A null versionName in the PackageInfo
     * is returned as is.
     */
    public static String getVersionName(Context context) {
        try {
            String packageName = context.getPackageName();
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(packageName, 0);
            return info.versionName;
        } catch (Exception e) {
            ExposerLog.logDebug("TANX_EXPOSE_UTIL", "getVersionName: exception" + e.getMessage());
        }
        return "";
    }

    public static String md5(String message) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(message.getBytes());
            // Signum 1 makes the 16-byte digest a non-negative number, and %032x pads with leading
            // zeros. The result is therefore 32 hex digits even when the first digest bytes are
            // zero.
            BigInteger integer = new BigInteger(1, bytes);
            return String.format("%032x", integer);
        } catch (Exception e) {
            // A null message, which makes getBytes throw, also ends here as an empty string.
            return "";
        }
    }

    /**
     * Copies the non-null values with non-empty keys of a JSON object into a map.
     */
    public static HashMap jsonToMap(JSONObject data) {
        if (data == null) {
            return null;
        }
        Iterator<String> keysItr = data.keys();
        HashMap map = new HashMap();
        while (keysItr.hasNext()) {
            String key = keysItr.next();
            // opt returns null only for a missing key. An explicit JSON null comes back as
            // JSONObject.NULL, which is non-null and is therefore kept.
            final Object value = data.opt(key);
            if (!TextUtils.isEmpty(key) && value != null) {
                map.put(key, value);
            }
        }
        return map;
    }

}
