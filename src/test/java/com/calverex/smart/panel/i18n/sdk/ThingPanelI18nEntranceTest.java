package com.calverex.smart.panel.i18n.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.optimus.sdk.ThingOptimusSdk;
import com.calverex.smart.panel.i18n.api.model.I18nRequestParam;

import org.junit.Test;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Panel texts through the entrance: the SDK's cached texts per product, and the refresh it forwards. */
public class ThingPanelI18nEntranceTest {
    @Test
    public void cachedTextsPerProductAndRefreshForwarded() {
        Map<String, Map<String, Object>> texts = new HashMap<>();
        texts.put("en", Collections.singletonMap("dp_switch", "Switch"));
        ThingOptimusSdk.panelTexts.put("p1", texts);
        assertEquals("Switch", ThingPanelI18nEntrance.getInstance().getI18nMap(new I18nRequestParam("p1", "1.0")).get("en").get("dp_switch"));
        assertTrue(ThingPanelI18nEntrance.getInstance().getI18nMap(new I18nRequestParam("p2", "1.0")).isEmpty());
        String[] error = new String[1];
        ThingPanelI18nEntrance.getInstance().updateI18n(new I18nRequestParam("p1", "1.0"), new IThingResultCallback<Object>() {
            public void onSuccess(Object result) { }

            public void onError(String code, String msg) { error[0] = code; }
        });
        assertEquals("NOT_SERVED", error[0]);
    }
}
