package com.solvivik.smart.um;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.calverex.smart.android.common.utils.MD5Util;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.solvivik.smart.home.activity.DoorBellWakeUpActivityTest;
import com.solvivik.smart.home.activity.MainActivity;
import com.solvivik.smart.mifei.App;
import com.solvivik.smart.tuya.service.MyFcmListenerService;
import com.solvivik.smart.um.mfr.MfrMessageActivity;
import com.solvivik.smart.user.ChangeLanguageActivity;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.Map;

/** Push registration (vendor order, token into the SDK) and the vendor receivers that repost or route pushes. */
@RunWith(RobolectricTestRunner.class)
public class PushHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private final String doorbell = "type=ac_doorbell&msgId=m1&devId=d1&time=1";

    @Before
    public void setUp() throws Exception {
        SharedPreferenceUtil.getInstance().put("ConsentPrivacy", true);
        ((App) app).initApp();
        DoorBellWakeUpActivityTest.routeFromThisApp();
        PushHelper.pushService = null;
    }

    @After
    public void tearDown() {
        ThingHomeSdk.getUserInstance().removeUser();
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "robolectric");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> sdkTokens() throws Exception {
        Field f = ThingHomeSdk.class.getDeclaredField("pushTokens");
        f.setAccessible(true);
        return (Map<String, String>) f.get(null);
    }

    @Test
    public void initPushHandsTheFirstSupportedVendorsTokenToTheSdk() throws Exception {
        PushHelper.initPush(app);
        assertNull("signed out: no vendor push", PushHelper.pushService);

        com.solvivik.smart.user.UserCentreTests.signIn();
        PushHelper.initPush(app);
        // no vendor and no Play services: Umeng, whose alias stands for the token
        assertEquals("umeng", PushHelper.pushService);
        assertEquals(MD5Util.md5AsBase64(ThingHomeSdk.getUserInstance().getUser().getUsername()), sdkTokens().get("umeng"));
        PushHelper.unregisterPush(app); // the alias goes again
        assertTrue(((Map<?, ?>) ReflectionHelpers.getField(PushAgent.getInstance(app), "aliases")).isEmpty());

        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(gms);
        PushHelper.initPush(app);
        assertEquals("fcm", PushHelper.pushService);
        assertTrue(sdkTokens().containsKey("fcm"));

        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "vivo");
        PushHelper.initPush(app);
        assertEquals("vivo", PushHelper.pushService);
        assertEquals(com.vivo.push.PushClient.getInstance(app).getRegId(), sdkTokens().get("vivo"));
        assertTrue(PushHelper.getDeviceInfo().contains("推送服务注册到涂鸦成功"));
    }

    @Test
    public void vendorReceiversRepostCommonPushesAndRouteClicksAndDoorbells() throws Exception {
        PushHelper.initPush(app); // as App.initApp does: the notification channels
        MiPushMessage common = new MiPushMessage("Alarm", "Motion at the door", "", 7);
        new MIPushMessageReceiver().onReceive(app, new Intent().putExtra("type", "arrived").putExtra("message", common));
        assertEquals(1, shadowOf(notifications).size());
        MiPushMessage bell = new MiPushMessage("Doorbell", "Someone rings", "", 8);
        bell.getExtra().put("custom", doorbell);
        new MIPushMessageReceiver().onReceive(app, new Intent().putExtra("type", "arrived").putExtra("message", bell));
        assertEquals("doorbell pushes are not reposted", 1, shadowOf(notifications).size());

        common.getExtra().put("mi_link", "message_center");
        new MIPushMessageReceiver().onReceive(app, new Intent().putExtra("type", "clicked").putExtra("message", common));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(ChangeLanguageActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("message_center", open.getStringExtra("mi_link"));

        new VivoOpenClientPushMessageReceiver().onReceive(app, new Intent().putExtra("skip_content", doorbell));
        assertEquals(MainActivity.class.getName(), DoorBellWakeUpActivityTest.started(3000).getComponent().getClassName());

        Robolectric.buildService(MyFcmListenerService.class).create().get().onStartCommand(new Intent()
                .putExtra("from", "fcm").putExtra("gcm.notification.title", "Hi").putExtra("gcm.notification.body", "Body").putExtra("link", "deep"), 0, 1);
        Notification fcm = shadowOf(notifications).getAllNotifications().get(1);
        Intent content = shadowOf(fcm.contentIntent).getSavedIntent();
        assertEquals(ChangeLanguageActivity.class.getName(), content.getComponent().getClassName());
        assertEquals("deep", content.getStringExtra("FCM_link"));

        String raw = "{\"body\":\"{\\\"custom\\\":\\\"" + doorbell + "\\\"}\"}";
        MfrMessageActivity click = Robolectric.buildActivity(MfrMessageActivity.class, new Intent(app, MfrMessageActivity.class).putExtra("body", raw)).setup().get();
        assertEquals(new JSONObject(raw).toString(), ((android.widget.TextView) click.findViewById(com.solvivik.tuya.R.id.tv)).getText().toString());
        assertEquals(MainActivity.class.getName(), DoorBellWakeUpActivityTest.started(3000).getComponent().getClassName());
    }

    @Test
    public void eachFcmPushOpensItsOwnLink() {
        PushHelper.initPush(app);
        for (String link : new String[]{"fcm-link-a", "fcm-link-b"}) {
            Robolectric.buildService(MyFcmListenerService.class).create().get().onStartCommand(new Intent()
                    .putExtra("from", "fcm").putExtra("gcm.notification.title", "Hi").putExtra("gcm.notification.body", "Body").putExtra("link", link), 0, 1);
        }
        java.util.List<Notification> all = shadowOf(notifications).getAllNotifications();
        assertEquals("fcm-link-b", shadowOf(all.get(all.size() - 1).contentIntent).getSavedIntent().getStringExtra("FCM_link"));
    }

    @Test
    public void umengNotificationsAreRepostedUnlessTheyRing() throws Exception {
        PushHelper.initPush(app);
        PushAgent agent = PushAgent.getInstance(app);
        PushHelper.setupUmengMessageHandler(agent);
        UmengMessageHandler handler = ReflectionHelpers.getField(agent, "messageHandler");
        handler.dealWithNotificationMessage(app, new UMessage(new JSONObject("{\"body\":{\"title\":\"Low battery\",\"text\":\"Lock 1\"}}")));
        assertEquals(1, shadowOf(notifications).size());
        assertEquals("Low battery", shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentTitle().toString());
        handler.dealWithNotificationMessage(app, new UMessage(new JSONObject().put("body", new JSONObject().put("custom", doorbell).toString())));
        assertEquals(1, shadowOf(notifications).size());
    }
}
