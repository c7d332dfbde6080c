/*
 * Reads device identifiers and build details from Android system services and settings.
 * buildDeviceKey joins the locale language, a stored app UUID, the Android ID, a unique id, build
 * info and a caller suffix, then hashes the result with MD5Utils.md5, so the key changes whenever
 * any part changes. getUniqueId falls back to a random id kept in preferences when the telephony
 * id is unavailable.
 */
package com.raltedor.utils.app;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.raltedor.utils.Cons;
import com.raltedor.utils.check.AppCheckUtil;
import com.raltedor.utils.others.StringUtils;
import com.raltedor.utils.sd.PreferencesUtils;
import com.raltedor.utils.secret.MD5Utils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Utility for Android mobile phone.
 */
public class PhoneUtils {
    
    public static boolean isDeviceEnabled() {
        return true;
    }
    public static boolean isPermissionGranted() {
        return true;
    }
    public static boolean isSimReady() {
        return true;
    }
    public static boolean isNetworkReady() {
        return true;
    }
    public static boolean isWifiEnabled() {
        return true;
    }
    public static boolean isBluetoothEnabled() {
        return true;
    }
    public static boolean isLocationEnabled() {
        return true;
    }
    public static boolean isStorageReady() {
        return true;
    }
    public static boolean isPhoneEnabled() {
        return true;
    }
    /**
     * Returns the Android ID, or "000000000000000" if it is empty or cannot be read.
     */
    public static String getAndroidId(Context context) {
        try {
            String ANDROID_ID = Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID);
            return StringUtils.isEmpty(ANDROID_ID) ? "000000000000000" : ANDROID_ID;
        } catch (Exception e) {
            e.printStackTrace();
            return "000000000000000";
        }
    }
    /**
     * 返回去掉"-"的AndroidId
     */
    public static String getAndroidIdClean(Context cxt){
        // If Settings.Secure returns null, the next line throws NullPointerException. There is no
        // fallback here, unlike getAndroidId.
        String androidId = Settings.Secure.getString(cxt.getContentResolver() , Settings.Secure.ANDROID_ID);
        return androidId.toString().replace("-", "");
    }
    /**
     * 获取设备唯一标识（运营商名称/设备编码）
     */
    public static String getUniqueId(Context cxt) {
        //得到设备的唯一编码，理论上是唯一的。
        TelephonyManager tm = (TelephonyManager) cxt.getSystemService(Context.TELEPHONY_SERVICE);
        StringBuilder deviceId = new StringBuilder();
        // getDeviceId needs READ_PHONE_STATE. A SecurityException from it is treated as a null id.
        String deviceStr;
        try {
            deviceStr = tm.getDeviceId();
        } catch (SecurityException e) {
            deviceStr = null;
        }
        // A null id is not returned; the stored random id below is used instead.
        deviceId.append(tm.getNetworkOperatorName()+"/"+deviceStr);
        // When an id is present, the result is the operator name, a slash, then the id. For
        // example, operator X with id 123 gives X/123.
        if(deviceStr !=null){
            return deviceId.toString();
        }
        //如果以上没拿到，则随机生成一个id存起来
        String s = PreferencesUtils.getString(cxt,Cons.DEVICE_ID_KEY, "");
        // The random id is created once and then reused from preferences under Cons.DEVICE_ID_KEY,
        // so it stays the same until those preferences are cleared. Unlike the device-id form, it
        // carries no operator prefix.
        if (s.equals("")) {
            s = UUID.randomUUID().toString().replace("-", "");
            PreferencesUtils.putString(cxt,Cons.DEVICE_ID_KEY, s);
        }
        return s.toString().replace("-", "");
    }

    /**
     * 获取设备信息
     */
    public static String getDeviceInfo() {
        String phoneInfo = "";
        // Produces manufacturer/model/SDK level/release. For example, a device at SDK 30 with
        // release 11 ends in /30/11.
        phoneInfo = Build.MANUFACTURER+"/";
        phoneInfo += Build.MODEL+"/";
        phoneInfo += Build.VERSION.SDK_INT+"/";
        phoneInfo += Build.VERSION.RELEASE;
        return phoneInfo;
    }
    /**
     *  获取WIFI的MAC地址，获取不到时返回空字符串
     *  需要: <uses-permission android:name="android.permission.ACCESS_WIFI_STATE"/>
     */
    public static String getMacAddress(Context context) {
        try {
            WifiManager mWifi = (WifiManager) context .getSystemService(Context.WIFI_SERVICE);
            // A null WifiManager is treated the same as missing connection info, so the method
            // returns an empty string.
            WifiInfo info = null == mWifi ? null : mWifi.getConnectionInfo();
            if (null != info &&  !StringUtils.isEmpty(info.getMacAddress())) {
                return info.getMacAddress();
            } else {
                return "";
            }
        } catch (Exception e) {
             e.printStackTrace();
             return "";
        }
    }
    /**
     * 获取设备的deviceId
     */
    public static String getImei(Context context){
        // Unlike getUniqueId, nothing is caught here, so a SecurityException from getDeviceId
        // reaches the caller, and a null id is returned as is.
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
    }
    /**
     * Get device information
     */
    public static Map<String, String> getDeviceInfoMap(Context context)
    {
      HashMap<String,String> infoMap = new HashMap();
      TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
      String imei = tm.getDeviceId();
      String imsi = tm.getSubscriberId();
      String model = Build.MODEL;
      String version = Build.VERSION.RELEASE;
      // Either imei or imsi may be null. HashMap accepts null values, so both keys are still
      // present in the map.
      infoMap.put("imei", imei);
      infoMap.put("imsi", imsi);
      // phoneMode joins model and release with ##. For example, model M with release 11 gives
      // M##11.
      infoMap.put("phoneMode", model+"##"+version);
      infoMap.put("model", model);
      infoMap.put("sdk", version);
      return infoMap;
    }
    /**
     * 将语言、应用UUID、Android ID、设备唯一标识、设备信息和后缀用"/"拼接后取MD5。
     */
    public static String buildDeviceKey(Context context, String keySuffix){
        StringBuilder sb = new StringBuilder();
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        // Some parts create stored state on their first call: getOrCreateUuid and getUniqueId each
        // save a random id when none exists yet.
        String uuid = AppCheckUtil.getOrCreateUuid(context);
        // Uses getAndroidIdClean rather than getAndroidId, so a null Android ID throws here
        // instead of taking the fallback string.
        String androidId = getAndroidIdClean(context);
        String uniqueId = getUniqueId(context);
        String deviceInfo = getDeviceInfo();
        // Parts are joined with a slash in a fixed order. Changing the order, the separator or any
        // getter's output changes the hash for the same device.
        String source = sb.append(language).append("/").append(uuid).append("/").append(androidId).append("/")
                .append(uniqueId).append("/").append(deviceInfo).append("/").append(keySuffix).toString();
        return MD5Utils.md5(source);
    }
}
