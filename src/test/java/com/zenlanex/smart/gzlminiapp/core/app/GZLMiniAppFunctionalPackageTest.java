package com.zenlanex.smart.gzlminiapp.core.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck;
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult;
import com.zenlanex.smart.gzlminiapp.core.config.GZLMiniAppConfigManager;
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType;
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager;
import com.zenlanex.smart.gzlminiapp.core.download.GZLPkgDownloadManagerTest;
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils;
import com.zenlanex.smart.gzlminiapp.core.view.GZLActivityTest;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.zenlanex.smart.gzlminiapp.webview.service.GZLServiceEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

/** Function sub-apps of a mini-app: resolved from its config, their packages fetched, checked and run in its runtime. */
@RunWith(RobolectricTestRunner.class)
public class GZLMiniAppFunctionalPackageTest {
    private final MockWebServer server = new MockWebServer();
    private KeyPair keys;

    @Before
    public void setUp() throws Exception {
        server.start();
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        keys = generator.generateKeyPair();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** A host "hostApp" whose config has the function page "fnPage" served by "fnApp", served from the mock server. */
    private MiniApp host(byte[] pkg, String sign) throws Exception {
        server.enqueue(new MockResponse().setBody(new Buffer().write(pkg)));
        String key = Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
        GZLActivityTest.write("fnApp/info.json", "{\"miniProgramId\":\"fnApp\",\"versionCode\":\"1.2.0\","
                + "\"functionalInfoVO\":{\"codeDownloadUrl\":\"" + server.url("/fn.tar.gz") + "\",\"sign\":\"" + sign + "\",\"randomNumber\":\"f1\"},"
                + "\"checkInfoVO\":{\"publicKey\":\"" + key + "\"}}");
        GZLActivityTest.write("hostApp/app.json", "{\"pages\":[\"pages/index\"],\"functionalPages\":{\"fnPage\":{\"appId\":\"fnApp\"}}}");
        MiniApp miniApp = GZLMiniAppManager.getInstance().createMiniApp("hostApp", null, false, 0, null);
        miniApp.setExtraBundle(new android.os.Bundle());
        boolean[] created = {false};
        miniApp.getJsEnv().createJSRuntime(miniApp, ok -> created[0] = true);
        GZLActivityTest.waitFor(() -> created[0]);
        miniApp.setMiniAppInfo(new MiniAppInfo("hostApp", "1.0", "Host"));
        miniApp.setConfig(GZLMiniAppConfigManager.parseJson(new File(GZLWrapper.getPackageDir(), "hostApp/app.json")));
        return miniApp;
    }

    @SuppressWarnings("unchecked")
    private static GZLCheckResult<Integer> downloadAndRun(MiniApp miniApp) throws Exception {
        BaseEntranceCheck.CheckBuilder builder = BaseEntranceCheck.CheckBuilder.newBuilder(miniApp);
        return (GZLCheckResult<Integer>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> GZLMiniAppFunctionalPackage.instance().downloadAndRun(builder, continuation));
    }

    @Test
    public void functionAppIsFetchedCheckedAndItsLogicRun() throws Exception {
        byte[] pkg = GZLPkgDownloadManagerTest.targz("app-service.json", "{\"scripts\":[\"fn.js\"]}",
                "fn.js", GZLActivityTest.locate("cbFn"));
        MiniApp miniApp = host(pkg, GZLPkgDownloadManagerTest.sign(keys.getPrivate(), pkg, "f1"));

        GZLMiniAppFunctionalPackage.instance().fetchFunctionEntryInfo(miniApp);
        assertEquals("fnApp", miniApp.getMiniFunctionApp("fnPage").getAppId());
        downloadAndRun(miniApp);

        GZLActivityTest.waitFor(miniApp::isFunctionLogicJSLoaded);
        GZLServiceEnvironment<?, ?> env = (GZLServiceEnvironment<?, ?>) miniApp.getJsEnv();
        GZLActivityTest.waitFor(() -> env.getEvents().toString().contains(GZLActivityTest.located("cbFn")));
        MiniAppInfo stored = GZLStorageManager.getMiniAppInfoByVersion(ResourceDownloadType.FUNCTIONAL, "fnApp", "", "1.2.0");
        assertNotNull(stored);
        assertEquals("f1", stored.getFunctionalInfoVO().getRandomNumber());
    }

    @Test
    public void failingFunctionScriptStillLetsTheRestRunAndThePageLoad() throws Exception {
        byte[] pkg = GZLPkgDownloadManagerTest.targz("app-service.json", "{\"scripts\":[\"old.js\",\"fn.js\"]}",
                "old.js", "removedApi()\n", "fn.js", GZLActivityTest.locate("cbFnAfterFail"));
        MiniApp miniApp = host(pkg, GZLPkgDownloadManagerTest.sign(keys.getPrivate(), pkg, "f1"));

        GZLMiniAppFunctionalPackage.instance().fetchFunctionEntryInfo(miniApp);
        downloadAndRun(miniApp);

        // the function page waits for this before it loads
        GZLActivityTest.waitFor(miniApp::isFunctionLogicJSLoaded);
        GZLServiceEnvironment<?, ?> env = (GZLServiceEnvironment<?, ?>) miniApp.getJsEnv();
        GZLActivityTest.waitFor(() -> env.getEvents().toString().contains(GZLActivityTest.located("cbFnAfterFail")));
    }

    @Test
    public void badlySignedFunctionPackageIsNotRun() throws Exception {
        byte[] pkg = GZLPkgDownloadManagerTest.targz("app-service.json", "{\"scripts\":[]}");
        MiniApp miniApp = host(pkg, GZLPkgDownloadManagerTest.sign(keys.getPrivate(), "other".getBytes(), "f1"));

        GZLMiniAppFunctionalPackage.instance().fetchFunctionEntryInfo(miniApp);
        downloadAndRun(miniApp);

        GZLActivityTest.waitFor(() -> GZLMiniAppTrackUtils.getEvents().stream().anyMatch(e -> e.getName().equals("function_sign_fail")));
        assertFalse(miniApp.isFunctionLogicJSLoaded());
        assertTrue(GZLStorageManager.getMiniAppInfoByVersion(ResourceDownloadType.FUNCTIONAL, "fnApp", "", "1.2.0") == null);
    }
}
