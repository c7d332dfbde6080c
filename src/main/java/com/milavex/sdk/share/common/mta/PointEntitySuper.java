/*
 * Builds one analytics event record, turns it into a JSON string, encrypts it and inserts it as a
 * row of the "point" SQLite table. save() runs the insert on a background executor and sendNow()
 * runs it on the calling thread; both stamp an empty timestamp and set owner before calling
 * insertRecord. insertRecord reads every public getter of owner through collectFields, merges
 * options into that map as flat keys, adds unique_key and sdkver, and passes the map to buildJson.
 * buildJson builds the string by hand when category or ac_type is in the map, and otherwise fills
 * a JSONObject from the fields. Subclasses supply getConfig and isReportable, and several getters
 * prefer the config over DeviceInfoProvider when a config exists.
 */
package com.milavex.sdk.share.common.mta;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.milavex.sdk.AdConfig2;
import com.milavex.sdk.AdConfigManager;
import com.milavex.sdk.MilaVexSdk;
import com.milavex.sdk.CryptoUtil;
import com.milavex.sdk.DatabaseHelper;
import com.milavex.sdk.SqlBuilder;
import com.milavex.sdk.DeviceInfoProvider;
import com.milavex.sdk.DeviceUidManager;
import com.milavex.sdk.Logger2;
import com.milavex.sdk.PointEventReporter;
import com.milavex.sdk.ReflectUtil;
import com.milavex.sdk.ThreadManager;
import com.milavex.sdk.UrlEncoder;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONObject;

public abstract class PointEntitySuper {
    public String userAgent,appKey,appVersion,timestamp;
    /**
     * Created once when the class loads, so every entity in the process reports the same session
     * id through getSessionId.
     */
    public static final String sessionId = UUID.randomUUID().toString();
    public String category;
    public String action;
    public String acType;
    public String extraKey;
    /**
     * insertRecord writes these pairs as top-level keys of the payload rather than as a nested
     * "options" value.
     */
    public Map<String,String> options;

    public String deviceModel;
    public String screenResolution;
    public int screenWidth;
    public int screenHeight;
    public String screenDensity;

    /**
     * Starts with three names; buildJson appends ",key" for each field it emits.
     */
    public StringBuilder keyBuilder = new StringBuilder("timedt,ac_type,category");

    public String longitude;
    public String latitude;
    public String vendor;
    public String brand;
    public String sourceId;
    public String serverAddress;

    public int isSecure;
    /**
     * -1 means the network type has not been looked up yet; getNetType fills it on first use.
     */
    public int netType = -1;
    public String ext;
    /**
     * collectFields calls getters on this object and dereferences it, so it must be set first;
     * save and sendNow set it to this.
     */
    public Object owner;
    /**
     * Static, so the count is shared by all instances; isHttpConfigUrl checks the URL only while
     * the count is 0 through 10, which allows 11 checks, and then returns the cached result.
     */
    public static int debugCheckCount = 0;
    /**
     * Once this is true it stays true, and isHttpConfigUrl returns true without checking again.
     */
    public static boolean httpConfig = false;

    public String className;
    public String duration;
    public String orientation;
    public String screenLayoutSize;
    public String wifiState;
    public int emulator;

    /** Whether the values map has anything to build a payload from. */
    public boolean checkParams(Map<String, Object> map) {
        // Returns false for both a null map and an empty map.
        return map != null && !map.isEmpty();
    }

    /** Extra key/values reported flat with the event (merged into options). */
    public void setExtraData(Map<String, Object> extraData) {
        // A null map is ignored; null values are skipped, other values are stored as their
        // String.valueOf text, and an existing key is overwritten.
        if (extraData == null) return;
        if (options == null) options = new HashMap<>();
        for (Map.Entry<String, Object> e : extraData.entrySet()) {
            if (e.getValue() != null) options.put(e.getKey(), String.valueOf(e.getValue()));
        }
    }

