/*
 * Static helpers shared across the SDK: time formatting, URL query building and parsing, Base64
 * with a keyed byte XOR, MD5 hex digests, JSON-to-map conversion, id generation and click-report
 * parameters. The methods are independent of each other except for reuse: generateRequestId hashes
 * through md5, buildErrorMessage and buildQuery encode through urlEncode, parseQuery decodes
 * through urlDecode, and encrypt/decrypt both go through xorBytes. Most of them catch their own
 * exceptions and return "", null or a given default instead of throwing.
 */
package com.norvabex.sspsdk.util;

import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvabex.sspsdk.ad.visibility.ClickBean;
import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.device.DeviceInfo;
import com.norvabex.sspsdk.constant.ClickArea;
import com.norvabex.sspsdk.constant.ReportKey;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * 通用工具方法
 */
public class SdkUtils {

    /**
     * 获取当前时间到字符串
     */
    public static String getCurrentTime() {
        try {
            // Uses the device's default time zone, with millisecond precision; returns "" if
            // formatting throws.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
            return dateFormat.format(new Date());
        } catch (Exception e) {
            Logger.logError("ssp_sdk", "getCurrentTime(): ", e);
        }
        return "";
    }

    /**
     * 拼接url 和 query
     * 检查url 是否局拥有? -> ? 有 需要拼接上&
     */
    public static String appendQuery(String url, @NonNull String query) {
        // A null url yields the query alone. Otherwise "&" is used when the url already has "?",
        // e.g. "/p?a=1" + "k=v" gives "/p?a=1&k=v", while "/p" gives "/p?k=v".
        if (url == null) {
            return query;
        }
        if (url.contains("?")) { // 包含?
            url = url + "&" + query;
        } else {    // 不包含?, 则给url 拼上?
            url = url + "?" + query;
        }
        return url;
    }

    /**
     * 非跳过时，给mp4地址追加pv=0.2参数
     */
    public static String appendPvIfMp4(@NonNull String url, boolean skip) {
        // The ".mp4" and "pv=0.2" tests match anywhere in the string, and the second one keeps
        // repeated calls from appending the parameter twice.
        if (!skip && url.contains(".mp4") && !url.contains("pv=0.2")) {
            return appendQuery(url, "pv=0.2");
        }
        return url;
    }

