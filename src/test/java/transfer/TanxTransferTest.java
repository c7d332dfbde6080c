package transfer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.util.Pair;

import com.alimm.tanx.core.net.okhttp.GetResultCall;
import com.alimm.tanx.core.net.okhttp.UploadResultCall;
import com.alimm.tanx.core.net.okhttp.callback.OnDownloadListener;
import com.alimm.tanx.core.ut.UtErrorCode;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import evdalor.HttpGetRequest;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Tanx HTTP helpers over OkHttp: resumable download, multipart upload with progress, GET. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TanxTransferTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private MockWebServer server;
    private final List<String> calls = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Runs the main looper (where results are posted) until the condition holds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void downloadResumesFromTheBytesOnDisk() throws Exception {
        File dir = tmp.newFolder();
        Files.write(new File(dir, "a.bin").toPath(), "hello ".getBytes("UTF-8"));
        server.enqueue(new MockResponse().setResponseCode(206).setBody("world"));
        DownloadTask task = new DownloadTask();
        task.url = server.url("/a.bin").toString();
        task.builder = new Request.Builder().url(task.url);
        task.directory = dir.getPath();
        task.fileName = "a.bin";
        task.resumable = true;
        task.download(new OnDownloadListener() {
            @Override public void onDownloadSuccess(File file) { calls.add("success"); }

            @Override public void onDownloading(int progress) { calls.add("progress:" + progress); }

            @Override public void onDownloadFailed(int code, String message) { calls.add("failed:" + code); }

            @Override public void onDownLoadTotal(long total) { calls.add("total:" + total); }
        });
        waitFor(() -> calls.contains("success"));

        assertEquals("bytes=6-", server.takeRequest().getHeader("RANGE"));
        assertTrue(calls.contains("total:11"));
        assertTrue(calls.contains("progress:100"));
        assertEquals("hello world", new String(Files.readAllBytes(new File(dir, "a.bin").toPath()), "UTF-8"));
    }

    @Test
    public void aServerErrorIsAFailedDownloadAndItsPageIsNotSaved() throws Exception {
        File dir = tmp.newFolder();
        server.enqueue(new MockResponse().setResponseCode(404).setBody("not found"));
        DownloadTask task = new DownloadTask();
        task.url = server.url("/missing.bin").toString();
        task.builder = new Request.Builder().url(task.url);
        task.directory = dir.getPath();
        task.fileName = "missing.bin";
        task.download(new OnDownloadListener() {
            @Override public void onDownloadSuccess(File file) { calls.add("success"); }

            @Override public void onDownloading(int progress) { }

            @Override public void onDownloadFailed(int code, String message) { calls.add("failed"); }

            @Override public void onDownLoadTotal(long total) { }
        });
        waitFor(() -> calls.contains("failed") || calls.contains("success"));

        assertEquals("[failed]", calls.toString());
        File file = new File(dir, "missing.bin");
        assertFalse(file.exists() && file.length() > 0);
    }

    @Test
    public void uploadSendsTheFormAndReportsProgress() throws Exception {
        File file = tmp.newFile("log.zip");
        Files.write(file.toPath(), "zip-bytes".getBytes("UTF-8"));
        server.enqueue(new MockResponse().setBody("ok"));
        UploadTask task = new UploadTask();
        task.url = server.url("/upload").toString();
        Map<String, String> params = new HashMap<>();
        params.put("appId", "a1");
        task.params = params;
        task.parts = new Pair[]{new Pair<>("file", file)};
        final float[] progress = {0f};
        task.build().enqueue(new UploadResultCall() {
            @Override public void onBefore() { calls.add("before"); }

            @Override public void inProgress(float p) { progress[0] = p; }

            @Override public void onError(int code, String message) { calls.add("error:" + code); }

            @Override public void onSuccess(String response) { calls.add("success:" + response); }

            @Override public void onAfter() { calls.add("after"); }
        });
        waitFor(() -> calls.contains("after"));

        RecordedRequest request = server.takeRequest();
        String body = request.getBody().readUtf8();
        assertTrue(body.contains("name=\"appId\"") && body.contains("a1"));
        assertTrue(body.contains("filename=\"log.zip\"") && body.contains("zip-bytes"));
        assertEquals(1f, progress[0], 0.0001f);
        assertEquals("before", calls.get(0));
        assertTrue(calls.contains("success:ok"));
    }

    @Test
    public void getAppendsParamsAndRefusesASecondRequestWithTheSameTag() throws Exception {
        server.enqueue(new MockResponse().setBody("one").setBodyDelay(300, java.util.concurrent.TimeUnit.MILLISECONDS));
        HttpGetRequest get = new HttpGetRequest();
        get.url = server.url("/cfg?x=1").toString();
        Map<String, String> params = new HashMap<>();
        params.put("k", "v");
        get.params = params;
        get.tag = "cfg";
        get.onlyOneNet = true;
        GetResultCall call = new GetResultCall() {
            @Override public void onError(int code, String message) { calls.add("error:" + code); }

            @Override public void onSuccess(String response) { calls.add("success:" + response); }
        };
        get.buildRequest().getAsync(call);
        get.getAsync(call);
        waitFor(() -> calls.contains("success:one"));

        assertEquals("/cfg?x=1&k=v", server.takeRequest().getPath());
        assertEquals(1, server.getRequestCount());
        assertTrue(calls.contains("error:" + UtErrorCode.NETWORK_ONLY_ONE_NET_ERROR_EXCEPTION.getIntCode()));
    }

    @Test
    public void getEncodesParamValues() throws Exception {
        server.enqueue(new MockResponse().setBody("ok"));
        HttpGetRequest get = new HttpGetRequest();
        get.url = server.url("/find").toString();
        Map<String, String> params = new HashMap<>();
        params.put("q", "salt & pepper=#1");
        get.params = params;
        get.buildRequest().getAsync(new GetResultCall() {
            @Override public void onError(int code, String message) { calls.add("error:" + code); }

            @Override public void onSuccess(String response) { calls.add("success:" + response); }
        });
        waitFor(() -> calls.contains("success:ok"));

        assertEquals("salt & pepper=#1", server.takeRequest().getRequestUrl().queryParameter("q"));
    }
}
