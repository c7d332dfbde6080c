package com.oplus.instant.router;

import android.content.Context;

import com.oplus.instant.router.callback.Callback;

/** Entry types of the instant-app router: a request, its builder and the "from" (source) builder. */
public abstract class Instant {
    public abstract static class Req {
        /** Queues the request so the platform can prepare the app without opening it. */
        public abstract void preload(Context context);

        /** Opens the app (or page) the request names. */
        public abstract void request(Context context);
    }

    public abstract static class Builder {
        public abstract Builder setFrom(String from);

        public abstract Builder setRequestUrl(String requestUrl);

        public abstract Builder setPackage(String pkg);

        public abstract Builder setPage(String page);

        public abstract Builder setPath(String path);

        public abstract Builder setExtra(String extra);

        public abstract Builder putParams(String key, String value);

        public abstract Builder putStat(String key, String value);

        public abstract Builder putExtra(String key, String value);

        public abstract Builder setCallback(Callback callback);

        public abstract Builder signAsPlatform();

        public abstract Req build();
    }

    public abstract static class FromBuilder {
        public abstract FromBuilder setTraceId(String traceId);

        public abstract FromBuilder setScene(String scene);

        public abstract FromBuilder set(String key, String value);

        public abstract String build();
    }
}
