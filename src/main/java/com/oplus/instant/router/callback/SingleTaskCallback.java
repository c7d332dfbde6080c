package com.oplus.instant.router.callback;

import android.content.Context;

/**
 * Wraps the caller's callback for a request opened in the caller's task ("in_one_task"); the
 * response carries the request url in its data under "url".
 */
public class SingleTaskCallback extends Callback {
    public final Context context;
    public final String url;
    public final Callback inner;

    public SingleTaskCallback(Context context, String url, Callback inner) {
        this.context = context;
        this.url = url;
        this.inner = inner;
    }

    @Override
    public void onResponse(Response response) {
        if (response.getData() == null) response.setData(new java.util.HashMap<>());
        response.getData().put("url", url);
        if (inner != null) inner.onResponse(response);
    }
}
