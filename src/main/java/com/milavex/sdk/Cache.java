package com.milavex.sdk;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public interface Cache {
    /**
     * Data and metadata for an entry returned by the cache.
     */
    class CacheEntry {
        /**
         * reference to actual cache data.
         */
        public byte[] data;

        /**
         * ETag for cache coherence.
         */
        public String etag;
        /**
         * Milliseconds since the epoch, or 0 when the header is missing or unparsable.
         */
        public long lastModified;
        /**
         * All http Headers.
         */
        public List<Header> allHeaders;
        /**
         * Starts as an empty immutable map, so the field is never null unless it is assigned null.
         */
        public Map<String, String> headers = Collections.emptyMap();
    }
}
