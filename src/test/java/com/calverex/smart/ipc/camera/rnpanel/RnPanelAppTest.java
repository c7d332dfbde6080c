package com.calverex.smart.ipc.camera.rnpanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.bizbundle.initializer.BizBundleInitializer;
import com.calverex.smart.ipc.camera.rnpanel.activity.TRCTSmartCameraPanelActivity;
import com.calverex.smart.ipc.debugtool.api.IPCDebugToolService;
import com.calverex.smart.ipc.panel.api.AbsCameraPanelService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** The React Native camera panel route "rn_camera_panel", run through the host's UrlRouter. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RnPanelAppTest {
    private final List<String> entered = new ArrayList<>();

    private Activity route(int requestCode, boolean toNativePanel) {
        BizBundleInitializer.init(RuntimeEnvironment.getApplication(), null, null);
        debugTool(toNativePanel);
        MicroServiceManager.getInstance().registerService(AbsCameraPanelService.class.getName(), new AbsCameraPanelService() {
            @Override
            public void leavePanel(String devId, boolean ignoreDisconnect) {
            }

            @Override
            public void enterPanel(String target, Bundle bundle) {
                entered.add(target + ":" + bundle.getString("devId"));
            }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("devId", "cam1");
        UrlRouter.execute(new UrlBuilder(activity, "rn_camera_panel").putExtras(bundle).setRequestCode(requestCode));
        return activity;
    }

    private static void debugTool(boolean toNativePanel) {
        MicroServiceManager.getInstance().registerService(IPCDebugToolService.class.getName(), new IPCDebugToolService() {
            @Override
            public boolean isRnPanel2BlackPanel() {
                return toNativePanel;
            }
        });
    }

    @After
    public void tearDown() {
        debugTool(false);
    }

    @Test
    public void opensThePanelForAResultAndTellsThePanelService() {
        ShadowActivity.IntentForResult started = shadowOf(route(9, false)).getNextStartedActivityForResult();
        assertEquals(TRCTSmartCameraPanelActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(9, started.requestCode);
        assertEquals("cam1", started.intent.getStringExtra("devId"));
        assertEquals("[rn_camera_panel:cam1]", entered.toString());
    }

    @Test
    public void theDebugToolSendsTheRouteToTheNativePanelInstead() {
        Activity activity = route(9, true);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(1, entered.size());
    }
}
