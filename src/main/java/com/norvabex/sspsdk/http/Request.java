/*
 * Holds the settings of one HTTP request: URL, body, headers, content type, cache flag and key,
 * retry codes, redirect flag and a LoadCallback for the result. A Request is normally made through
 * Builder, whose with* methods set fields and return the same builder. build passes the builder to
 * the constructor, which copies each field through Builder's static getters. All fields stay
 * public and mutable, so setters or direct writes can still change a Request after build.
 */
package com.norvabex.sspsdk.http;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvabex.sspsdk.component.webview.WebViewUtils;

import java.util.Map;

public class Request {

    /**
     * Not set by the constructor, so a built Request keeps 0 unless timeout is assigned
     * afterwards.
     */
    public int timeout = 0;
    public String url;
    public byte[] body;

    public Map<String, String> headers;
    /**
     * Only the default for direct use; the constructor replaces it with the builder's contentType.
     */
    public String contentType = "application/x-www-form-urlencoded; charset=UTF-8";
    public boolean useCache = false;
    /**
     * Computed once from the builder's URL; later changes to url do not update it.
     */
    public int urlHash = 0;
    @Nullable
    public String cacheKey;
    public int[] retryCodes;
    public boolean followRedirects = false;
    public LoadCallback listener;
    @Nullable
    public String content;

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    /**
     * Replaces the body made by withBody; the array is stored as given.
     */
    public void setBody(@NonNull byte[] body) {
        this.body = body;
    }

    public byte[] getBody() {
        return this.body;
    }


    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public int getTimeout() {
        return timeout;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The builder's body array, retry codes and headers map are shared by reference, so changing
     * them after build also changes this Request.
     */
    public Request(Builder builder) {
        url = Builder.getUrl(builder);
        urlHash = Builder.getUrl(builder).hashCode();
        cacheKey = Builder.getCacheKey(builder);
        listener = Builder.getListener(builder);
        body = Builder.getBody(builder);
        retryCodes = Builder.getRetryCodes(builder);
        contentType = Builder.getContentType(builder);
        followRedirects = Builder.isFollowRedirects(builder);
        useCache = Builder.isUseCache(builder);
        content = Builder.getContent(builder);
        headers = Builder.getHeaders(builder);
    }

    public static final class Builder {
        /**
         * Starts empty rather than null, so getUrl and the hashCode call in the constructor work
         * even when withUrl is never called.
         */
        public String url = "";
        public byte[] body;
        public String content;
        public String contentType = "application/x-www-form-urlencoded; charset=UTF-8";
        public Map<String, String> headers;
        public boolean useCache = false;
        public String cacheKey;
        public int[] retryCodes;
        public boolean followRedirects = false;
        public LoadCallback listener;

        @Nullable
        public static String getCacheKey(Builder builder) {
            return builder.cacheKey;
        }

        @NonNull
        public static String getUrl(Builder builder) {
            return builder.url;
        }

        @Nullable
        public static LoadCallback getListener(Builder builder) {
            return builder.listener;
        }

        @Nullable
        public static byte[] getBody(Builder builder) {
            return builder.body;
        }

        @Nullable
        public static int[] getRetryCodes(Builder builder) {
            return builder.retryCodes;
        }

        @Nullable
        public static String getContentType(Builder builder) {
            return builder.contentType;
        }

        public static boolean isUseCache(Builder builder) {
            return builder.useCache;
        }

        public static boolean isFollowRedirects(Builder builder) {
            return builder.followRedirects;
        }

        public static String getContent(Builder builder) {
            return builder.content;
        }

        public static Map getHeaders(Builder builder) {
            return builder.headers;
        }

        @NonNull
        public Builder withListener(@Nullable LoadCallback param) {
            this.listener = param;
            return this;
        }

        @NonNull
        public Builder withContentType(@NonNull String param) {
            this.contentType = param;
            return this;
        }

        @NonNull
        public Builder withHeaders(@NonNull Map<String, String> param) {
            this.headers = param;
            return this;
        }

        @NonNull
        public Builder withUseCache(boolean param) {
            this.useCache = param;
            return this;
        }

        @NonNull
        public Request build() {
            return new Request(this);
        }

        @NonNull
        public Builder withRetryCodes(@NonNull int[] param) {
            this.retryCodes = param;
            return this;
        }

        @NonNull
        public Builder withBody(String param) {
            // The string is turned into bytes by WebViewUtils.toBytes, replacing any earlier body.
            this.body = WebViewUtils.toBytes(param);
            return this;
        }

        @NonNull
        public Builder withContent(@NonNull String param) {
            this.content = param;
            return this;
        }

        @NonNull
        public Builder withCacheKey(@NonNull String param) {
            this.cacheKey = param;
            return this;
        }

        @NonNull
        public Builder withUrl(@NonNull String param) {
            // A null URL is ignored, and the previous value, or the empty default, stays.
            if (param != null) {
                this.url = param;
            }

            return this;
        }
    }

}
