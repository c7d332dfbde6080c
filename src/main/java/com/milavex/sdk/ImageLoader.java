package com.milavex.sdk;

/** The image loader over a request queue; its listener hears about finished loads. */
public class ImageLoader {
    public final RequestExecutor executor;
    public final AdViewListener listener;

    public interface AdViewListener {
    }

    public ImageLoader(RequestExecutor executor, AdViewListener listener) {
        this.executor = executor;
        this.listener = listener;
    }
}
