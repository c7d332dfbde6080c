package com.zenlanex.smart.gzlminiapp.ide;

import static org.junit.Assert.assertTrue;

import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.view.GZLActivityTest;
import com.zenlanex.smart.gzlminiapp.ide.impl.GZLIDEV8RemoteEnvironment;
import com.zenlanex.smart.gzlminiapp.ide.impl.JsonRPC2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CopyOnWriteArrayList;

/** Remote IDE debugging: the IDE's runtime calls native APIs through the bridge and gets results and events over JSON-RPC. */
@RunWith(RobolectricTestRunner.class)
public class GZLIDEV8RemoteEnvironmentTest {
    @Test
    public void ideCallsReachTheBridgeAndResultsGoBackOverJsonRpc() throws Exception {
        CopyOnWriteArrayList<String> ide = new CopyOnWriteArrayList<>();
        JsonRPC2.setTransport(message -> { ide.add(message); return kotlin.Unit.INSTANCE; });
        try {
            MiniApp miniApp = GZLMiniAppManager.getInstance().createMiniApp("ideApp", null, false, 0, null);
            miniApp.setExtraBundle(new android.os.Bundle());
            GZLIDEV8RemoteEnvironment env = new GZLIDEV8RemoteEnvironment();
            boolean[] created = {false};
            env.createJSRuntime(miniApp, ok -> created[0] = true);
            GZLActivityTest.waitFor(() -> created[0]);
            env.injectMiniAppInfo(new MiniAppInfo("ideApp", "1.0", "IDE"));

            env.getJsBridge().universalApi("TUNILocationManager", "coordinateWGS84ToGCJ02", "{\"latitude\":1.5,\"longitude\":2.5}", "function_id_7");
            GZLActivityTest.waitFor(() -> ide.stream().anyMatch(m -> m.contains("\"method\":\"triggerCallbackForRNApi\"") && m.contains("\"funcId\":7")));
            assertTrue(ide.toString(), ide.stream().anyMatch(m -> m.contains("\"funcId\":7") && m.contains("success") && m.contains("latitude")));

            env.appOnShow(null);
            assertTrue(ide.get(ide.size() - 1).contains("\"method\":\"appOnShow\""));
        } finally {
            JsonRPC2.setTransport(null);
        }
    }
}
