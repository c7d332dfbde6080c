package request;

import static org.junit.Assert.*;

import android.app.Application;
import android.os.HandlerThread;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.tanx.exposer.achieve.AdMonitorCommitResult;
import com.tanx.exposer.achieve.AdMonitorType;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import callback.CallbackDispatcher;
import callback.MonitorCallback;
import config.AdMonitorExtraParams;
import config.AdMonitorParamsData;
import config.MonitorConfig;
import config.MonitorSettings;
import config.ResourceHolder;
import monitor.DedupMonitor;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** Tanx click/expose tracking: macro replacement, retries through the pending queue, dedup. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TanxMonitorTest {
    private MockWebServer server;
    private final List<String> events = new CopyOnWriteArrayList<>();
    private CountDownLatch delivered;
    private HandlerThread callbackThread;

    /** The app's network: a plain GET; 2xx is success. */
    private static final RequestExecutor HTTP = (request, callback) -> {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(request.url).openConnection();
            int code = c.getResponseCode();
            c.disconnect();
            if (code / 100 == 2) callback.onSuccess(); else callback.onFailure(code, "http " + code);
        } catch (Exception e) {
            callback.onFailure(-1, String.valueOf(e));
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        callbackThread = new HandlerThread("monitor-callback");
        callbackThread.start();
        ResourceHolder.instance.context = RuntimeEnvironment.getApplication();
        ResourceHolder.instance.settings = new MonitorSettings(new MonitorConfig(HTTP, (name, params) -> events.add(name)));
        CallbackDispatcher dispatcher = new CallbackDispatcher();
        dispatcher.callback = new MonitorCallback() {
            @Override
            public void onExpose(int cnt, String adKey, String url, AdMonitorType type, AdMonitorExtraParams extra) {
                events.add("expose:" + cnt + ":" + url);
                delivered.countDown();
            }

            @Override
            public void onClick(int cnt, String adKey, String url, AdMonitorType type, AdMonitorExtraParams extra) {
                events.add("click:" + cnt + ":" + url);
                delivered.countDown();
            }

            @Override
            public void onInteract(AdMonitorType type, String url, AdMonitorExtraParams extra) {
                events.add("interact:" + url);
                delivered.countDown();
            }

            @Override
            public Looper getLooper() {
                return callbackThread.getLooper();
            }
        };
        ResourceHolder.instance.callbackDispatcher = dispatcher;
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        callbackThread.quit();
        ResourceHolder.instance.callbackDispatcher = null;
    }

    private static AdMonitorExtraParams extras(String macroKey, String macroValue) throws Exception {
        AdMonitorParamsData data = new AdMonitorParamsData();
        data.pid = "pid-1";
        AdMonitorExtraParams params = new AdMonitorExtraParams(data);
        params.put("macroArgs", new JSONObject().put(macroKey, macroValue));
        return params;
    }

    @Test
    public void clickUrlIsSentWithMacrosReplacedAndReachesTheCallback() throws Exception {
        server.enqueue(new MockResponse());
        delivered = new CountDownLatch(1);
        String url = server.url("/click?ts=__TS__").toString();
        AdMonitorCommitResult result = new MonitorCommitter(AdMonitorType.CLICK, Collections.singletonList(url), extras("__TS__", "42")).commitUrls();

        assertEquals(AdMonitorCommitResult.COMMITED, result);
        assertEquals("/click?ts=42", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        assertTrue(delivered.await(5, TimeUnit.SECONDS));
        assertTrue(events.contains("click:1:" + url));
        assertTrue(events.contains("tanx_click_request"));
    }

    @Test
    public void failedExposeIsRetriedFromThePendingQueue() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse());
        delivered = new CountDownLatch(1);
        String url = server.url("/expose").toString();
        new MonitorCommitter(AdMonitorType.EXPOSE, Collections.singletonList(url), extras("k", "v")).commitUrls();

        assertTrue(delivered.await(10, TimeUnit.SECONDS));
        assertEquals(2, server.getRequestCount());
        // The second attempt succeeded.
        assertTrue(events.contains("expose:2:" + url));
        assertTrue(events.contains("tanx_expose_request_fail"));
    }

    @Test
    public void urlsWithoutHostAreReportedAndNotSent() throws Exception {
        new MonitorCommitter(AdMonitorType.CLICK, Arrays.asList("not a url", ""), extras("k", "v")).commitUrls();
        assertEquals(2, events.stream().filter("tanx_monitor_error"::equals).count());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void deduplicatedInteractUrlIsSentOnce() throws Exception {
        server.enqueue(new MockResponse());
        server.enqueue(new MockResponse());
        delivered = new CountDownLatch(1);
        String url = server.url("/interact?id=7").toString();
        new DedupMonitor(Arrays.asList(url, url), extras("k", "v")).commitUrls();
        assertTrue(delivered.await(5, TimeUnit.SECONDS));
        new DedupMonitor(Collections.singletonList(url), extras("k", "v")).commitUrls();
        // A later task on the same thread has run once this one runs.
        CountDownLatch drained = new CountDownLatch(1);
        thread.ThreadUtils.postDelayed2(drained::countDown, 0);
        assertTrue(drained.await(5, TimeUnit.SECONDS));

        assertEquals(1, server.getRequestCount());
        assertTrue(events.contains("tanx_request_duplicated_INTERACT_DEDUPLICATION"));
    }
}
