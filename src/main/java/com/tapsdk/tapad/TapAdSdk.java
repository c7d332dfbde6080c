package com.tapsdk.tapad;

import android.content.Context;

import com.tapsdk.tapad.internal.crash.CrashHandler;
import com.tapsdk.tapad.internal.crypto.CryptoStrategy;
import com.tapsdk.tapad.internal.crypto.DecryptInterceptor;
import com.tapsdk.tapad.internal.crypto.EncryptInterceptor;
import com.tapsdk.tapad.internal.network.HttpClient;
import com.tapsdk.tapad.internal.network.events.NetworkEventListener;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Entry point: init once with the media config, then load ads through TapAdManager.get().
 */
public class TapAdSdk {
    public static final String AD_SERVER = "https://adserver.example";
    public static final String MATERIAL_SERVER = "https://material.example";

    private static final TapAdSdk instance = new TapAdSdk();
    private final Map<String, HttpClient> clients = new HashMap<>();

    public static TapAdSdk getInstance() {
        return instance;
    }

    public static void init(Context context, TapAdConfig config) {
        AppContext.context = context.getApplicationContext();
        TapAdManager.get().appContext = AppContext.context;
        TapAdManager.get().tapAdConfig = config;
        synchronized (instance.clients) {
            instance.clients.clear();
        }
        if (Thread.getDefaultUncaughtExceptionHandler() != CrashHandler.getInstance()) {
            CrashHandler.getInstance().init(config);
        }
    }

    /**
     * "TapAdSDK" talks to the ad server with encrypted bodies (the key is the first 32 characters of
     * the media key); any other name talks to the material server in plain JSON.
     */
    public HttpClient getHttpClient(String name) {
        synchronized (clients) {
            HttpClient client = clients.get(name);
            if (client == null) {
                OkHttpClient.Builder builder = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS);
                String baseUrl = MATERIAL_SERVER;
                TapAdConfig config = TapAdManager.get().tapAdConfig;
                if ("TapAdSDK".equals(name) && config != null) {
                    CryptoStrategy strategy = new CryptoStrategy(1, config.mMediaKey.substring(0, 32),
                            "{\"alg\":\"AES-CBC\"}", "{\"media_id\":" + config.mMediaId + "}");
                    builder.addInterceptor(new EncryptInterceptor(strategy)).addInterceptor(new DecryptInterceptor(strategy))
                            .eventListener(new NetworkEventListener());
                    baseUrl = AD_SERVER;
                }
                client = new HttpClient.HttpClientBuilder().baseUrl(baseUrl).client(builder.build()).build();
                clients.put(name, client);
            }
            return client;
        }
    }
}
