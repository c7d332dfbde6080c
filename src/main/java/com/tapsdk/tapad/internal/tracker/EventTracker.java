package com.tapsdk.tapad.internal.tracker;

import com.tapsdk.tapad.internal.network.HostRedirect;
import com.tapsdk.tapad.internal.network.json.UrlUtils;
import com.tapsdk.tapad.internal.utils.TapADLogger;
import com.tapsdk.tapad.model.entities.DynamicHeader;
import com.tapsdk.tapad.model.entities.InteractionInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Calls an ad's monitor URLs (impression, click, deep-link result) in the background with GET,
 * adding the given query params and the ad's dynamic headers. Failures are only logged.
 */
public class EventTracker {
    private static final EventTracker instance = new EventTracker();
    public final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new HostRedirect()).build();
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static EventTracker getInstance() {
        return instance;
    }

    public void sendMonitor(String url, Map<String, Object> params, List<DynamicHeader> headers) {
        if (url != null && url.length() > 0) {
            sendMonitor(Collections.singletonList(url), params, headers);
        }
    }

    public void sendMonitor(final List<String> urls, final Map<String, Object> params, final List<DynamicHeader> headers) {
        if (urls == null || urls.isEmpty()) {
            return;
        }
        final Map<String, String> headerMap = UrlUtils.buildDynamicHeaders(headers);
        for (final String url : urls) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        Request.Builder builder = new Request.Builder().url(params == null ? url : UrlUtils.appendQueryParams(url, params));
                        for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                            builder.header(entry.getKey(), entry.getValue());
                        }
                        try (Response response = client.newCall(builder.build()).execute()) {
                            TapADLogger.d("monitor " + response.code() + " " + url);
                        }
                    } catch (Throwable e) {
                        TapADLogger.w("monitor fail " + url + ": " + e.getMessage());
                    }
                }
            });
        }
    }

    public void sendInteractionMonitor(List<String> urls, InteractionInfo interactionInfo, List<DynamicHeader> headers) {
        Map<String, Object> params = new HashMap<>();
        if (interactionInfo != null) {
            params.put("interaction_type", interactionInfo.interactionType);
        }
        sendMonitor(urls, params, headers);
    }

    public void sendSuccessMonitor(List<String> urls, Map<String, Object> params, List<DynamicHeader> headers) {
        sendMonitor(urls, params, headers);
    }

    public void sendFailMonitor(List<String> urls, Map<String, Object> params, String error, List<DynamicHeader> headers) {
        Map<String, Object> all = new HashMap<>();
        if (params != null) {
            all.putAll(params);
        }
        if (error != null) {
            all.put("error", error);
        }
        sendMonitor(urls, all.isEmpty() ? null : all, headers);
    }
}
