package com.calverex.smart.plugin.tunip2pfilemanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.android.universal.apimanager2.TUNIApiManagerV2;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.bizbundle.initializer.BizBundleInitializer;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** The P2P file plug-in as a mini-app calls it through TUNIApiManagerV2 (module TUNIP2pFileManager). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TUNIP2pFileManagerTest {
    private final TUNIApiManagerV2 manager = new TUNIApiManagerV2();
    private final BlockingQueue<String> ok = new ArrayBlockingQueue<>(8);
    private final BlockingQueue<String> failed = new ArrayBlockingQueue<>(8);
    private Application app;
    private TUNIContext context;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        BizBundleInitializer.init(app, null, null);
        context = new TUNIContext(app, "app1");
        DeviceBean camera = new DeviceBean();
        camera.setDevId("cam1");
        camera.setName("Door camera");
        ThingHomeSdk.addPairedDevice(1L, camera);
    }

    @After
    public void tearDown() throws InterruptedException {
        manager.callAsync(context, "TUNIP2pFileManager", "deInitSDK", null, ok::add, failed::add);
        ok.poll(5, TimeUnit.SECONDS);
        manager.destroy();
    }

    private JSONObject call(String method, String params, BlockingQueue<String> expect) throws InterruptedException {
        manager.callAsync(context, "TUNIP2pFileManager", method, params, ok::add, failed::add);
        String answer = expect.poll(5, TimeUnit.SECONDS);
        assertNotNull(method + " did not answer", answer);
        return JSON.parseObject(answer);
    }

    private List<JSONObject> events(String name) {
        shadowOf(Looper.getMainLooper()).idle();
        List<JSONObject> found = new ArrayList<>();
        for (Object[] e : new ArrayList<>(context.sentEvents)) {
            if (("TUNIP2pFileManager." + name).equals(e[0])) found.add(JSON.parseObject(JSON.toJSONString(e[1])));
        }
        return found;
    }

    @Test
    public void uploadedFileIsListedAndDownloadedIntoAFolderWithProgress() throws Exception {
        call("P2PSDKInit", "{\"userId\":\"u1\"}", ok);
        call("connectDevice", "{\"deviceId\":\"cam1\",\"mode\":0,\"timeout\":5000}", ok);
        assertEquals(2, events("onSessionStatusChange").get(1).getIntValue("status"));

        byte[] clip = new byte[10_000];
        for (int i = 0; i < clip.length; i++) clip[i] = (byte) i;
        File local = new File(app.getCacheDir(), "clip.jpg");
        Files.write(local.toPath(), clip);
        call("uploadFile", "{\"deviceId\":\"cam1\",\"albumName\":\"ipc_album\",\"filePath\":\"" + local.getAbsolutePath() + "\"}", ok);
        List<JSONObject> upload = events("onUploadProgressUpdate");
        assertEquals(100, upload.get(upload.size() - 1).getIntValue("progress"));

        JSONObject index = call("queryAlbumFileIndexs", "{\"deviceId\":\"cam1\",\"albumName\":\"ipc_album\"}", ok).getJSONObject("data");
        assertEquals(1, index.getIntValue("count"));
        assertEquals("clip.jpg", index.getJSONArray("items").getJSONObject(0).getString("filename"));

        File folder = new File(app.getCacheDir(), "downloads");
        call("downloadFile", "{\"deviceId\":\"cam1\",\"albumName\":\"ipc_album\",\"filePath\":\"" + folder.getAbsolutePath()
                + "\",\"jsonfiles\":\"{\\\"files\\\":[\\\"clip.jpg\\\"]}\"}", ok);
        assertArrayEquals(clip, Files.readAllBytes(new File(folder, "clip.jpg").toPath()));
        List<JSONObject> progress = events("onDownloadProgressUpdate");
        assertEquals(3, progress.size());
        assertEquals(40, progress.get(0).getIntValue("progress"));
        assertEquals(100, events("onDownloadTotalProgressUpdate").get(2).getIntValue("progress"));
        JSONObject done = events("onFileDownloadComplete").get(0);
        assertEquals("clip.jpg", done.getString("fileName"));
        assertEquals(0, done.getIntValue("index"));
    }

    @Test
    public void withoutSdkOrConnectionOrDeviceTheCallsFail() throws InterruptedException {
        // no SDK start: no session can be made
        JSONObject noSdk = call("connectDevice", "{\"deviceId\":\"cam1\"}", failed);
        assertEquals(String.valueOf(TUNIPluginError.DEVICEKIT_SERVICE_NULL.getErrorCode()), noSdk.getString("errorCode"));

        call("P2PSDKInit", "{\"userId\":\"u1\"}", ok);
        JSONObject notConnected = call("downloadFile", "{\"deviceId\":\"cam9\",\"albumName\":\"a\",\"filePath\":\""
                + app.getCacheDir().getAbsolutePath() + "\",\"jsonfiles\":\"[]\"}", failed);
        assertEquals(String.valueOf(TUNIPluginError.P2P_CONNECT_NOT.getErrorCode()), notConnected.getString("errorCode"));
        JSONObject emptyAlbum = call("queryAlbumFileIndexs", "{\"deviceId\":\"cam1\",\"albumName\":\"\"}", failed);
        assertEquals("param 1 is empty:", emptyAlbum.getString("errorMsg"));

        // an unknown (or offline) device does not connect; its session stays, answering "not connected"
        JSONObject offline = call("connectDevice", "{\"deviceId\":\"cam9\"}", failed);
        assertEquals(TUNIPluginError.P2P_CONNECT_FAIL.getErrorCode() + ":-3", offline.getString("errorCode"));
        JSONObject query = call("queryAlbumFileIndexs", "{\"deviceId\":\"cam9\",\"albumName\":\"a\"}", failed);
        assertEquals(TUNIPluginError.P2P_FILE_QUERY_FAIL.getErrorCode() + ":-10", query.getString("errorCode"));
        assertTrue(manager.callSync(context, "TUNIP2pFileManager", "isP2PActiveSync", "{\"deviceId\":\"cam9\"}").contains("false"));
    }
}
