package com.solvivik.smart.user.settings;

import static com.solvivik.smart.user.UserCentreTests.clickInDialog;
import static com.solvivik.smart.user.UserCentreTests.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.solvivik.module.user.R;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.user.FlashActivity;
import com.solvivik.smart.user.UserCentreTests;
import com.solvivik.smart.user.accout.activity.AccountSecurityActivity;
import com.solvivik.smart.user.accout.activity.TimeZoneActivity;
import com.solvivik.smart.user.settings.activity.NetworkDiagnosticActivity;
import com.solvivik.smart.user.settings.activity.SettingActivity;
import com.solvivik.smart.user.user.activity.AboutAppActivity;
import com.solvivik.smart.utils.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;

/** The settings page opened by its route, with the SDK stand-in signed in. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private User user;

    @Before
    public void setUp() throws Exception {
        user = UserCentreTests.signIn();
        user.setTimezoneId("Asia/Tokyo");
    }

    private SettingActivity open() {
        ARouter.getInstance().build("/user/setting").navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private String next(SettingActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void rowsShowTheUsersSettingsAndOpenTheirPages() {
        SettingActivity activity = open();
        assertEquals(string(R.string.setting), ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("GMT+09:00 Asia/Tokyo", activity.binding.timeZoneText.getText().toString());
        assertEquals(string(R.string.setting_language_english), activity.binding.languageText.getText().toString());
        activity.binding.timeZoneLayout.performClick();
        assertEquals(TimeZoneActivity.class.getName(), next(activity));
        activity.binding.accountSecurityLayout.performClick();
        assertEquals(AccountSecurityActivity.class.getName(), next(activity));
        activity.binding.netDiagnosticsLayout.performClick();
        assertEquals(NetworkDiagnosticActivity.class.getName(), next(activity));
        activity.binding.updateLayout.performClick();
        assertEquals(AboutAppActivity.class.getName(), next(activity));
        assertFalse(activity.binding.areaText.getText().toString().isEmpty());
        activity.binding.soundLayout.performClick();
        assertTrue(SharedPreferenceUtil.getInstance().get("sound", false));
    }

    @Test
    public void switchingLanguageStoresItAndRestartsThroughFlash() {
        SettingActivity activity = open();
        activity.binding.languageLayout.performClick();
        clickInDialog(string(R.string.setting_language_english));
        // English is already the language: only a toast
        assertEquals(string(R.string.setting_current_language_english), UserCentreTests.lastToast());
        activity.binding.languageLayout.performClick();
        clickInDialog(string(R.string.setting_language_china));
        assertEquals("zh", SharedPreferenceUtil.getInstance().get("language", "en"));
        Intent flash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FlashActivity.class.getName(), flash.getComponent().getClassName());
        assertEquals(1, flash.getIntExtra(Constant.typeKey, 0));
    }

    @Test
    public void clearingTheCacheEmptiesItsSize() throws Exception {
        try (FileWriter w = new FileWriter(new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk"))) {
            w.write("0123456789");
        }
        SettingActivity activity = open();
        assertFalse(activity.binding.cacheText.getText().toString().isEmpty());
        activity.binding.cacheLayout.performClick();
        clickInDialog(string(com.solvivik.tuya.R.string.confirm));
        assertEquals("", activity.binding.cacheText.getText().toString());
        assertFalse(new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk").exists());
    }

    @Test
    public void withoutSdkLogsUploadSaysThereAreNone() throws Exception {
        SettingActivity activity = open();
        activity.binding.updateLogLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(string(com.solvivik.tuya.R.string.device_network_no_log), UserCentreTests.lastToast());
    }

    @Test
    public void logOutSignsOutAndReturnsToTheWelcomePage() {
        SettingActivity activity = open();
        activity.binding.logoutButton.performClick();
        clickInDialog(string(com.solvivik.tuya.R.string.confirm));
        assertNull(ThingHomeSdk.getUserInstance().getUser());
        assertEquals(Long.valueOf(-1L), SharedPreferenceUtil.getInstance().get("home_id", 0L));
        assertTrue(activity.isFinishing());
    }
}
