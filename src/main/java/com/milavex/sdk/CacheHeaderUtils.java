package com.milavex.sdk;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class CacheHeaderUtils {
    /**
     * Parses date as specified in RFC 7231, 7.1.1.1
     *
     * @return time in milliseconds from epoch, 0 on error
     */
    public static long parseHttpDate(final String dateStr) {
        try {
            // A new formatter is built on each call, so no SimpleDateFormat instance is ever
            // shared between threads.
            return createHttpDateFormat().parse(dateStr).getTime();
        } catch (final ParseException e) {
            ErrorLogger.logError(e, "Unable to parse dateStr: %s, falling back to 0", dateStr);
            // Callers cannot tell a parse failure from the epoch itself, because both come back as
            // 0.
            return 0;
        }
    }

    /**
     * Formats date in RFC 7231 format.
     */
    public static String formatHttpDate(final long date) {
        return createHttpDateFormat().format(new Date(date));
    }

    /**
     * Creates a cache entry from an {@link NetworkResponse}.
     *
     * @return the entry, or {@code null} if {@code Cache-Control} forbids caching
     */
    public static Cache.CacheEntry parseCacheHeaders(NetworkResponse response) {
        final long now = System.currentTimeMillis();
        final Map<String, String> headers = response.headers;
        // Date, Expires and the Cache-Control durations are parsed but not stored in the entry
        long serverDate = 0;
        long serverExpires = 0;
        long maxAge = 0;
        long staleWhileRevalidate = 0;
        boolean mustRevalidate = false;
        final String responseDate = getHeader(headers, "Date");
        if (responseDate != null) {
            serverDate = parseHttpDate(responseDate);
        }
        final String cacheControl = getHeader(headers, "Cache-Control");
        if (cacheControl != null) {
            // Directives are split on commas and trimmed, so "no-cache, max-age=60" yields the
            // tokens "no-cache" and "max-age=60".
            final String[] parts = cacheControl.split(",", 0);
            for (int i = 0, len = parts.length; i < len; i++) {
                final String token = parts[i].trim();
                if (token.equals("no-cache") || token.equals("no-store")) {
                    // Either directive anywhere in the header discards the whole response, even
                    // after other directives were already read.
                    return null;
                } else if (token.startsWith("max-age=")) {
                    try {
                        // 8 is the length of "max-age=", so "max-age=60" gives 60. A malformed
                        // number keeps the earlier value.
                        maxAge = Long.parseLong(token.substring(8));
                    } catch (Throwable ignored) {
                    }
                } else if (token.startsWith("stale-while-revalidate=")) {
                    try {
                        // 23 is the length of "stale-while-revalidate=".
                        staleWhileRevalidate = Long.parseLong(token.substring(23));
                    } catch (Throwable ignored) {
                    }
                } else if (token.equals("must-revalidate") || token.equals("proxy-revalidate")) {
                    mustRevalidate = true;
                }
            }
        }
        final String serverExpiresStr = getHeader(headers, "Expires");
        if (serverExpiresStr != null) {
            serverExpires = parseHttpDate(serverExpiresStr);
        }
        final String serverLastModifiedStr = getHeader(headers, "Last-Modified");
        // A missing or unparsable Last-Modified header both give 0.
        final long lastModified = serverLastModifiedStr != null ? parseHttpDate(serverLastModifiedStr) : 0;
        final String serverEtag = getHeader(headers, "ETag");
        final Cache.CacheEntry entry = new Cache.CacheEntry();
        entry.data = response.body;
        entry.etag = serverEtag;
        entry.lastModified = lastModified;
        entry.headers = headers;
        entry.allHeaders = response.headerList;
        return entry;
    }

    /**
     * Retrieves a header value from a given header collection.
     */
    public static String getHeader(final Map<String, String> headers, final String key) {
        // Matching follows the map's own key equality. With a plain HashMap, "etag" does not find
        // "ETag".
        return headers.get(key);
    }

    /**
     * Returns {@code true} if the given HTTP response has gzip specified in the <code>Content-Encoding</code> header or
     * {@code false} otherwise.
     */
    public static boolean isGzipEncoded(final Map<String, String> headers) {
        // Only the exact value "gzip" counts, so "GZIP" or "gzip, br" give false. A missing header
        // also gives false.
        return TextUtils.equals(getHeader(headers, "Content-Encoding"), "gzip");
    }

    /**
     * Returns {@code true} if the given HTTP response headers indicate support for Range requests, as defined in RFC 7233
     * section 2.3.
     */
    public static boolean isRangeSupported(final Map<String, String> headers) {
        if (TextUtils.equals(getHeader(headers, "Accept-Ranges"), "bytes")) {
            return true;
        }

        final String contentRanges = getHeader(headers, "Content-Range");
        // A value such as "bytes 0-99/200" also shows that byte ranges are served.
        return (contentRanges != null) && contentRanges.startsWith("bytes");
    }

    /**
     * Creates {@link SimpleDateFormat} for RFC 7231 date format.
     */
    public static SimpleDateFormat createHttpDateFormat() {
        // Locale.US keeps day and month names in English whatever the device locale is. GMT is the
        // zone HTTP dates use.
        final SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format;
    }

    /**
     * Parses the charset from response headers if {@code Content-Type} values are available.
     * Otherwise, returns default charset {@code fallback}.
     *
     * @param headers  Headers
     * @param fallback Fallback
     * @return Charset or {@code fallback} if none found.
     */
    public static String parseCharset(final Map<String, String> headers, final String fallback) {
        final String contentType = headers.get("Content-Type");
        if (contentType == null) {
            return fallback;
        }

        final String[] parts = contentType.split(";", 0);
        // Index 0 is the media type and is skipped, so "text/html; charset=utf-8" returns "utf-8".
        // The key match is case-sensitive. A bare "charset=" splits to one part and falls back.
        for (int i = 1; i < parts.length; i++) {
            final String pair = parts[i].trim();
            final String[] keyValue = pair.split("=", 0);
            if (keyValue.length == 2 && keyValue[0].equals("charset")) {
                return keyValue[1];
            }
        }

        return fallback;
    }
}
