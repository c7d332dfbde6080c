package com.zenlanex.smart.gzlminiapp.performance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenlanex.smart.gzlminiapp.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/** The performance overlay: opened with mini-app pages, showing the page metrics broadcast to it. */
@RunWith(RobolectricTestRunner.class)
public class WebPerformanceWindowServiceTest {
    @After
    public void tearDown() {
        PerformanceWindowManager.enabled = false;
        PerformanceWindowManager.count.set(0);
    }

    private static TextView text(View panel, int id) {
        return panel.findViewById(id);
    }

    @Test
    public void pageOpensThePanelWhichShowsBroadcastMetrics() {
        PerformanceWindowManager.enabled = true;
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        PerformanceWindowManager.openPerformanceWindow(page);
        Intent started = shadowOf(page).getNextStartedService();
        assertEquals(WebPerformanceWindowService.class.getName(), started.getComponent().getClassName());

        ServiceController<WebPerformanceWindowService> service = Robolectric.buildService(WebPerformanceWindowService.class, started).create();
        assertTrue(WebPerformanceWindowService.isRunning());
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
        View panel = views.get(views.size() - 1);
        assertNotNull(panel.findViewById(R.id.floating_view_container));

        long start = System.currentTimeMillis();
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(WebPerformanceWindowService.UPDATE_PERFORMANCE)
                .putExtra(WebPerformanceWindowService.PERFORMANCE_DATA, "FCP: 120ms\n")
                .putExtra(WebPerformanceWindowService.PERFORMANCE_EXT_DATA, "{\"WEB_ENV_ID\":\"env1\",\"WEB_START_PAGE_TIME\":" + start + "}"));
        app.sendBroadcast(new Intent(WebPerformanceWindowService.UPDATE_PERFORMANCE)
                .putExtra(WebPerformanceWindowService.UPDATE_PERFORMANCE_BIZ_DATA, true)
                .putExtra("WEB_ENV_ID", "env1").putExtra("launchData", "firstData").putExtra("launchDataTime", start + 300));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("FCP: 120ms\n", text(panel, R.id.tv_basic_index).getText().toString());
        assertTrue(text(panel, R.id.tv_app_index).getText().toString().startsWith("CPU: "));
        assertEquals("firstData:300ms\n", text(panel, R.id.tv_custom_index).getText().toString());

        PerformanceWindowManager.closePerformanceWindow(page); // the last page closes the panel
        assertEquals(WebPerformanceWindowService.class.getName(), shadowOf(page).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        assertFalse(WebPerformanceWindowService.isRunning());
    }

    @Test
    public void panelClosesWithItsPageAfterTheSettingIsTurnedOff() {
        PerformanceWindowManager.enabled = true;
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        PerformanceWindowManager.openPerformanceWindow(page);
        PerformanceWindowManager.enabled = false;
        PerformanceWindowManager.closePerformanceWindow(page);
        assertNotNull(shadowOf(page).getNextStoppedService());
    }

    @Test
    public void businessDataBeforeAPageStartIsNotShown() {
        ServiceController<WebPerformanceWindowService> service = Robolectric.buildService(WebPerformanceWindowService.class).create();
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
        View panel = views.get(views.size() - 1);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WebPerformanceWindowService.UPDATE_PERFORMANCE)
                .putExtra(WebPerformanceWindowService.UPDATE_PERFORMANCE_BIZ_DATA, true)
                .putExtra("WEB_ENV_ID", "env2").putExtra("launchData", "firstData").putExtra("launchDataTime", 5L));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", text(panel, R.id.tv_custom_index).getText().toString());
        service.destroy();
    }
}