    /**
     * 编码
     */
    public static String encrypt(@NonNull String plainText, @NonNull String secretKey, int seed) {
        try {
            // 原始字节
            byte[] plainTextBytes = plainText.getBytes();
            // Both getBytes calls use the platform default charset, so decrypt only restores the
            // text on a platform with the same default.
            byte[] secretKeyBytes = secretKey.getBytes();
            // 进行异或加密
            plainTextBytes = xorBytes(plainTextBytes, secretKeyBytes, seed);
            // base64 编码
            return Base64.encodeToString(plainTextBytes, Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure, including a zero key span inside xorBytes, ends here and the method
            // returns "".
            Logger.logError("ssp_utils", "encrypt: ", e);
        }
        return "";
    }

    /**
     * 解码
     */
    public static String decrypt(@NonNull String encrypted, @NonNull String secretKey, int seed) {
        try {
            // base64解码
            byte[] encryptedBytes = Base64.decode(encrypted, Base64.NO_WRAP);
            // XOR is its own inverse, so the same secretKey and seed used in encrypt restore the
            // original bytes.
            byte[] keyBytes = secretKey.getBytes();
            // 进行异或解密
            encryptedBytes = xorBytes(encryptedBytes, keyBytes, seed);
            // 还原明文字节
            return new String(encryptedBytes);
        } catch (Exception e) {
            Logger.logError("ssp_utils", "encrypt: ", e);
        }
        return "";
    }

    /**
     * 按照key去加密每一个字节
     */
    @NonNull
    public static byte[] xorBytes(@NonNull byte[] valueBytes, @NonNull byte[] keyBytes, int encKeyLen) {
        // Only the last encKeyLen bytes of the key are used, cycled over the value. With an 8-byte
        // key and seed 3, keyIndex is 5 and bytes 0,1,2,3 are XORed with
        // key[5],key[6],key[7],key[5].
        encKeyLen = Math.min(encKeyLen, keyBytes.length);
        int keyLen = keyBytes.length;
        int keyIndex = keyLen - encKeyLen;

        // The array is changed in place and the same array is returned. If encKeyLen ends up 0 and
        // the value is not empty, the modulo throws ArithmeticException.
        for (int valueIndex = 0; valueIndex < valueBytes.length; valueIndex++) {
            valueBytes[valueIndex] = (byte) (valueBytes[valueIndex] ^ keyBytes[valueIndex % encKeyLen + keyIndex]);
        }
        return valueBytes;
    }

    public static void putIfNotNull(@NonNull JSONStringer obj, @NonNull String name, Object value) {
        // Null values are skipped entirely; a JSONException is printed and not rethrown.
        if (value != null) {
            try {
                obj.key(name).value(value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static String md5(String origin) {
        // Null or empty input gives ""; if the digest throws, digest stays empty and the result is
        // also "".
        if (TextUtils.isEmpty(origin)) {
            return "";
        }
        byte[] digest = new byte[0];
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            digest = md.digest(origin.getBytes("UTF-8"));
        } catch (Exception e) {
            Logger.logError("ssp_sdk", "md5(): Exception: ", e);
        }
        final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b',
                'c', 'd', 'e', 'f'};
        int length = digest.length;
        char[] hexChars = new char[length * 2];
        int k = 0;
        for (byte b : digest) {
            // The byte is sign-extended to an int, so the mask keeps only the high nibble. For the
            // byte 0xAB, the two lookups give "a" then "b", and 16 bytes make a 32-character
            // lowercase hex string.
            hexChars[k++] = HEX_DIGITS[b >>> 4 & 0xf];
            hexChars[k++] = HEX_DIGITS[b & 0xf];
        }
        return new String(hexChars);
    }

    /**
     * generateJsonArray
     */
    public static JSONArray toJsonArray(List<String> labels) {
        try {
            // An empty list, or a null one (its exception is caught), yields null rather than an
            // empty array.
            if (labels.isEmpty()) {
                return null;
            }
            JSONArray jsonArray = new JSONArray();
            for (String label : labels) {
                jsonArray.put(label);
            }
            return jsonArray;
        } catch (Exception e) {
            Logger.logError("ssp_sdk", "generateJsonArray(): ", e);
            return null;
        }
    }

    /**
     * 生成requestId
     */
    public static String generateRequestId(@NonNull String adPos) {
        // UUID  每次调用都会返回一个新值
        String uuid = UUID.randomUUID().toString() + System.currentTimeMillis()
                + DeviceInfo.getInstance().getAndroidId() + adPos;
        // Mixing a random UUID, the current millis, the Android id and the ad position, then
        // hashing, gives a 32-character hex id.
        return md5(uuid);
    }

    /**
     * Counter shared by every nextId call; AtomicInteger keeps concurrent calls from getting the
     * same value.
     */
    public static AtomicInteger sequence = new AtomicInteger(0);

    /**
     * 生成递增id，低12位留空
     */
    public static int nextId() {
        int adSequence = sequence.addAndGet(1);
        final int dataBits = 12;   // 12
        // The sequence wraps modulo 524287 (2^19 - 1) and is then shifted 12 bits. The first call
        // gives 4096, and the largest result, 524286 << 12 = 2147475456, still fits in a positive
        // int.
        return (adSequence % ((1 << 19) - 1)) << dataBits;
    }

    /**
     * 将bb0左移8位后与shortValue合并
     */
    public static int packBytes(int shortValue, int bb0) {
        // "<<" binds tighter than "|", so bb0 is shifted first: shortValue 0x12 with bb0 0x34
        // gives 0x3412.
        return shortValue | bb0 << 8;
    }

    /**
     * 数量格式化，超过一万以万/亿为单位
     */
    public static String formatCount(int count) {
        // Below 10000 the number is printed as is; 12345 gives "1.2万" and 150000000 gives "1.5亿",
        // with one decimal place.
        if (count < 10000) {
            return String.valueOf(count);
        } else if (count < 100000000) {
            return String.format(Locale.CHINA, "%.1f万", count / 10000.0);
        } else {
            return String.format(Locale.CHINA, "%.1f亿", count / 100000000.0);
        }
    }

    /**
     * 获取当前毫秒级时间戳
     */
    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * adnType:24;errCode:10001;errMsg:xxx
     */
    public static String buildErrorMessage(int adnType, int errCode, String errMsg) {
        // Only errMsg is URL-encoded, e.g. 24, 10001, "time out" gives
        // "adnType:24;errCode:10001;errMsg:time+out".
        return "adnType:" + adnType + ";errCode:" + errCode + ";errMsg:" + urlEncode(errMsg);
    }

    public static String formatNow(@NonNull String formatString) {
        DateFormat formatter = new SimpleDateFormat(formatString, Locale.CHINA);
        // The zone is fixed to GMT+08:00, so the output does not depend on the device's time zone
        // setting.
        TimeZone timeZone = TimeZone.getTimeZone("GMT+08:00");//设置为东8区
        formatter.setTimeZone(timeZone);
        return formatter.format(new Date());
    }

    /**
     * @param time 要解析的时间戳
     * @param format 格式化字符串
     * @return 解析后的字符串
     */
    public static String formatDate(long time, String format) {
        // A pattern that WebViewUtils.isEmpty accepts falls back to "yyyy-MM-dd"; time is in epoch
        // milliseconds and is shown in GMT+08:00.
        if (WebViewUtils.isEmpty(format)) {
            format = "yyyy-MM-dd";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
        TimeZone timeZone = TimeZone.getTimeZone("GMT+08:00");//设置为东8区
        sdf.setTimeZone(timeZone);
        Date date = new Date(time);
        return sdf.format(date);
    }



    /**
     * URLEncode
     */
    public static String urlEncode(String text) {
        if (WebViewUtils.isEmpty(text)) {
            return "";
        }
        try {
            // URLEncoder turns spaces into "+" and other reserved characters into UTF-8 percent
            // escapes; any failure gives "".
            return URLEncoder.encode(text, "UTF-8");
        } catch (Exception e) {
            Logger.logError("ssp_sdk", "URLEncode: ", e);
        }
        return "";
    }


    /**
     * URLDecode
     */
    public static String urlDecode(String text) {
        if (WebViewUtils.isEmpty(text)) {
            return "";
        }
        try {
            // Reverses urlEncode, turning "+" back into a space; malformed escapes throw and give
            // "".
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            Logger.logError("ssp_sdk", "URLEncode: ", e);
        }
        return "";
    }


    /**
     * 编码
     */
    public static String base64Encode(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        byte[] bytes = url.getBytes();
        // NO_WRAP keeps the output on one line; the bytes come from the platform default charset.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * Null or empty arrays give null; entries that are not numbers become 0 through optInt.
     */
    @Nullable
    public static int[] toIntArray(JSONArray array) {
        if (array == null) {
            return null;
        }
        int length = array.length();
        if (length <= 0) {
            return null;
        }

        int[] ints = new int[length];
        for (int i = 0; i < length ; i++) {
            ints[i] = array.optInt(i);
        }
        return ints;
    }


    @NonNull
    public static Map<String, String> parseQuery(String query, boolean encode) {
        Map<String, String> map = new HashMap<String, String>();
        // Only the first "=" splits a pair, so "a=b=c" maps a to "b=c". Pairs with no "=" are
        // dropped, a repeated key keeps its last value, and only values are decoded.
        String[] pairs = query.split("&");
        for (String pair : pairs) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                map.put(keyValue[0], encode ? urlDecode(keyValue[1]) : keyValue[1]);
            }
        }
        return map;
    }

    @NonNull
    public static <T> String buildQueryDefault(@NonNull Map<String, T> queryMap, boolean encode) {
        return buildQuery(queryMap, "&", "=", encode);
    }


    /**
     * Null values and values whose string form is empty are skipped; the delimiter is only added
     * between kept pairs. Keys are never encoded, and pair order follows the map's iteration
     * order, e.g. {a=1, b=null} gives "a=1".
     */
    @NonNull
    public static <T> String buildQuery(@NonNull Map<String, T> queryMap, @NonNull String paramDelimiter,
                                        @NonNull String kvDelimiter, boolean encode) {
        StringBuilder queryString = new StringBuilder(); // 字符串拼接
        for(Map.Entry<String, T> entry : queryMap.entrySet()) {
            T value = entry.getValue();
            if (value == null) {
                continue;
            }
            String stringValue = String.valueOf(value);
            if (WebViewUtils.isEmpty(stringValue)) {
                continue;
            }
            if (encode) {
                stringValue = SdkUtils.urlEncode(stringValue);
            }
            if (queryString.length() > 0) {
                queryString.append(paramDelimiter);
            }
            queryString.append(entry.getKey()).append(kvDelimiter).append(stringValue);
        }
        return queryString.toString();
    }


    public static float toFloat(Object object, float defaultValue) {
        if (object == null) {
            return defaultValue;
        }
        // Other types go through their string form: Integer 3 gives 3.0, and "abc" gives
        // defaultValue.
        if (object instanceof Float) {
            return (float) object;
        }
        try {
            return Float.parseFloat(String.valueOf(object));
        } catch (Exception e) {
            return defaultValue;
        }
    }



    @NonNull
    public static Map<String, Object> jsonToMap(JSONObject jsonObject) {
        HashMap<String, Object> stringsMap = new HashMap<>();
        if (jsonObject != null) {
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = String.valueOf(keys.next());
                // opt returns null only for a missing key, so JSON null values (JSONObject.NULL)
                // are still copied into the map.
                Object value = jsonObject.opt(key);
                if (value != null) {
                    stringsMap.put(key, value);
                }
            }
        }
        return stringsMap;
    }

    
    public static int getViewType(ClickArea clickArea) {
        int viewType = 2;
        // Only the type "half_webview" maps to 10; every other type keeps 2.
        switch (clickArea.getType()) {
            case "half_webview":
                viewType = 10;
                break;
        }
        return viewType;
    }

    public static int toInt(Object object, int defaultValue) {
        if (object == null) {
            return defaultValue;
        }
        if (object instanceof Integer) {
            return (int) object;
        }
        try {
            // Parsing uses the string form, so "3.5" or a Double 3.0 ("3.0") fails and returns
            // defaultValue.
            return Integer.parseInt(String.valueOf(object));
        } catch (Exception e) {
            return defaultValue;
        }
    }


    public static int bitOr(int result, int flag) {
        return result | flag;
    }

    @NonNull
    public static Map<String, String> jsonToStringMap(JSONObject jsonObject) {
        HashMap<String, String> stringsMap = new HashMap<>();
        if (jsonObject != null) {
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = String.valueOf(keys.next());
                // optString gives a string even for non-string values, so numbers and booleans
                // become their text form in the map.
                String value = jsonObject.optString(key);
                if (value != null) {
                    stringsMap.put(key, value);
                }
            }
        }
        return stringsMap;
    }

    /**
     * 使用分隔符拼接字符串列表
     */
    public static String join(List<String> list, String delimiter) {
        // E.g. ["a","b","c"] with "," gives "a,b,c"; the delimiter is never added after the last
        // item.
        if (list.isEmpty()) {
            return "";
        }

        StringBuilder ret = new StringBuilder();
        int size = list.size();
        for (int i = 0; i < size; ++i) {
            ret.append(list.get(i));
            if (i != size - 1) {
                ret.append(delimiter);
            }
        }
        return ret.toString();
    }


    public static Map<ReportKey, Object> buildClickParams(@NonNull ClickBean clickBean, @NonNull View view) {
        Map<ReportKey, Object> params = new HashMap<>(4);
        // Width, height and touch points are converted to dp using AppForeground.getContext(),
        // which stays null until AppForeground.init has run.
        params.put(ReportKey.KEY_CLICK_AREA, clickBean.getClickType());

        if (view != null) {
            params.put(ReportKey.KEY_VIEW_COORDINATE, getViewCoordinate(view));
            params.put(ReportKey.KEY_CONTAINER_WIDTH, ScreenUtils.toDp(AppForeground.getContext(), view.getWidth()));
            params.put(ReportKey.KEY_CONTAINER_HEIGHT, ScreenUtils.toDp(AppForeground.getContext(), view.getHeight()));
        }

        // Touch start and end are added only when both downX and upX are non-negative.
        if (clickBean.getDownX() >= 0 && clickBean.getUpX() >= 0) {
            params.put(ReportKey.KEY_TOUCH_START_X, ScreenUtils.toDp(AppForeground.getContext(), clickBean.getDownX()));
            params.put(ReportKey.KEY_TOUCH_START_Y, ScreenUtils.toDp(AppForeground.getContext(), clickBean.getDownY()));
            params.put(ReportKey.KEY_TOUCH_END_X, ScreenUtils.toDp(AppForeground.getContext(), clickBean.getUpX()));
            params.put(ReportKey.KEY_TOUCH_END_Y, ScreenUtils.toDp(AppForeground.getContext(), clickBean.getUpY()));
        }

        // A display state of 0 is left out of the map.
        if (clickBean.getDisplayState() != 0) {
            params.put(ReportKey.KEY_AD_DOWNLOAD_STATE, clickBean.getDisplayState());
        }

        params.put(ReportKey.KEY_CLICK_COORDINATE, clickBean.getClickPosition());
        params.put(ReportKey.KEY_CLICK_VIEW_COORDINATE, clickBean.getClickValue());
        clickBean.toString();
        return params;
    }


    public static String getViewCoordinate(@NonNull View view) {
        if (view == null) {
            return "";
        }
        // Screen coordinates are used, so a view at (100, 200) sized 300x50 gives
        // "100_200_400_250".
        int[] xy = new int[2];
        view.getLocationOnScreen(xy);
        int left = xy[0];
        int top = xy[1];
        int right = left + view.getWidth();
        int bottom = top + view.getHeight();
        Rect rect = new Rect(left, top, right, bottom);
        return rect.left + "_" + rect.top + "_" + rect.right + "_" + rect.bottom;
    }

}
