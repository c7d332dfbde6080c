// Stand-in for the mediation settings AnyThink's (TopOn) server gives the SDK for a placement: which
// custom network adapter (class name) serves it and that ad source's parameters, which reach the
// adapter as its server extras. The adapter is loaded by its class name, as the SDK does.
package com.anythink.core.api;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.function.Consumer;

public final class ATMediation {
    /**
     * The settings, set by a run or a test: {"placement id": {"adapter": "class name", "params":
     * {...}}}. Unset, or a placement it does not name, is served by the stand-in's own ad.
     */
    public static final String PROPERTY = "anythink.mediation";

    public final ATBaseAdAdapter adapter;
    public final Map<String, Object> serverExtras = new HashMap<>();
    private String error;

    private ATMediation(JSONObject source, Class<? extends ATBaseAdAdapter> format) {
        String name = source.optString("adapter");
        Object instance = null;
        try {
            instance = Class.forName(name).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            error = "custom adapter " + name + " not found";
        }
        if (instance != null && !format.isInstance(instance)) {
            error = name + " is no " + format.getSimpleName();
        }
        adapter = error == null ? (ATBaseAdAdapter) instance : null;
        JSONObject params = source.optJSONObject("params");
        for (Iterator<String> keys = params == null ? null : params.keys(); keys != null && keys.hasNext(); ) {
            String key = keys.next();
            serverExtras.put(key, params.opt(key));
        }
    }

    /** The custom network the settings name for this placement, or null when they name none. */
    public static ATMediation forPlacement(String placementId, Class<? extends ATBaseAdAdapter> format) {
        String settings = System.getProperty(PROPERTY, "");
        try {
            JSONObject source = settings.isEmpty() ? null : new JSONObject(settings).optJSONObject(placementId);
            return source == null ? null : new ATMediation(source, format);
        } catch (JSONException e) {
            throw new IllegalArgumentException(PROPERTY + " is no JSON object: " + settings, e);
        }
    }

    /**
     * Asks the adapter for an ad, as the mediation does: its cached ads go to loaded, its error (or
     * the adapter that could not be loaded) to failed.
     */
    public void load(Context context, Map<String, Object> localExtras, Consumer<BaseAd[]> loaded, Consumer<AdError> failed) {
        if (adapter == null) {
            failed.accept(new AdError("", error));
            return;
        }
        adapter.internalLoad(context, serverExtras, localExtras, new ATCustomLoadListener() {
            @Override
            public void onAdDataLoaded() {
            }

            @Override
            public void onAdCacheLoaded(BaseAd... ads) {
                loaded.accept(ads);
            }

            @Override
            public void onAdLoadError(String code, String message) {
                failed.accept(new AdError(code, message));
            }
        });
    }
}
