package com.zenlanex.smart.gzlminiapp.core.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.calverex.android.universal.base.TUNIEventBus;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.callback.IApiResultCallback;
import com.zenlanex.smart.gzlminiapp.core.interceptor.GZLKitWhiteInterceptor;
import com.zenlanex.smart.gzlminiapp.core.view.GZLActivityTest;
import com.zenlanex.smart.gzlminiapp.webview.service.GZLServiceEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The native API bridge: plug-in calls through the interceptors, the kit whitelist, events. */
@RunWith(RobolectricTestRunner.class)
public class ApiChannelTest {
    private MiniApp miniApp;
    private final List<String> results = new ArrayList<>();
    private final IApiResultCallback<String> callback = new IApiResultCallback<String>() {
        public void onSuccess(String result, String id) { results.add(id + " ok " + result); }
        public void onFail(String error, String id) { results.add(id + " fail " + error); }
    };

    @Before
    public void setUp() throws Exception {
        GZLActivityTest.writeCloudApp();
        miniApp = GZLMiniAppManager.getInstance().createMiniApp("cloudApp", "c1", false, 1, null);
        miniApp.setExtraBundle(new Bundle());
        miniApp.setMiniAppInfo(new com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo("cloudApp", "1.0.2", "Cloud"));
    }

    @Test
    public void universalApiReachesThePlugInAndSyncCallsAnswerDirectly() throws Exception {
        miniApp.universalApi("cloudApp", "TUNILocationManager", "coordinateWGS84ToGCJ02", "{\"latitude\":2,\"longitude\":3}", "7", callback);
        assertEquals("[7 ok {\"data\":{\"latitude\":2.0,\"longitude\":3.0}}]", results.toString());
        assertEquals("{\"data\":{\"latitude\":4.0,\"longitude\":5.0}}",
                miniApp.universalApiSync("cloudApp", "TUNILocationManager", "coordinateGCJ02ToWGS84", "{\"latitude\":4,\"longitude\":5}"));
        miniApp.universalApi("cloudApp", "NoKit", "x", null, "8", callback);
        assertTrue(results.get(1).startsWith("8 fail") && results.get(1).contains("10034"));
    }

    @Test
    public void kitWhitelistRefusesOtherMiniApps() throws Exception {
        GZLActivityTest.write("kit_white_list.json",
                "{\"kitWhitelistInfoList\":[{\"moduleName\":\"TUNILocationManager\",\"methodName\":\"getMapList\",\"miniprogramIds\":[\"otherApp\"]}]}");
        GZLKitWhiteInterceptor.requestKitWhiteList();
        miniApp.universalApi("cloudApp", "TUNILocationManager", "getMapList", "", "9", callback);
        assertTrue(results.toString(), results.get(0).startsWith("9 fail") && results.get(0).contains("10027"));
        assertTrue(miniApp.universalApiSync("cloudApp", "TUNILocationManager", "getMapList", "").contains("10027"));
        GZLActivityTest.write("kit_white_list.json", "{\"kitWhitelistInfoList\":[]}");
        GZLKitWhiteInterceptor.requestKitWhiteList();
    }

    @Test
    public void plugInEventsReachTheLogicAfterRegistration() throws Exception {
        GZLServiceEnvironment<?, ?> env = (GZLServiceEnvironment<?, ?>) miniApp.getJsEnv();
        miniApp.registerEventChannel();
        TUNIEventBus.sendEvent(miniApp.getPluginUniContext(), "doorOpened", "{\"id\":1}");
        assertTrue(env.getEvents().toString(), env.getEvents().toString().contains("event:doorOpened"));
        miniApp.unregisterEventChannel();
        TUNIEventBus.sendEvent(miniApp.getPluginUniContext(), "doorClosed", null);
        assertTrue(!env.getEvents().toString().contains("doorClosed"));
    }
}
