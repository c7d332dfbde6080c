/*
 * Static helpers for building and rewriting URL strings, reading error details from failed HTTP
 * responses and turning dynamic header rules into a header map. Most query helpers parse with
 * android.net.Uri, copy the existing parameters into a Uri.Builder (often after clearing the
 * query), then append new or replaced values. stripUri and getFragment use java.net URI and URL
 * instead. The methods keep no state between calls.
 */
package com.tapsdk.tapad.internal.network.json;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.tapsdk.tapad.internal.network.exception.HttpResponseException;
import com.tapsdk.tapad.model.entities.DynamicHeader;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONObject;

public class UrlUtils {

    public static Random random = new Random();

    /**
     * @param url    原始URL
     * @param params 要添加的参数
     * @return 添加了参数后的URL
     */
    public static String appendQueryParams(String url, Map<String, Object> params) {
        // New parameters go after the existing query without replacing same-named ones, so a=1
        // plus {a:2} gives a=1&a=2. A null map value is sent as the text "null".
        Uri original = Uri.parse(url);
        Uri.Builder builder = original.buildUpon();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return builder.build().toString();
    }

    /**
     * 解析返回的关键字段
     * 返回结果 code值 和 错误信息
     * */
    public static Pair<Integer, String> parseResponse(HttpResponseException e) {
        // code stays -1 and msg stays empty unless the body parses as JSON that contains a data
        // object.
        int code = -1;
        String msg = "";
        JSONObject body = null;
        try {
            body = new JSONObject(e.body);
            if (body.has("data")) {
                JSONObject data = body.getJSONObject("data");
                if (data.has("code")) code = data.getInt("code");
                if (data.has("error_description")) msg = data.getString("error_description");
                // data.msg is used only when error_description is absent or empty.
                if (msg.length() == 0 && data.has("msg")) msg = data.getString("msg");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            body = null;
            // On a parse failure the response exception's own message is preferred, with the parse
            // error's message as the fallback.
            msg = TextUtils.isEmpty(e.getMessage()) ? ex.getMessage() : e.getMessage();
        }
        // Example: a 502 with an HTML body fails to parse, so the result is (502, raw body). A 400
        // whose data.code is 0 becomes (400, msg), but with no data.code the code stays -1. Below
        // 400 an unparsed body gives (-1, msg).
        if (body == null && e.statusCode >= 400) {
            return new Pair<>(e.statusCode, e.body);
        }
        if (e.statusCode >= 400 && code == 0) {
            code = e.statusCode;
        }
        return new Pair<>(code, msg);
    }


    /**
     * Uri.Builder.path encodes the given text. If build throws, the result stays the empty string.
     */
    public static String buildUri(String scheme, String host, String encodedPath) {
        String uri = "";
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(scheme)
                .authority(host)
                .path(encodedPath);

        try {
            Uri u = builder.build();
            uri = u.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return uri;
    }

    /**
     * 把srcUrl的参数追加到destUrl，params中有同名参数时使用params的值，
     * params中其余的参数也追加到destUrl。
     * 返回合并后的字符串
     *
     * @param srcUrl  原始URL
     * @param destUrl 目标URL
     * @return 合并后的URL
     */
    public static String mergeQueryParams(String srcUrl, String destUrl, Map<String, Object> params) {
        // params must not be null and is changed: names found in srcUrl are removed from it.
        // destUrl keeps its own query, and only the first value of each src name is copied.
        // Example: src ?a=1&b=2, dest ?c=3 and params {b:9,d:4} give c=3&a=1&b=9&d=4.
        Uri srcUri = Uri.parse(srcUrl);
        Set<String> queryNames = srcUri.getQueryParameterNames();
        Uri dest = Uri.parse(destUrl);
        Uri.Builder builder = dest.buildUpon();
        for (String queryName : queryNames) {
            if (params.containsKey(queryName)) {
                builder.appendQueryParameter(queryName, String.valueOf(params.get(queryName)));
                params.remove(queryName);
            } else {
                builder.appendQueryParameter(queryName, srcUri.getQueryParameter(queryName));
            }
        }

        for (Map.Entry<String, Object> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }

        destUrl = builder.build().toString();
        return destUrl;
    }

    /**
     * @param url       原始URL
     * @param newValues 要替换的参数
     * @return 替换了参数后的URL
     */
    public static String replaceQueryParams(String url, Map<String, String> newValues) {
        // newValues is changed: replaced keys are removed from it.
        if (newValues == null || newValues.size() == 0)
            return url;
        // getQueryParams returns a HashMap without empty values and the query is then cleared, so
        // x= disappears and the order of the original parameters is not kept.
        Map<String, Object> originValues = getQueryParams(url);
        Uri.Builder builder = Uri.parse(url).buildUpon().clearQuery();
        for (Map.Entry<String, Object> entry : originValues.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (newValues.containsKey(key)) {
                String newValue = newValues.get(key);
                // A null or empty replacement keeps the old value and leaves the key in newValues,
                // where the second loop skips it again.
                if (newValue != null && newValue.length() > 0) {
                    builder.appendQueryParameter(key, newValue);
                    newValues.remove(key);
                } else {
                    builder.appendQueryParameter(key, String.valueOf(value));
                }
            } else {
                builder.appendQueryParameter(key, String.valueOf(value));
            }
        }
        // Keys not present in the URL are appended here, skipping empty keys or values.
        for (Map.Entry<String, String> entry : newValues.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (key != null && key.length() > 0 && value != null && value.length() > 0) {
                builder.appendQueryParameter(key, value);
            }
        }
        return builder.build().toString();
    }

    /**
     * Holds the first decoded value per name, leaving out empty names and values; ?a=&b=2 gives
     * {b=2}.
     */
    public static Map<String, Object> getQueryParams(String url) {
        Map<String, Object> ret = new HashMap<>();
        Uri uri = Uri.parse(url);
        Set<String> queryNames = uri.getQueryParameterNames();

        for (String name : queryNames) {
            String value = uri.getQueryParameter(name);
            if (name != null && name.length() > 0 && value != null && value.length() > 0) {
                ret.put(name, value);
            }
        }
        return ret;
    }

    /**
     * 清除url的path， query，fragment
     */
    public static String stripUri(String url, boolean stripPath, boolean stripQuery, boolean stripFragment) throws URISyntaxException {
        URI uri = new URI(url);
        URI newUri = new URI(uri.getScheme(), uri.getAuthority(), stripPath ? null : uri.getPath(), stripQuery ? null : uri.getQuery(),
                stripFragment ? null : uri.getFragment());
        return newUri.toString();
    }

    /**
     * Type 0 joins all non-empty values with ';', type 1 picks one value at random, and other
     * types add nothing. Empty keys or values are dropped, and a later header with the same key
     * replaces an earlier one. Example: type 0, key X, values [a, "", b] gives X: a;b.
     */
    public static Map<String, String> buildDynamicHeaders(@Nullable List<DynamicHeader> dynamicHeaders) {
        Map<String, String> headers = new HashMap<>();
        if (dynamicHeaders != null) {
            for (int i = 0; i < dynamicHeaders.size(); i++) {
                DynamicHeader header = dynamicHeaders.get(i);
                String key = "";
                String value = "";
                if (header.type == 0) {
                    key = header.key;
                    StringBuilder valuesStr = new StringBuilder();
                    if (header.values != null)
                        for (int j = 0; j < header.values.size(); j++) {
                            String dataStr = header.values.get(j);
                            if (dataStr != null && dataStr.length() > 0) {
                                if (valuesStr.length() > 0) {
                                    valuesStr.append(";");
                                }
                                valuesStr.append(dataStr);
                            }
                        }
                    value = valuesStr.toString();
                } else if (header.type == 1) {
                    // Integer.MAX_VALUE as the index makes the size check below fail for null or
                    // empty values, leaving the value empty.
                    int index = Integer.MAX_VALUE;
                    if (header.values != null && header.values.size() > 0) {
                        Random rand = new Random();
                        index = rand.nextInt(header.values.size());
                    }
                    key = header.key;
                    if ((header.values != null && header.values.size() > index) && (header.values.get(index) != null && header.values.get(index).length() > 0)) {
                        value = header.values.get(index);
                    }
                }
                if (key != null && key.length() > 0 && value != null && value.length() > 0) {
                    headers.put(key, value);
                }
            }
        }
        return headers;
    }


    /**
     * 获取辅助串 例如http://www.baidu.com#123234或者http://www.baidu.com#.apk
     *
     * @param urlStr url
     * @return fragment
     */
    public static String getFragment(String urlStr) {
        // Returns the text after '#', or an empty string when there is none or the string is not a
        // valid URL.
        URL url = null;
        try {
            url = new URL(urlStr);
            if (url.getRef() != null) {
                return url.getRef();
            }
        } catch (MalformedURLException e) {
        }
        return "";
    }

    /**
     * 映射QueryValues
     *
     * @param url           原始URL
     * @param queryValueMap 映射关系
     * @return 映射结果
     */
    public static String mapQueryValues(String url, Map<String, String> queryValueMap) {
        // Maps values, not names: ?a=1 with {"1":"yes"} becomes ?a=yes, and a null mapped value
        // becomes "null". As in replaceQueryParams, empty values are dropped and HashMap order
        // applies.
        if (queryValueMap == null || queryValueMap.size() == 0)
            return url;

        Map<String, Object> originValues = getQueryParams(url);
        Uri.Builder builder = Uri.parse(url).buildUpon().clearQuery();
        for (Map.Entry<String, Object> entry : originValues.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value instanceof String && queryValueMap.containsKey(String.valueOf(value))) {
                value = queryValueMap.get(value);
            }
            builder.appendQueryParameter(key, String.valueOf(value));
        }

        return builder.build().toString();
    }


    /**
     * 判断是否是http(s)协议
     */
    public static boolean isHttpUrl(String url) {
        if (url == null || url.length() == 0) {
            return false;
        }
        return url.startsWith("http") || url.startsWith("https");
    }


    /**
     * 更改链接参数
     *
     * @param url    原始URL
     * @param values 要更改的参数
     * @return 更改了参数后的URL
     */
    public static String setQueryParams(String url, Map<String, Object> values) {
        // Unlike replaceQueryParams, this keeps URL order and empty values, but values is changed
        // as its matched keys are removed. Example: ?a=1&b=2 with {b:3,c:4} gives a=1&b=3&c=4.
        Uri uri = Uri.parse(url);
        Set<String> queryNames = uri.getQueryParameterNames();
        if (values == null || values.size() == 0)
            return url;
        Uri.Builder builder = uri.buildUpon()
                .clearQuery();
        for (String key : queryNames) {
            if (values.containsKey(key)) {
                builder.appendQueryParameter(key, String.valueOf(values.get(key)));
                values.remove(key);
            } else {
                builder.appendQueryParameter(key, uri.getQueryParameter(key));
            }
        }
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }

        return builder.build().toString();
    }


}
