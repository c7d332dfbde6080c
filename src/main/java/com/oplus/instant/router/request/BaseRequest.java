/*
 * Holds the request data taken from a RequestBuilder. The constructor copies the builder's
 * references rather than the contents, so both share the same maps, and stats and extras stay null
 * when nothing was put into them.
 */
package com.oplus.instant.router.request;

import com.oplus.instant.router.Instant;
import com.oplus.instant.router.callback.Callback;

import java.util.Map;

public abstract class BaseRequest extends Instant.Req {
    public Map<String, String> baseParams;
    public Callback callback;
    public Map<String, String> extras;
    public Map<String, String> params;
    public String requestUrl;
    public Map<String, String> stats;

    public BaseRequest(RequestBuilder builder) {
        this.baseParams = builder.baseParams;
        this.params = builder.params;
        this.stats = builder.stats;
        this.extras = builder.extras;
        this.callback = builder.callback;
        this.requestUrl = builder.requestUrl;
    }
}
