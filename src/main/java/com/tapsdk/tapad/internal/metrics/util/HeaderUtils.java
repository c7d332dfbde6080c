package com.tapsdk.tapad.internal.metrics.util;

import okhttp3.Headers;

/**
 * Helper to parse common header fields.
 *
 */
public class HeaderUtils {

    /**
     * Debug flag.
     */
    public static boolean debugEnabled = false;

    /**
     * Parses a string to a {@code long}
     *
     * @param contentLength string value of content-length header
     * @return {@code contentLength} if parsed correct, else -1
     */
    public static long parseContentLength(String contentLength) {
        // -1 stands for absent or unparsable: "12" gives 12, while null or "abc" give -1. A
        // negative text such as "-5" is returned as parsed.
        if (contentLength == null) {
            return -1;
        }
        long result;
        try {
            result = Long.parseLong(contentLength);
        } catch (NumberFormatException e) {
            result = -1;
        }
        return result;
    }

    /**
     * Parses the value associated with a Content-Length header to a {@code long}
     *
     * @param headers a {@link Headers} instance
     * @return the value associated with the content-length
     * header field, if not found or invalid returns -1
     */
    public static long getContentLength(Headers headers) {
        // OkHttp's header lookup ignores case, so a lowercase content-length header also matches.
        return parseContentLength(headers.get("Content-Length"));
    }

}
