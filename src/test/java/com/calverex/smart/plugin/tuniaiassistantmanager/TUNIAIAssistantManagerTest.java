package com.calverex.smart.plugin.tuniaiassistantmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.android.universal.apimanager2.TUNIApiManagerV2;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager.AIServiceManager;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.solvivik.smart.homemanager.activity.HomeManagerTest;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.user.UserCentreTests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** AI assistant plug-in as a mini-app calls it: chat over the assistant socket (loopback) and the local history. */
@RunWith(RobolectricTestRunner.class)
public class TUNIAIAssistantManagerTest {
    private final TUNIApiManagerV2 manager = new TUNIApiManagerV2();
    private final BlockingQueue<String> ok = new ArrayBlockingQueue<>(8);
    private final BlockingQueue<String> failed = new ArrayBlockingQueue<>(8);
    private final MockWebServer server = new MockWebServer();
    private TUNIContext context;
    private HomeBean home;

    @Before
    public void setUp() throws Exception {
        UserCentreTests.signIn();
        home = HomeManagerTest.createHome("Flat", "Hall");
        TuyaApiManager.getInstance().changeHome(home);
        context = new TUNIContext(RuntimeEnvironment.getApplication(), "app1");
    }

    @After
    public void tearDown() throws Exception {
        AIServiceManager.getInstance().disconnect();
        server.shutdown();
    }

    private JSONObject call(String method, String params, BlockingQueue<String> expect) throws InterruptedException {
        manager.callAsync(context, "TUNIAIAssistantManager", method, params, ok::add, failed::add);
        String answer = expect.poll(5, TimeUnit.SECONDS);
        assertNotNull(method + " did not answer", answer);
        return JSON.parseObject(answer);
    }

    @Test
    public void chatsOverTheSocketAndKeepsTheHistory() throws Exception {
        BlockingQueue<String> received = new ArrayBlockingQueue<>(4);
        WebSocket[] serverSide = new WebSocket[1];
        server.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                serverSide[0] = webSocket;
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                received.add(text);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(1000, null);
            }
        }));
        server.start();
        System.setProperty("ai.assistant.server", server.url("/ai").toString().replace("http:", "ws:"));
        call("createAIAssistant", null, ok);
        for (int i = 0; i < 250 && !AIServiceManager.getInstance().isConnected(); i++) Thread.sleep(20);

        JSONObject sent = call("sendAIAssistant", "{\"type\":\"text\",\"block\":\"Turn on the lamp\",\"options\":\"{\\\"channel\\\":\\\"home\\\"}\"}", ok).getJSONObject("data");
        assertEquals("200", sent.getString("code"));
        String requestId = sent.getString("requestId");
        JSONObject frame = JSON.parseObject(received.poll(5, TimeUnit.SECONDS));
        assertEquals("Turn on the lamp", frame.getString("block"));
        assertEquals("app1", frame.getJSONObject("options").getString("mini_program_id"));

        // the answer streams in; the mini-app first gets all text so far, then each message
        String prefix = "{\"homeId\":" + home.getHomeId() + ",\"requestId\":\"" + requestId + "\",\"data\":";
        serverSide[0].send(prefix + "{\"type\":\"TEXT\",\"text\":\"Lamp \"}}");
        serverSide[0].send(prefix + "{\"type\":\"TEXT\",\"text\":\"is on\"}}");
        serverSide[0].send("{\"homeId\":999999,\"requestId\":\"other\",\"data\":{\"type\":\"TEXT\",\"text\":\"not mine\"}}");
        serverSide[0].send(prefix + "{\"type\":\"SKILL_FINISH\"}}");
        StringBuilder events = new StringBuilder();
        for (int i = 0; i < 250 && events.indexOf("SKILL_FINISH") < 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            events.setLength(0);
            for (Object[] e : context.sentEvents) events.append(JSON.toJSONString(e[1]));
        }
        assertTrue(events.toString(), events.indexOf("TEXT_START") >= 0 && events.indexOf("is on") >= 0 && events.indexOf("SKILL_FINISH") >= 0);
        assertTrue(events.indexOf("not mine") < 0);

        String history = call("getAIAssistantHistory", "{\"size\":10}", ok).getJSONObject("data").getString("data");
        assertTrue(history.contains("Turn on the lamp") && history.contains("\"channel\":\"home\""));
    }

    @Test
    public void historyEntriesAreStoredUpdatedGroupedAndDeleted() throws Exception {
        // no socket: the question is kept with code -2001
        assertEquals("-2001", call("sendAIAssistant", "{\"requestId\":\"r1\",\"type\":\"text\",\"block\":\"hi\"}", ok).getJSONObject("data").getString("code"));
        // options that are not JSON are answered with an error
        assertEquals(String.valueOf(TUNIPluginError.BizKIT_AI_WS_ERROR.getErrorCode()),
                call("sendAIAssistant", "{\"requestId\":\"r2\",\"type\":\"text\",\"block\":\"hi\",\"options\":\"{not json\"}", failed).getString("errorCode"));
        long answer = call("insertAIAssistantInfo", "{\"requestId\":\"r1\",\"source\":2,\"code\":\"200\",\"data\":\"hello\",\"type\":\"TEXT_FINISH\"}", ok)
                .getJSONObject("data").getLongValue("primaryId");
        call("updateAIAssistantInfo", "{\"primaryId\":" + answer + ",\"data\":\"hello there\"}", ok);
        assertEquals("hello there", call("getSingleAIAssistant", "{\"primaryId\":" + answer + "}", ok).getJSONObject("data").getString("data"));
        JSONObject groups = call("getAIAssistantGroupHistory", "{\"size\":5}", ok).getJSONObject("data");
        assertEquals(1, groups.getIntValue("size"));
        assertEquals(2, groups.getJSONArray("list").getJSONArray(0).size());

        String dbError = String.valueOf(TUNIPluginError.BizKIT_AI_ASSISTANT_DB_ERROR.getErrorCode());
        assertEquals(dbError, call("updateAIAssistantInfo", "{\"primaryId\":" + answer + ",\"source\":\"x\"}", failed).getString("errorCode"));
        assertEquals(dbError, call("updateAIAssistantInfo", "{\"primaryId\":424242}", failed).getString("errorCode"));
        // no speech bundle is shipped
        assertEquals(String.valueOf(TUNIPluginError.BizKIT_AI_ASSISTANT_ERROR.getErrorCode()), call("enableAIAssistant", null, failed).getString("errorCode"));

        // deleting an entry deletes its whole request
        call("deleteAIAssistant", "{\"primaryId\":" + answer + "}", ok);
        assertEquals(0, call("getAIAssistantGroupHistory", "{\"size\":5}", ok).getJSONObject("data").getIntValue("size"));
    }
}
