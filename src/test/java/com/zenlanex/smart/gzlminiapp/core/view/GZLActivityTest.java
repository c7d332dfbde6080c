package com.zenlanex.smart.gzlminiapp.core.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.solvivik.smart.homemanager.activity.HomeManagerTest;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.user.UserCentreTests;
import com.solvivik.smart.view.IpcAdPopupView;
import com.solvivik.tuya.R;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.zenlanex.smart.gzlminiapp.webview.service.GZLServiceEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** Opening a mini-app from a local package folder, from the app's ad popup, and its bridge calls. */
@RunWith(RobolectricTestRunner.class)
public class GZLActivityTest {

    private static final String POINT = "{\"latitude\":1.5,\"longitude\":2.5}";

    /** A line of logic calling the project's location plug-in; a point outside China answers with itself. */
    public static String locate(String callbackId) {
        return "universalApi(\"TUNILocationManager\", \"coordinateWGS84ToGCJ02\", " + POINT + ", \"" + callbackId + "\")\n";
    }

    /** The logic's record of the answer to {@link #locate}. */
    public static String located(String callbackId) {
        return "(apiResult, [" + callbackId + ", success, {\"data\":" + POINT + "}])";
    }

    public static void write(String path, String text) throws Exception {
        File file = new File(GZLWrapper.getPackageDir(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes());
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
        }
        assertTrue(done.getAsBoolean());
    }

    /** A package "cloudApp" (entry code YOUR_MINI_APP_UNIQUE_CODE) whose logic asks for the current home and calls a module nobody has. */
    public static void writeCloudApp() throws Exception {
        write("entry_codes.json", "{\"YOUR_MINI_APP_UNIQUE_CODE\":{\"miniprogramId\":\"cloudApp\",\"channelId\":\"c1\"}}");
        write("cloudApp/app.json", "{\"name\":\"Cloud\",\"version\":\"1.0.2\",\"pages\":[\"pages/index\",\"pages/more\"]}");
        write("cloudApp/pages/index.html", "<html></html>");
        write("cloudApp/app-service.js", "// logic\nuniversalApi(\"TUNIHomeDataManager\", \"getCurrentHomeInfo\", \"\", \"cb1\");\n"
                + "universalApi(\"NoKit\", \"x\", \"\", \"cb2\");\n");
    }

    /** The first WebView in the view tree under [view]. */
    public static WebView findWebView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void adPopupClickOpensTheMiniAppAndItsLogicReachesTheProjectsPlugIns() throws Exception {
        UserCentreTests.signIn();
        TuyaApiManager.getInstance().changeHome(HomeManagerTest.createHome("Flat", "Hall"));
        writeCloudApp();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        View image = new View(host);
        image.setId(R.id.ivImage);
        new IpcAdPopupView(host, "http://img").onClick(image);

        ShadowActivity shadow = shadowOf(host);
        Intent[] page = new Intent[1];
        waitFor(() -> {
            Intent next = shadow.getNextStartedActivity();
            if (next != null && GZLActivity.class.getName().equals(next.getComponent().getClassName())) page[0] = next;
            return page[0] != null;
        });
        assertEquals("security_cloud_service", page[0].getStringExtra("categoryCode"));
        assertEquals("pages/index", page[0].getStringExtra("path"));
        MiniApp miniApp = GZLMiniAppManager.getInstance().getMiniApp("cloudApp", "");
        assertEquals("Cloud", miniApp.getMiniAppName());
        GZLServiceEnvironment<?, ?> env = (GZLServiceEnvironment<?, ?>) miniApp.getJsEnv();
        waitFor(() -> env.isServiceLoaded());
        waitFor(() -> env.getEvents().toString().contains("cb2, fail"));
        String events = env.getEvents().toString();
        assertTrue(events, events.contains("(apiResult, [cb1, success, {\"data\":{") && events.contains("\"homeName\":\"Flat\""));
        assertTrue(events, events.contains("(apiResult, [cb2, fail, {\"errorCode\":\"10034\""));

        org.robolectric.android.controller.ActivityController<GZLActivity> controller = Robolectric.buildActivity(GZLActivity.class, page[0]).setup();
        GZLActivity activity = controller.get();
        WebView webView = findWebView(activity.findViewById(android.R.id.content));
        assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith("cloudApp/pages/index.html"));
        assertTrue(MiniAppStackUtil.instance("cloudApp", "").isFirstPage(activity));
        assertSame(activity, miniApp.getCurrentActivity());
        controller.pause().stop().destroy(); // closing the first page unloads the mini-app
        assertTrue(miniApp.isRelease());
        assertNull(GZLMiniAppManager.getInstance().getMiniApp("cloudApp", ""));
    }

    @Test
    public void withoutPackageTheLoadingPageShowsTheError() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.zenlanex.smart.gzlminiapp.core.utils.GZLLoadingUtil.getInstance()
                .openMiniAppWithDefaultCheck(host, new android.os.Bundle(GZLMiniAppUtilBundle.of("missingApp")));
        Intent[] loading = new Intent[1];
        waitFor(() -> loading[0] != null || (loading[0] = shadowOf(host).getNextStartedActivity()) != null);
        assertEquals(GZLLoadingActivity.class.getName(), loading[0].getComponent().getClassName());
        GZLLoadingActivity page = Robolectric.buildActivity(GZLLoadingActivity.class, loading[0]).setup().get();
        waitFor(() -> page.retry.getVisibility() == View.VISIBLE);
        assertTrue(page.message.getText().toString().contains("10004"));
        assertNull(GZLMiniAppManager.getInstance().getMiniApp("missingApp", ""));
    }

    static class GZLMiniAppUtilBundle {
        static android.os.Bundle of(String id) {
            android.os.Bundle b = new android.os.Bundle();
            b.putString("miniAppId", id);
            return b;
        }
    }
}
