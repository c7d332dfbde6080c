// Stand-in for the smart-home cloud SDK (com.calverex): optional SDK parts, looked up by interface
package com.calverex.smart.optimus.sdk;

import android.app.Application;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.panel.i18n.api.IPanelI18n;
import com.calverex.smart.panel.i18n.api.model.I18nRequestParam;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ThingOptimusSdk {
    private static Application application;
    private static final Map<Class<?>, Object> managers = new ConcurrentHashMap<>();

    /** Panel texts: kept per product; the cloud that would refresh them is not served. */
    public static final Map<String, Map<String, Map<String, Object>>> panelTexts = new ConcurrentHashMap<>();

    static {
        managers.put(IPanelI18n.class, new IPanelI18n() {
            @Override
            public Map<String, Map<String, Object>> getI18nMap(I18nRequestParam param) {
                Map<String, Map<String, Object>> texts = panelTexts.get(param.productId);
                return texts == null ? new HashMap<>() : texts;
            }

            @Override
            public void updateI18n(I18nRequestParam param, IThingResultCallback<Object> callback) {
                callback.onError("NOT_SERVED", "panel i18n cloud is not served");
            }
        });
    }

    public static void init(Application app) {
        application = app;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getManager(Class<T> clz) {
        return (T) managers.get(clz);
    }

    public static <T> void registerManager(Class<T> clz, T manager) {
        managers.put(clz, manager);
    }
}
