package com.solvivik.smart.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.solvivik.smart.common.AppManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SharedPreferenceUtilTest {
    private final SharedPreferenceUtil prefs = SharedPreferenceUtil.getInstance();

    @Before
    public void setUp() {
        prefs.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void getReturnsDefaultOfTheSameTypeUntilPut() {
        assertFalse(prefs.get("ConsentPrivacy", false));
        assertEquals("", prefs.get("user_token", ""));
        assertEquals(Long.valueOf(-1L), prefs.get("home_id", -1L));
        prefs.put("ConsentPrivacy", true);
        prefs.put("home_id", 42L);
        prefs.put("unit", 1);
        assertTrue(prefs.get("ConsentPrivacy", false));
        assertTrue(prefs.getBoolean("ConsentPrivacy", false));
        assertEquals(42L, prefs.getLong("home_id", -1L));
        assertEquals(Integer.valueOf(1), prefs.get("unit", 0));
    }

    @Test
    public void objectsAreStoredAsJsonText() {
        prefs.put("user_bean", Collections.singletonMap("nickName", "Ann"));
        Map<?, ?> read = JSON.parseObject(prefs.getString("user_bean", ""), Map.class);
        assertEquals("Ann", read.get("nickName"));
        prefs.put("nick", new StringBuilder("Bob"));
        assertEquals("Bob", prefs.get("nick", ""));
    }

    @Test
    public void appManagerFindsAndFinishesRegisteredActivities() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AppManager.getInstance().addActivity(activity);
        assertSame(activity, AppManager.getInstance().getActivity(AppCompatActivity.class));
        assertNull(AppManager.getInstance().getActivity(Activity.class));
        AppManager.getInstance().finishAllActivities();
        assertTrue(activity.isFinishing());
        assertNull(AppManager.getInstance().getActivity(AppCompatActivity.class));
    }

    @Test
    public void viewBindingsFindsChildrenByIdButNotTheRoot() {
        FrameLayout root = new FrameLayout(RuntimeEnvironment.getApplication());
        root.setId(1);
        FrameLayout inner = new FrameLayout(RuntimeEnvironment.getApplication());
        TextView text = new TextView(RuntimeEnvironment.getApplication());
        text.setId(7);
        inner.addView(text);
        root.addView(inner);
        assertSame(text, androidx.viewbinding.ViewBindings.findChildViewById(root, 7));
        assertNull(androidx.viewbinding.ViewBindings.findChildViewById(root, 1));
    }

    @Test
    public void answeringAFirstPermissionRequestLeavesALaterOneOpen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionUtils.getInstance().requestPermissions(activity, null, android.Manifest.permission.CAMERA);
        PermissionUtils.getInstance().requestPermissions(activity, null, android.Manifest.permission.RECORD_AUDIO);
        java.util.List<android.app.Fragment> asks = activity.getFragmentManager().getFragments();
        assertEquals(2, asks.size());
        asks.get(0).onRequestPermissionsResult(1, new String[]{android.Manifest.permission.CAMERA},
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        activity.getFragmentManager().executePendingTransactions();
        assertEquals(Collections.singletonList(asks.get(1)), activity.getFragmentManager().getFragments());
    }
}
