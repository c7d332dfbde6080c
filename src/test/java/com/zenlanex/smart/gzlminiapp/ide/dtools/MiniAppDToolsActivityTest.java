package com.zenlanex.smart.gzlminiapp.ide.dtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The developer tools: switches in the settings dialog and a debug JS SDK take effect in the container and mark their entry. */
@RunWith(RobolectricTestRunner.class)
public class MiniAppDToolsActivityTest {
    @After
    public void tearDown() {
        GZLDebugUtil.setNewLauncher(null);
        GZLDebugUtil.setDebugJssdkUrl(null);
        GZLDebugUtil.setDebugJssdkVersion(null);
    }

    @Test
    public void settingsAndJsSdkDialogsApplyTheirChoices() {
        MiniAppDToolsActivity activity = Robolectric.buildActivity(MiniAppDToolsActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.iv_setting_selected).getVisibility());

        activity.findViewById(R.id.dtools_btn_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DToolsSettingFragment settings = (DToolsSettingFragment) activity.getSupportFragmentManager().findFragmentByTag("DToolsSettingFragment");
        assertTrue(settings.getBinding().dtoolsNewLauncherDefault.isChecked());
        settings.getBinding().dtoolsNewLauncherEnable.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.TRUE, GZLDebugUtil.useNewLauncher());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_setting_selected).getVisibility());
        settings.getBinding().dtoolsNewLauncherDefault.performClick();
        assertNull(GZLDebugUtil.useNewLauncher());

        activity.findViewById(R.id.dtools_btn_jssdk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DToolsJSSDKFragment jssdk = (DToolsJSSDKFragment) activity.getSupportFragmentManager().findFragmentByTag("DToolsJSSDKFragment");
        jssdk.url.setText("http://127.0.0.1/jssdk.tar.gz");
        jssdk.version.setText("9.9.9");
        jssdk.getView().findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("9.9.9", GZLDebugUtil.getJssdkVersion());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_jssdk_selected).getVisibility());
    }

    @Test
    public void clearAllUnmarksTheSettings() {
        MiniAppDToolsActivity activity = Robolectric.buildActivity(MiniAppDToolsActivity.class).setup().get();
        DToolsViewModel viewModel = new ViewModelProvider(activity).get(DToolsViewModel.class);
        viewModel.postUseNewLauncher(true);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_setting_selected).getVisibility());
        viewModel.clearAll();
        assertEquals(View.GONE, activity.findViewById(R.id.iv_setting_selected).getVisibility());
    }
}
