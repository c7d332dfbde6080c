package com.tapsdk.tapad.internal.utils;

import android.net.Uri;

import java.util.List;

public class UrlUtils {
    /**
     * The last path segment of the URL, or "" when it has none.
     */
    public static String getFileName(String url) {
        String segment = Uri.parse(url).getLastPathSegment();
        return segment != null ? segment : "";
    }

    /**
     * The URL at index, or null when the list is null or too short.
     */
    public static String getUrlAt(List<String> urls, int index) {
        return urls != null && index >= 0 && index < urls.size() ? urls.get(index) : null;
    }

    public static String getFirstUrl(List<String> urls) {
        return getUrlAt(urls, 0);
    }
}
