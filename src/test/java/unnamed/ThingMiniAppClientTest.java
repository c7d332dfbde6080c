package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager;
import com.zenlanex.smart.gzlminiapp.core.view.GZLActivity;
import com.zenlanex.smart.gzlminiapp.core.view.GZLActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The host clients: QR codes and camera routes reach the container; clear cache; debug switches. */
@RunWith(RobolectricTestRunner.class)
public class ThingMiniAppClientTest {
    @Test
    public void qrCodeOpensTheMiniAppThroughTheHostRouterAndClearCacheClosesIt() throws Exception {
        GZLActivityTest.writeCloudApp();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // the app's start (App.onCreate -> TuyaApi.init) ran the container's pipeline
        _ThingMiniAppClient.Companion.getInstance().openMiniAppByQrcode(host, "tuyaSmart--miniApp?url=godzilla://cloudApp/pages/index", null);
        Intent[] page = new Intent[1];
        GZLActivityTest.waitFor(() -> {
            Intent next = shadowOf(host).getNextStartedActivity();
            if (next != null && GZLActivity.class.getName().equals(next.getComponent().getClassName())) page[0] = next;
            return page[0] != null;
        });
        assertEquals("cloudApp", page[0].getStringExtra("miniAppId"));
        org.robolectric.android.controller.ActivityController<GZLActivity> controller = Robolectric.buildActivity(GZLActivity.class, page[0]).setup();
        assertEquals("Cloud", com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager.getInstance().getMiniApp("cloudApp", "").getMiniAppName());

        _ThingMiniAppClient.Companion.getInstance().clearCache();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void otherTargetsStayWithTheHostAndDebugSwitchIsStored() {
        UrlBuilder[] missed = new UrlBuilder[1];
        UrlRouter.setRouteEventListener((code, builder) -> missed[0] = builder);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        _ThingMiniAppClient.Companion.getInstance().openMiniAppByQrcode(host, "tuyaSmart--deviceDetail?devId=1", null);
        assertEquals("deviceDetail", missed[0].target);
        assertNull(shadowOf(host).getNextStartedActivity());
        _ThingMiniAppDebugClient.Companion.getInstance().vConsoleDebugEnable(true);
        assertTrue(GZLStorageManager.getConfigCacheManager().isJSConsoleEnable());
        assertNull(_ThingMiniAppDebugClient.Companion.getInstance().getMiniAppContainerVersion());
    }
}
