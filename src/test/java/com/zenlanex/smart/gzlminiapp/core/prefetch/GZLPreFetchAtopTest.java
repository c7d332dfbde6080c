package com.zenlanex.smart.gzlminiapp.core.prefetch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.GZLPreFetchBean;
import com.zenlanex.smart.gzlminiapp.core.view.GZLActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** Prefetching an API's data for a mini-app through the cloud request layer. */
@RunWith(RobolectricTestRunner.class)
public class GZLPreFetchAtopTest {
    private static MiniApp miniApp() {
        return GZLMiniAppManager.getInstance().createMiniApp("preApp", null, false, 0, null);
    }

    @Test
    public void servedAnswerReachesTheCallback() throws Exception {
        GZLActivityTest.write("atop/thing.m.panel.info_1.0.json", "{\"online\":true}");
        Object[] got = new Object[1];
        new GZLPreFetchAtop().request(new GZLPreFetchBean("thing.m.panel.info", "1.0", new HashMap<>(), null), miniApp(), r -> got[0] = r);
        assertTrue(((JSONObject) got[0]).getBooleanValue("online"));
    }

    @Test
    public void failedRequestAnswersNullAndMissingVersionAnswersNothing() {
        Object[] got = {"untouched"};
        new GZLPreFetchAtop().request(new GZLPreFetchBean("thing.m.not.served", "2.0", null, null), miniApp(), r -> got[0] = r);
        assertNull(got[0]);

        boolean[] called = {false};
        new GZLPreFetchAtop().request(new GZLPreFetchBean("thing.m.panel.info", null, null, null), miniApp(), r -> called[0] = true);
        assertFalse(called[0]);
    }

    @Test
    public void placeholdersTakeTheLaunchParameters() {
        MiniApp miniApp = miniApp();
        android.os.Bundle launch = new android.os.Bundle();
        launch.putString("deviceId", "dev-7");
        miniApp.setExtraBundle(launch);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("devId", "${deviceId}");
        data.put("size", 20);
        data.put("gone", "${absent}");
        Map<String, Object> params = new GZLPreFetchAtop().mappingData(data, miniApp);
        assertEquals(20, params.get("size"));
        assertFalse(params.containsKey("gone"));
        assertEquals("dev-7", params.get("devId"));
    }
}
