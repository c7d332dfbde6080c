// Stand-in for the Alimama Tanx ad SDK (com.alimm.tanx): in-memory, no network of its own; requests are answered from the caller's input.
package com.alimm.tanx.core.net.okhttp;

import android.os.Handler;
import android.os.Looper;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** The SDK's shared OkHttp client, its main-thread handler and the keys of running one-at-a-time requests. */
public class OkHttpClientHolder {
    private static volatile OkHttpClientHolder instance;
    public final OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Set<String> runningKeys = ConcurrentHashMap.newKeySet();

    public static OkHttpClientHolder getInstance() {
        if (instance == null) {
            synchronized (OkHttpClientHolder.class) {
                if (instance == null) instance = new OkHttpClientHolder();
            }
        }
        return instance;
    }
}
