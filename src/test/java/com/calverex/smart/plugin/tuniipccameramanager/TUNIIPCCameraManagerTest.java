package com.calverex.smart.plugin.tuniipccameramanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.android.universal.apimanager2.TUNIApiManagerV2;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.camera.chaos.middleware.StateServiceUtil;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.MediaScannerUtils;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.solvivik.smart.home.HomeTests;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** A mini-app drives an IPC camera through TUNIApiManagerV2 -> TUNIIPCCameraManager -> TTTCameraManagerImpl. */
@RunWith(RobolectricTestRunner.class)
public class TUNIIPCCameraManagerTest {
    private final TUNIApiManagerV2 manager = new TUNIApiManagerV2();
    private final BlockingQueue<String> ok = new ArrayBlockingQueue<>(8);
    private final BlockingQueue<String> failed = new ArrayBlockingQueue<>(8);
    private TUNIContext context;
    private String cam;
    private HomeBean home;

    @Before
    public void setUp() throws Exception {
        home = HomeTests.signInWithHome();
        DeviceBean device = HomeTests.addDevice(home, "ttt" + home.getHomeId(), "sp", "cam");
        cam = device.getDevId();
        // the mini-app container is an Activity
        context = new TUNIContext(Robolectric.buildActivity(Activity.class).setup().get(), "camapp");
    }

    private JSONObject call(String method, String params, BlockingQueue<String> expect) throws InterruptedException {
        manager.callAsync(context, "TUNIIPCCameraManager", method, params, ok::add, failed::add);
        String answer = expect.poll(5, TimeUnit.SECONDS);
        assertNotNull(method + " did not answer", answer);
        return answer.isEmpty() ? new JSONObject() : JSON.parseObject(answer);
    }

    private String device() {
        return "{\"deviceId\":\"" + cam + "\"}";
    }

    private static String code(TUNIPluginError error) {
        return String.valueOf(error.getErrorCode());
    }

    @Test
    public void miniAppConnectsControlsAndDisconnectsTheCamera() throws InterruptedException {
        assertNull(call("connect", device(), ok).getString("errorCode"));
        assertTrue(call("isConnected", device(), ok).getJSONObject("data").getBooleanValue("isConnected"));
        assertFalse(call("isConnecting", device(), ok).getJSONObject("data").getBooleanValue("isConnecting"));
        assertNull(call("enableAudioNS", "{\"deviceId\":\"" + cam + "\",\"enable\":true}", ok).getString("errorCode"));
        assertTrue(call("publishDps", "{\"deviceId\":\"" + cam + "\",\"dps\":{\"150\":true},\"mode\":3}", ok).getBooleanValue("data"));
        // a connected session draws no frames here, so the snapshot fails with the SDK's code
        assertEquals("-1", call("snapshootToSandbox", "{\"deviceId\":\"" + cam + "\",\"filePath\":\"a.jpg\"}", failed).getString("errorCode"));
        // the bit rate arrives as "0.0" and is cut to whole kbps
        assertEquals("0", call("getVideoBitrateKbps", device(), ok).getJSONObject("data").getString("kbps"));
        assertNull(call("disConnect", device(), ok).getString("errorCode"));
        assertFalse(call("isConnected", device(), ok).getJSONObject("data").getBooleanValue("isConnected"));
    }

