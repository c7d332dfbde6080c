package com.solvivik.smart.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.solvivik.module.user.R;
import com.solvivik.smart.user.user.activity.AboutAppActivity;

import com.calverex.smart.android.user.bean.User;
import com.solvivik.smart.home.activity.MainActivity;
import com.solvivik.smart.user.UserCentreTests;
import com.solvivik.smart.user.accout.activity.AccountActivity;
import com.solvivik.smart.user.settings.activity.CallSwitchActivity;
import com.solvivik.smart.user.settings.activity.SettingActivity;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The main screen's "mine" tab and the pages its entries open. */
@RunWith(RobolectricTestRunner.class)
public class UserFragmentTest {

    private static String appNext() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void mineTabShowsTheAccountAndRoutesItsEntries() throws Exception {
        User user = UserCentreTests.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UserFragment mine = null;
        for (Object f : main.viewModel.getFragments()) if (f instanceof UserFragment) mine = (UserFragment) f;
        main.binding.viewPager.setCurrentItem(main.viewModel.getFragments().indexOf(mine), false);
        shadowOf(Looper.getMainLooper()).idle();
        while (appNext() != null) { }
        assertEquals(user.getEmail(), mine.binding.tvAccount.getText().toString());

        mine.binding.tvSettings.performClick();
        assertEquals(SettingActivity.class.getName(), appNext());
        mine.binding.headView.performClick();
        assertEquals(AccountActivity.class.getName(), appNext());
        mine.binding.tvCallSwitch.performClick();
        assertEquals(CallSwitchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        mine.binding.tvFamily.performClick();
        assertEquals(com.solvivik.smart.homemanager.activity.HomeMangerActivity.class.getName(), appNext());
        mine.binding.tvPackage.performClick();
        assertEquals("com.solvivik.smart.user.user.activity.TelecomServiceActivity", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        mine.binding.rlAlexa.performClick();
        assertTrue(UserCentreTests.lastToast().startsWith("alexa linking"));
        mine.binding.rlMore.performClick();
        assertEquals("com.solvivik.smart.home.activity.VoiceServiceListActivity", appNext());
    }

    @Test
    public void updateEntryOffersANewerVersionAndHandsTheDownloadToTheInstaller() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":{\"appVersion\":\"5.0.0.100\",\"updateType\":1,\"resUrl\":\"https://download.example/app-5.0.0.100.apk\"}}"));
        server.enqueue(new MockResponse().setBody("APK-BYTES"));
        server.start();
        System.setProperty("smart.example.redirect", "http://127.0.0.1:" + server.getPort());
        try {
            UserCentreTests.signIn();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            UserFragment mine = (UserFragment) main.viewModel.getFragments().get(main.viewModel.getFragments().size() - 1);
            mine.binding.llUpdate.performClick();
            assertEquals("/version/checkVersion?versionCode=198", server.takeRequest(5, TimeUnit.SECONDS).getPath());
            for (long end = System.currentTimeMillis() + 5000; mine.viewModel.popupView == null && System.currentTimeMillis() < end; ) {
                SystemClock.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(mine.viewModel.popupView.isShow());
            // FileProvider caches its roots for the JVM, but each test gets its own cache folder
            ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
            mine.viewModel.popupView.findViewById(com.solvivik.tuya.R.id.btnUpdate).performClick();
            assertEquals("/app-5.0.0.100.apk", server.takeRequest(5, TimeUnit.SECONDS).getPath());
            Intent install = null;
            for (long end = System.currentTimeMillis() + 5000; install == null && System.currentTimeMillis() < end; ) {
                SystemClock.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("APK-BYTES", new String(Files.readAllBytes(new File(main.getExternalCacheDir(), "update.apk").toPath())));
        } finally {
            System.clearProperty("smart.example.redirect");
            server.shutdown();
        }
    }

    @Test
    public void aboutPageShowsTheVersionCopiesTheMailAndSwitchesAds() {
        AboutAppActivity about = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
        assertEquals("Current version 5.0.0.95", about.binding.tvOldVersion.getText().toString());
        about.binding.llInformation.performClick();
        ClipboardManager clipboard = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(about.getString(R.string.infomation_email), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        about.binding.llAdSwitch.performClick();
        assertFalse(SharedPreferenceUtil.getInstance().get(Constant.adSwitchStatusKey, true));
    }

    @Test
    public void callSwitchTogglesTheStoredDoorbellSwitch() {
        CallSwitchActivity page = Robolectric.buildActivity(CallSwitchActivity.class).setup().get();
        page.binding.tvSwitch.performClick();
        assertFalse(SharedPreferenceUtil.getInstance().get(Constant.callSwitchStatusKey, true));
        assertFalse(page.switchOn);
    }
}
