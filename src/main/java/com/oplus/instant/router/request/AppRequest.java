/*
 * Sends a request whose URL is not an empty or instant-app URL by passing the stored URL and maps
 * to RequestUtil unchanged; preload queues it with the application context, while request starts
 * it with the caller's context.
 */
package com.oplus.instant.router.request;

import android.content.Context;

import com.oplus.instant.router.util.RequestUtil;

public class AppRequest extends BaseRequest {
    public AppRequest(RequestBuilder builder) {
        super(builder);
    }

    @Override
    public void preload(Context context) {
        RequestUtil.queueRequest(context.getApplicationContext(), this.requestUrl, this.baseParams, this.params, this.stats, this.extras, this.callback);
    }

    @Override
    public void request(Context context) {
        RequestUtil.startRequest(context, this.requestUrl, this.baseParams, this.params, this.stats, this.extras, this.callback);
    }
}
