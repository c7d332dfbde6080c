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
    public static String urlEncode(Object obj) {
        String str = "";
        if (obj != null) {
            String obj2 = obj.toString();
            try {
                return URLEncoder.encode(obj2, "utf-8");
            } catch (UnsupportedEncodingException e) {
                DebugLog.logThrowable("OapsParser", e);
                return obj2;
            }
        }
        return str;
    }

    public static String buildUri(Map<String, Object> map) {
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
            for (String str : (Set<String>) hashMap.keySet()) {
                if (stringBuilder.charAt(stringBuilder.length() - 1) != '?') {
                    stringBuilder.append("&");
                }
                stringBuilder.append(str);
                stringBuilder.append("=");
                stringBuilder.append(urlEncode(hashMap.get(str)));
            }
        }
        return stringBuilder.toString();
    }

    public static Map<String, Object> parseUri(String str) {
        Map<String, Object> hashMap = new HashMap<>();
        if (!TextUtils.isEmpty(str)) {
            Uri parse = Uri.parse(str);
            if (!(parse == null || TextUtils.isEmpty(parse.getScheme()) || TextUtils.isEmpty(parse.getHost()) || TextUtils.isEmpty(parse.getPath()))) {
                hashMap.put("scheme", parse.getScheme());
                hashMap.put("host", parse.getHost());
                hashMap.put("path", parse.getPath());
                Set<String> queryParameterNames = parse.getQueryParameterNames();
                if (queryParameterNames != null && !queryParameterNames.isEmpty()) {
                    for (String str2 : queryParameterNames) {
                        if (!TextUtils.isEmpty(str2)) {
                            hashMap.put(str2, parse.getQueryParameter(str2));
                        }
                    }
                }
            }
        }
        return hashMap;
    }
}
