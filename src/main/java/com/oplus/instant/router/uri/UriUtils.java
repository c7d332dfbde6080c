/*
 * Converts between a URI string and a flat map that keeps scheme, host and path under those keys
 * next to the query pairs. parseUri splits a string into such a map, and buildUri joins one back
 * with URL-encoded values; both need all three parts.
 */
package com.oplus.instant.router.uri;

import android.net.Uri;
import android.text.TextUtils;

import com.oplus.instant.router.util.DebugLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UriUtils {
    /**
     * Null gives an empty string; any other value's toString is encoded as UTF-8 form data, so a
     * space becomes '+'.
     */
    public static String urlEncode(Object obj) {
        if (obj != null) {
            String text = obj.toString();
            try {
                return URLEncoder.encode(text, "utf-8");
            } catch (UnsupportedEncodingException e) {
                DebugLog.logThrowable("OapsParser", e);
                return text;
            }
        }
        return "";
    }

    public static String buildUri(Map<String, Object> map) {
        // The method works on a copy because the parts are removed as they are written, which
        // leaves only the query pairs.
        Map hashMap = new HashMap();
        hashMap.putAll(map);
        if (!hashMap.containsKey("scheme") || !hashMap.containsKey("host") || !hashMap.containsKey("path")) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(hashMap.remove("scheme"));
        stringBuilder.append("://");
        stringBuilder.append(hashMap.remove("host"));
        stringBuilder.append(hashMap.remove("path"));
        if (hashMap.size() > 0) {
            stringBuilder.append("?");
            for (String key : (Set<String>) hashMap.keySet()) {
                // The first pair goes straight after '?' and each later pair gets a leading '&';
                // keys are written raw and values encoded, so {a:"x y"} adds "a=x+y", in
                // unspecified HashMap order.
                if (stringBuilder.charAt(stringBuilder.length() - 1) != '?') {
                    stringBuilder.append("&");
                }
                stringBuilder.append(key);
                stringBuilder.append("=");
                stringBuilder.append(urlEncode(hashMap.get(key)));
            }
        }
        return stringBuilder.toString();
    }

    public static Map<String, Object> parseUri(String uriString) {
        Map<String, Object> hashMap = new HashMap<>();
        if (!TextUtils.isEmpty(uriString)) {
            Uri parse = Uri.parse(uriString);
            if (!(parse == null || TextUtils.isEmpty(parse.getScheme()) || TextUtils.isEmpty(parse.getHost()) || TextUtils.isEmpty(parse.getPath()))) {
                hashMap.put("scheme", parse.getScheme());
                hashMap.put("host", parse.getHost());
                hashMap.put("path", parse.getPath());
                Set<String> queryParameterNames = parse.getQueryParameterNames();
                if (queryParameterNames != null && !queryParameterNames.isEmpty()) {
                    for (String name : queryParameterNames) {
                        if (!TextUtils.isEmpty(name)) {
                            // getQueryParameter returns the decoded first value, so a repeated
                            // name keeps only its first occurrence.
                            hashMap.put(name, parse.getQueryParameter(name));
                        }
                    }
                }
            }
        }
        return hashMap;
    }
}
