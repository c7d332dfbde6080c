/*
 * Gathers request data into params (origin, secret, the signing flag and free pairs), baseParams
 * (from, package, page, path, extra), lazily created stats and extras, plus a URL and a callback.
 * build chooses the request type from the URL and passes itself to that request's constructor,
 * which keeps the same maps.
 */
package com.oplus.instant.router.request;

import android.text.TextUtils;

import com.oplus.instant.router.Instant;
import com.oplus.instant.router.callback.Callback;

import java.util.HashMap;
import java.util.Map;

public class RequestBuilder extends Instant.Builder {
    public Map<String, String> baseParams = new HashMap();
    public Callback callback;
    public Map<String, String> extras = null;
    public Map<String, String> params = new HashMap();
    public String requestUrl;
    public Map<String, String> stats = null;

    /**
     * The first argument is stored as "origin" in params, not as the "f" value that setFrom
     * writes.
     */
    public RequestBuilder(String from, String secret) {
        setOrigin(from);
        setSecret(secret);
    }

    public final Instant.Builder setOrigin(String origin) {
        this.params.put("origin", origin);
        return this;
    }

    public final Instant.Builder setSecret(String secret) {
        this.params.put("secret", secret);
        return this;
    }

    @Override
    public Instant.Builder setFrom(String from) {
        this.baseParams.put("f", from);
        return this;
    }

    @Override
    public Instant.Builder setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
        return this;
    }

    @Override
    @Deprecated
    public Instant.Builder setPackage(String pkg) {
        this.baseParams.put("pkg", pkg);
        return this;
    }

    @Override
    @Deprecated
    public Instant.Builder setPage(String page) {
        this.baseParams.put("page", page);
        return this;
    }

    @Override
    @Deprecated
    public Instant.Builder setPath(String path) {
        this.baseParams.put("path", path);
        return this;
    }

    @Override
    public Instant.Builder setExtra(String extra) {
        this.baseParams.put("ext", extra);
        return this;
    }

    @Override
    public Instant.Builder putParams(String key, String value) {
        this.params.put(key, value);
        return this;
    }

    @Override
    public Instant.Builder putStat(String k, String v) {
        // The map is created on first use only, so stats stays null until a stat is added;
        // putExtra follows the same rule.
        if (this.stats == null) {
            this.stats = new HashMap();
        }
        this.stats.put(k, v);
        return this;
    }

    @Override
    public Instant.Builder putExtra(String key, String value) {
        if (this.extras == null) {
            this.extras = new HashMap();
        }
        this.extras.put(key, value);
        return this;
    }

    @Override
    public Instant.Builder setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public Instant.Req build() {
        if (TextUtils.isEmpty(this.requestUrl) || this.requestUrl.startsWith("oaps://instant/app")) {
            return new UrlRequest(this);
        }
        return new AppRequest(this);
    }

    @Override
    public Instant.Builder signAsPlatform() {
        this.params.put("sgtp", "1");
        return this;
    }
}