    /** Waits for an answer while the main looper runs (the album save is answered on the main thread). */
    private JSONObject await(String method, BlockingQueue<String> expect) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String answer = expect.poll(50, TimeUnit.MILLISECONDS);
            if (answer != null) return answer.isEmpty() ? new JSONObject() : JSON.parseObject(answer);
            String other = (expect == ok ? failed : ok).poll();
            if (other != null) throw new AssertionError(method + " answered the other way: " + other);
        }
        throw new AssertionError(method + " did not answer");
    }

    @Test
    public void aPictureAndAVideoAreSavedToThePhoneAlbum() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "msg.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MediaScannerUtils.albumFiles.clear();
        manager.callAsync(context, "TUNIIPCCameraManager", "downloadResourceToPhoneAlbum",
                "{\"deviceId\":\"" + cam + "\",\"fileType\":0,\"url\":\"" + Uri.fromFile(picture) + "\"}", ok::add, failed::add);
        assertNull(await("downloadResourceToPhoneAlbum", ok).getString("errorCode"));
        String saved = MediaScannerUtils.albumFiles.get(0);
        assertTrue(saved.startsWith(IPCCameraUtils.DOWNLOAD_PATH) && saved.endsWith(".jpg"));
        assertTrue(new File(saved).length() > 0);

        // a message video is fetched into the cache folder and lands in the album's folder
        manager.callAsync(context, "TUNIIPCCameraManager", "downloadResourceToPhoneAlbum",
                "{\"deviceId\":\"" + cam + "\",\"fileType\":1,\"url\":\"http://cloud.example/v.mp4@k1\"}", ok::add, failed::add);
        assertNull(await("downloadResourceToPhoneAlbum", ok).getString("errorCode"));
        String video = MediaScannerUtils.albumFiles.get(1);
        assertTrue(video, video.startsWith(IPCCameraUtils.DOWNLOAD_PATH) && video.endsWith(".mp4"));
        assertTrue(new File(video).exists());

        // no address: the helper refuses at once
        assertEquals("-1", call("downloadResourceToPhoneAlbum", "{\"deviceId\":\"" + cam + "\",\"fileType\":0,\"url\":\"\"}", failed).getString("errorCode"));
    }

    @Test
    public void unknownDeviceAndBadInputAreRefused() throws InterruptedException {
        assertEquals(code(TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID), call("connect", "{\"deviceId\":\"nope\"}", failed).getString("errorCode"));
        assertEquals(code(TUNIPluginError.INCORRECT_PARAM), call("ipcTTTOperatorLog", "{\"ipcLogString\":\"\"}", failed).getString("errorCode"));
        call("ipcTTTOperatorLog", "{\"ipcLogString\":\"tap\"}", ok);
        assertTrue(StateServiceUtil.nativeLogs.contains("IPC_RN_tap"));
        // a device that does not answer the log command maps to the MQTT publish error
        assertEquals(code(TUNIPluginError.DEVICEKIT_PUBLISH_MQTT_ERROR),
                call("uploadDeviceLog", "{\"deviceId\":\"" + cam + "\",\"timeout\":30}", failed).getString("errorCode"));
        // names leaving the mini-app's picture folder are not deleted
        assertEquals("-1", call("deleteImages", "{\"deviceId\":\"" + cam + "\",\"imagePath\":[\"../../x.jpg\"]}", failed).getString("errorCode"));
    }

    @Test
    public void settingsAreKeptPerDevice() throws Exception {
        assertEquals(0, call("obtainCameraConfig", device(), ok).getJSONObject("data").getIntValue("supportedAudioMode"));
        call("updateCameraAudioMode", "{\"devId\":\"" + cam + "\",\"mode\":2}", ok);
        assertEquals(2, call("obtainCameraConfig", device(), ok).getJSONObject("data").getIntValue("supportedAudioMode"));
        assertEquals(2, call("getCurrentSupportedTalkMode", device(), ok).getJSONObject("data").getIntValue("talkbackMode"));

        call("updateCameraSmartFrame", "{\"devId\":\"" + cam + "\",\"frameType\":1,\"value\":\"blue\"}", ok);
        call("updateCameraSmartFrame", "{\"devId\":\"" + cam + "\",\"frameType\":-1,\"openState\":false}", ok);
        JSONObject frame = call("getCameraSmartFrame", "{\"devId\":\"" + cam + "\"}", ok).getJSONObject("data");
        assertFalse(frame.getBooleanValue("openState"));
        assertEquals("blue", JSON.parseObject(frame.getJSONArray("itemInfo").getString(1)).getString("value"));

        call("enableVoiceEffect", "{\"deviceId\":\"" + cam + "\",\"effectType\":3}", ok);
        assertEquals(3, call("getLastAudioEffect", device(), ok).getJSONObject("data").getIntValue("effectType"));
        // another camera keeps its own voice effect
        String other = HomeTests.addDevice(home, "ttt2" + home.getHomeId(), "sp", "cam").getDevId();
        assertEquals(0, call("getLastAudioEffect", "{\"deviceId\":\"" + other + "\"}", ok).getJSONObject("data").getIntValue("effectType"));
    }
}
