/*
 * Holds the result of a network call: status code, raw body, headers, cache flag and timestamp.
 * The list-based constructor builds a case-insensitive lookup map from the header list through
 * toHeaderMap, so headers can be read in their original order or by name.
 */
package com.milavex.sdk;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class NetworkResponse {
    public final int statusCode;
    public final byte[] body;
    public final Map<String, String> headers;
    public final List<Header> headerList;
    public final boolean fromCache;
    public final long timestamp;

    public NetworkResponse(int statusCode,
                        byte[] body,
                        Map<String, String> headers,
                        List<Header> headerList,
                        boolean fromCache,
                        long timestamp) {
        this.statusCode = statusCode;
        this.body = body;
        this.headers = headers;
        // Only the header list is wrapped read-only; the body array and the header map are stored
        // as passed, so callers still share them.
        this.headerList = headerList == null ? null : Collections.unmodifiableList(headerList);
        this.fromCache = fromCache;
        this.timestamp = timestamp;
    }

    public NetworkResponse(int statusCode,
                        byte[] body,
                        boolean fromCache,
                        long timestamp,
                        List<Header> headers) {
        this(statusCode, body, toHeaderMap(headers), headers, fromCache, timestamp);
    }

    public static Map<String, String> toHeaderMap(List<Header> input) {
        if (input == null) {
            return null;
        } else if (input.isEmpty()) {
            return Collections.emptyMap();
        } else {
            // A null list maps to null and an empty list to an empty map. Otherwise "Content-Type"
            // and "content-type" share one key, and for duplicate names the later header's value
            // wins because put runs after each next().
            Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

            Header header;
            for (Iterator<Header> iterator = input.iterator(); iterator.hasNext(); headers.put(header.getName(), header.getValue())) {
                header = iterator.next();
            }

            return headers;
        }
    }
}