    /** The OS version, filled in by the device entities. */
    public String getSystemInfo() {
        // collectFields drops null results, so no systemInfo key is reported unless a subclass
        // returns a value.
        return null;
    }

    /** The platform name, filled in by the device entities. */
    public String getPlatform() {
        // As with getSystemInfo, the null result here leaves platform out of the collected map.
        return null;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public String getScreenLayoutSize() {
        return screenLayoutSize;
    }

    public void setScreenLayoutSize(String screenLayoutSize) {
        this.screenLayoutSize = screenLayoutSize;
    }

    public String getWifiState() {
        return wifiState;
    }

    public void setWifiState(String wifiState) {
        this.wifiState = wifiState;
    }

    /** Sets the Wi-Fi state only when none was set. */
    public void setWifiStateDefault(String wifiState) {
        // Only a null counts as unset; an empty string already set is kept.
        if (this.wifiState == null) this.wifiState = wifiState;
    }

    public int getEmulator() {
        return emulator;
    }

    public void setEmulator(int emulator) {
        this.emulator = emulator;
    }

    public abstract AdConfig2 getConfig();

    public abstract boolean isReportable();


    /**
     * Only a first char in 'a'..'z' (codes 97 to 122) is shifted down by 32: "name" becomes
     * "Name", while "_x" and "Name" come back unchanged. An empty string throws, because chars[0]
     * is read.
     */
    public static String capitalize(String text) {
        char[] chars = text.toCharArray();
        int first = chars[0];
        String result = text;
        if (first > 96) {
            result = text;
            if (first < 123) {
                chars[0] = (char)(first - 32);
                result = String.valueOf(chars);
            }
        }
        return result;
    }

    /**
     * Only a first char in 'A'..'Z' (codes 65 to 90) is shifted up by 32. collectFields uses this
     * to turn "AppKey" from getAppKey into the key "appKey". An empty string throws.
     */
    public static String lowerFirst(String text) {
        char[] chars = text.toCharArray();
        int first = chars[0];
        String result = text;
        if (first > 64) {
            result = text;
            if (first < 91) {
                chars[0] = (char)(first + 32);
                result = String.valueOf(chars);
            }
        }
        return result;
    }

    public String getExt() {
        return this.ext;
    }

    /**
     * Integer and Long values, and text that starts with "{", are written bare; everything else is
     * wrapped in double quotes. For example 5 gives 5, abc gives "abc", and {"a":1} goes in as is.
     * The text itself is not escaped here.
     */
    public final void appendValue(StringBuilder builder, Object value) {
        String text = value.toString();
        if (!text.startsWith("{") && !(value instanceof Integer) && !(value instanceof Long)) {
            builder.append("\"").append(text).append("\"");
            return;
        }
        builder.append(value);
    }

    public String getAcType() {
        return this.acType;
    }

    public String getDeviceIdOrDefault() {
        // When a config exists its default device id is used; otherwise the network operator value
        // comes from DeviceInfoProvider.
        return this.getConfig() != null ? this.getConfig().getDeviceIdDefault() : String.valueOf(DeviceInfoProvider.getInstance().getNetworkOperatorForUrl());
    }

    public String getBrand() {
        return this.brand;
    }

    public String getCategory() {
        return this.category;
    }

    public String getAppTagOrEmpty() {
        return DeviceInfoProvider.getInstance().getNullString();
    }

    public String getImeiOrEmpty() {
        // Yields "" for both null and empty ids, so buildJson's isEmpty check leaves the imei key
        // out.
        return !TextUtils.isEmpty(DeviceInfoProvider.getInstance().getDeviceIdDefault()) ? DeviceInfoProvider.getInstance().getDeviceIdDefault() : "";
    }

    public String getImei1OrDefault() {
        return this.getConfig() != null ? this.getConfig().getImei1() : DeviceInfoProvider.getInstance().getDeviceId(0);
    }

    public int getFirstRunValue() {
        return AdConfigManager.getInstance().getFirstRun();
    }

    public String getImei2OrDefault() {
        return this.getConfig() != null ? this.getConfig().getImei2() : DeviceInfoProvider.getInstance().getDeviceId(1);
    }

    public int getIsSecure() {
        return this.isSecure;
    }

    public String getLatitude() {
        return this.latitude;
    }

    public String getOaidOrDefault() {
        return this.getConfig() != null ? this.getConfig().getOaid() : DeviceInfoProvider.getInstance().getOaidValue();
    }

    public String getLongitude() {
        return this.longitude;
    }

    public Map<String,String> getOptions() {
        if (this.options == null)
            this.options = new HashMap<>();
        return this.options;
    }

    public String getAction() {
        return this.action;
    }

    public String getDeviceUid() {
        return DeviceUidManager.getInstance().getDeviceUid();
    }

    public int getPlatformType() {
        // Fixed at 1; collectFields reports it under the key "platformType".
        return 1;
    }

    /**
     * collectFields drops empty strings, so this getter never adds a key.
     */
    public String getEmptyString() {
        return "";
    }

    public String getSha1() {
        return DeviceInfoProvider.getInstance().getNullString2();
    }

    public String getVendor() {
        return this.vendor;
    }

    public String getCachedAppTag() {
        return DeviceInfoProvider.getCachedAppTag();
    }

    public String getAccountId() {
        return AdConfigManager.getInstance().getAccountId();
    }

    public String getAndroidId() {
        return !TextUtils.isEmpty(DeviceInfoProvider.getInstance().getAndroidId()) ? DeviceInfoProvider.getInstance().getAndroidId() : "";
    }

    public String getExtraKey() {
        return this.extraKey;
    }

    public String getAppVersionName() {
        return DeviceInfoProvider.getInstance().getAppVersionName();
    }

    public String getDeviceModel() {
        return this.deviceModel;
    }

    /**
     * An empty or non-numeric timestamp falls back to the current time. For example "abc" gives
     * now, and "1700" gives 1700.
     */
    public long getTimestampMillis() {
        if (TextUtils.isEmpty(this.timestamp))
            return System.currentTimeMillis();
        try {
            return Long.parseLong(this.timestamp);
        } catch (Exception exception) {
            return System.currentTimeMillis();
        }
    }

    public String getAppPackage() {
        return DeviceInfoProvider.getInstance().getAppPackageName();
    }

    public String getSourceId() {
        return this.sourceId;
    }

    /**
     * The value is cached only after a successful parse. If the lookup or parse throws, 0 is
     * returned and netType stays -1, so the next call tries again.
     */
    public int getNetType() {
        try {
            int i = this.netType;
            if (i <= -1)
                this.netType = Integer.parseInt(String.valueOf(DeviceInfoProvider.getInstance().getActiveNetworkType()));
            return this.netType;
        } catch (Exception exception) {
            return 0;
        }
    }

    public String getOsVersion() {
        return DeviceInfoProvider.getOsVersion();
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getServerAddress() {
        return this.serverAddress;
    }

    public int getScreenHeight() {
        return this.screenHeight;
    }

    public String getScreenDensity() {
        return this.screenDensity;
    }

    public String getScreenResolution() {
        return this.screenResolution;
    }

    public int getScreenWidth() {
        return this.screenWidth;
    }

    public String getAppKey() {
        return this.appKey;
    }

    public String getUserAgent() {
        return this.userAgent;
    }

    public String getTimeZoneId() {
        // The zone "Asia/Shanghai" is reported as "8"; any other zone is reported by its full ID,
        // for example "Europe/Paris".
        return "Asia/Shanghai".equals(TimeZone.getDefault().getID()) ? "8" : TimeZone.getDefault().getID();
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    /**
     * The timestamp is fixed when save is called, not when the background insert runs. The null
     * callback means the result of the insert is only logged.
     */
    public void save() {
        this.owner = this;
        if (TextUtils.isEmpty(this.timestamp))
            this.setTimestamp(String.valueOf(System.currentTimeMillis()));
        ThreadManager.BackgroundExecutor.getInstance().execute(new Runnable() {
            public void run() {
                PointEntitySuper.this.insertRecord((DatabaseHelper.Callback)null);
            }
        });
    }

    /**
     * Same steps as save, but the insert runs on the calling thread before this returns.
     */
    public void sendNow() {
        this.owner = this;
        if (TextUtils.isEmpty(this.timestamp))
            this.setTimestamp(String.valueOf(System.currentTimeMillis()));
        insertRecord(null);
    }

    public void insertRecord(final DatabaseHelper.Callback callback) {
        try {
            // Continues only when isReportable() returns false and an app key is set. Otherwise
            // nothing is stored and the callback is never called; the same holds when the JSON is
            // empty or there is no helper.
            if (!isReportable() && !TextUtils.isEmpty(getAppKey())) {
                Map<String, Object> map = collectFields();
                // getOptions creates the map if it is missing, so this branch always runs. It
                // drops the "options" entry that collectFields read from getOptions and adds its
                // pairs flat, overwriting getter keys with the same name.
                if (getOptions() != null) {
                    map.remove("options");
                    map.putAll(getOptions());
                }
                // Added after the options merge, so these two keys override any option with the
                // same name.
                map.put("unique_key", getAppKey());
                map.put("sdkver", MilaVexSdk.getVersion());
                // The map normally holds category or ac_type when those fields are set, which
                // sends it down buildJson's hand-built path.
                String jsonStr = buildJson(map);
                if (!TextUtils.isEmpty(jsonStr)) {
                    if (isHttpConfigUrl())
                        Logger2.logInfoIfForced("statistic dc_debug item = " + jsonStr);
                    SQLiteOpenHelper helper = DatabaseHelper.getHelper();
                    // With no helper the method returns quietly, and the callback is not told.
                    if (helper == null)
                        return;
                    SQLiteDatabase db = helper.getWritableDatabase();
                    SqlBuilder.InsertStatement.Builder builder = new SqlBuilder.InsertStatement.Builder();
                    builder.setTable("point");
                    Map<String, Object> values = new HashMap<>();
                    // The JSON is stored encrypted, and the encryption column marks the row with
                    // 1.
                    values.put("item", CryptoUtil.encryptString(jsonStr, "gt_android_point"));
                    values.put("encryption", 1);
                    builder.setValues(values);
                    // The wrapper passes the result on to the caller's callback when there is one,
                    // and also logs failures.
                    DatabaseHelper.insert(db, builder.build(), new DatabaseHelper.Callback() {
                        @Override
                        public void onFailed(Throwable throwable) {
                            if (callback != null)
                                callback.onFailed(throwable);
                            Logger2.logError("MTA failed cb: " + throwable.getMessage());
                        }

                        @Override
                        public void onSuccess() {
                            if (callback != null)
                                callback.onSuccess();
                        }
                    });
                    return;
                }
            }
        } catch (Throwable throwable) {
            // Any throwable, including reflection errors and the RuntimeException from buildJson,
            // is reported and logged here rather than rethrown; the callback is not called.
            PointEventReporter.logThrowable(throwable);
            Logger2.logErrorWithThrowable("PointEntitySuper insert db error", throwable);
        }
    }

    public boolean isMissingKeys(Map map) {
        // True only when the map is null or both category and ac_type are absent or null; if
        // either one is present, buildJson uses the string path.
        return (map == null || (map.get("category") == null && map.get("ac_type") == null));
    }

    public final boolean isHttpConfigUrl() {
        try {
            if (debugCheckCount > 10 || httpConfig)
                return httpConfig;
            Log.d("Test:", "----log---getConfigUrl- " + AdConfigManager.getAppConfigUrl());
            httpConfig = AdConfigManager.getAppConfigUrl().startsWith("http://");
            debugCheckCount++;
            return false;
        } catch (Exception commonException) {
            Log.d("Test:", "----log---Exception- " + commonException.getMessage());
        }
        return false;
    }

    public void setAcType(String acType) {
        this.acType = acType;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCategory(String str) {
        Logger2.logDebug("PointEntitySuper setCategory category = " + str);
        this.category = str;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setExtraKey(String extraKey) {
        this.extraKey = extraKey;
    }

    public void setOptions(Map<String,String> map) {
        this.options = map;
    }

    public void setIsSecure(int val) {
        this.isSecure = val;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setScreenDensity(String screenDensity) {
        this.screenDensity = screenDensity;
    }

    public void setScreenHeight(int val) {
        this.screenHeight = val;
    }

    public void setScreenWidth(int val) {
        this.screenWidth = val;
    }

    public void setScreenResolution(String screenResolution) {
        this.screenResolution = screenResolution;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public final boolean isMotionEvent(String str) {
        // Keys whose String values buildJson writes without URL-encoding.
        return Arrays.asList(new String[]{"motion_before", "motion_after"}).contains(str);
    }

    public String buildJson(Map<String, Object> map) {
        // An empty map gives null, and insertRecord then stores nothing.
        if (map.isEmpty())
            return null;
        StringBuilder builder = new StringBuilder();
        // In this path the values come from the fields and getters, not from the map.
        // JSONObject.put with a null value removes the key, so a null category or vendor is simply
        // left out.
        if (isMissingKeys(map)) {
            JSONObject json = new JSONObject();
            try {
                json.put("category", this.category);
                json.put("ac_type", this.acType);
                json.put("unique_key", !TextUtils.isEmpty(getAppKey()) ? getAppKey() : MilaVexSdk.getInstance().getAppId());
                json.put("sdkver", MilaVexSdk.getVersion());
                json.put("oaid", getOaidOrDefault());
                json.put("vender", this.vendor);
                json.put("brand", this.brand);
                json.put("os_ver", getOsVersion());
                json.put("os", 1);
                json.put("is_New", getFirstRunValue());
                json.put("pkg", getAppPackage());
                json.put("d_m", getDeviceModel());
                json.put("pkg", getAppPackage());
                json.put("net_t", getNetType());
                json.put("ts", getTimestampMillis());
                json.put("ext", getExt());
                json.put("appver", getAppVersionName());
                if (!TextUtils.isEmpty(getAndroidId()))
                    json.put("and_id", getAndroidId());
                if (!TextUtils.isEmpty(getImeiOrEmpty()))
                    json.put("imei", getImeiOrEmpty());
                if (!TextUtils.isEmpty(this.latitude))
                    json.put("lat", this.latitude);
                if (!TextUtils.isEmpty(this.longitude))
                    json.put("lng", this.longitude);
                // Screen, agent, time zone and server details are added only for the "init" event.
                if ("init".equals(this.category)) {
                    json.put("sha1", getSha1());
                    json.put("ua", getUserAgent());
                    json.put("sha1", getSha1());
                    json.put("ise", getIsSecure());
                    json.put("sr", getScreenResolution());
                    json.put("sw", getScreenWidth());
                    json.put("sh", getScreenHeight());
                    json.put("sd", getScreenDensity());
                    json.put("dt", getSourceId());
                    json.put("dm", getDeviceModel());
                    json.put("tz", getTimeZoneId());
                    json.put("sa", getServerAddress());
                }
                return json.toString();
            } catch (Exception e) {
                // Wraps the JSONException so that insertRecord's catch handles it.
                throw new RuntimeException(e);
            }


        } else {
            // category and ac_type are always written first and quoted, without URL-encoding; a
            // missing value is written as the text null.
            builder.append("{\"category\":\"").append(map.get("category")).append("\",");
            builder.append("\"ac_type\":\"").append(map.get("ac_type")).append("\",");
            // For events other than init, these device-detail keys are removed from the map so
            // they are not sent.
            if (!"init".equals(map.get("category"))) {
                map.remove("sha1");
                map.remove("ua");
                map.remove("ise");
                map.remove("sr");
                map.remove("sw");
                map.remove("sh");
                map.remove("sd");
                map.remove("dt");
                map.remove("dm");
                map.remove("tz");
                map.remove("sa");
            }
            // Removed so the loop below does not write them a second time.
            map.remove("category");
            map.remove("ac_type");
            // The prefix already ends with a comma, so the first entry is appended directly;
            // insert adds a comma before each later entry.
            boolean insert = false;
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                Object obj = entry.getValue();
                if (obj != null) {
                    if (insert)
                        builder.append(",");
                    // keyBuilder is an instance field, so the keys pile up across calls on the
                    // same entity.
                    this.keyBuilder.append("," + (String) entry.getKey());
                    builder.append("\"" + (String) entry.getKey() + "\":");
                    // Integer and Long values are written bare. Strings are URL-encoded unless the
                    // key is a motion key. Other types, such as Boolean, go to appendValue and are
                    // quoted. For example netType 3 becomes "netType":3.
                    if (obj instanceof Integer) {
                        obj = Integer.parseInt(obj.toString());
                    } else if (obj instanceof Long) {
                        obj = Long.parseLong(obj.toString());
                    } else if (obj instanceof String && !isMotionEvent((String) entry.getKey()))
                        obj = UrlEncoder.encodeUrl((String) obj);
                    appendValue(builder, obj);
                    insert = true;
                }
            }
            builder.append("}");
            return builder.toString();
        }

    }

    /**
     * 反射获取model值
     */
    public Map<String, Object> collectFields() {
        // Takes every method ReflectUtil returns whose name starts with "get", except getLogs and
        // getDeviceContext. This includes getClass, which is skipped below. A getter that needs
        // arguments makes invoke throw, and that error is caught per method.
        List<Method> list = ReflectUtil.getPublicMethods(owner.getClass());
        HashMap<String, Object> map = new HashMap<>(list.size());
        for (Method method : list) {
            if (method.getName().startsWith("get") && !method.getName().equals("getLogs") && !method.getName().equals("getDeviceContext")) {
                try {
                    Object obj = method.invoke(owner);
                    // The key is the getter name without "get", with its first letter lowered:
                    // getNetType gives "netType", and getIsSecure gives "isSecure".
                    String key = lowerFirst(method.getName().substring(3));
                    // Null values and empty strings are dropped. Other values are kept even when
                    // they are zero, so a screenWidth of 0 is still reported.
                    if (obj != null && (!(obj instanceof String) || !TextUtils.isEmpty((String) obj))) {
                        // These names are matched ignoring case and replaced by fixed spellings:
                        // content_length becomes content-length, content_type becomes
                        // content-type, and sdk_user_id becomes _user_id.
                        if (key.equalsIgnoreCase("content_length")) {
                            key = "content-length";
                        } else if (key.equalsIgnoreCase("content_type")) {
                            key = "content-type";
                        } else if (key.equalsIgnoreCase("user_id")) {
                            key = "user_id";
                        } else if (key.equalsIgnoreCase("sdk_user_id")) {
                            key = "_user_id";
                        } else if (key.equalsIgnoreCase("class")) {
                            // The "class" key from getClass is skipped, so the runtime class is
                            // never reported.
                            continue;
                        }
                        map.put(key, obj);
                    }
                } catch (Throwable th) {
                    // A failing getter is logged with its name, and collection goes on with the
                    // remaining getters.
                    Logger2.logError("name " + method.getName() + th.getMessage());
                }
            }
        }
        return map;
    }
}
