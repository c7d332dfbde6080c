package com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.AIMessageBean;

import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The assistant's chat socket. Questions go out as JSON frames; answers (an AIMessageBean each)
 * go to the one listener, and their text is collected per request. The server is the setting
 * "ai.assistant.server" (default this machine).
 */
public class AIServiceManager {
    private static final String TAG = "AIServiceManager";
    private static final AIServiceManager INSTANCE = new AIServiceManager();

    public interface OnMessageListener {
        void onMessage(AIMessageBean messageBean);
    }

    private final OkHttpClient client = new OkHttpClient();
    private volatile WebSocket socket;
    private volatile boolean open;
    private volatile OnMessageListener listener;

    public static AIServiceManager getInstance() {
        return INSTANCE;
    }

    public void setOnListener(OnMessageListener listener) {
        this.listener = listener;
    }

    public void removeListener() {
        listener = null;
    }

    public boolean isConnected() {
        return open;
    }

    /** Opens the socket unless it is open or opening. */
    public synchronized void connect() {
        if (socket != null) return;
        String url = System.getProperty("ai.assistant.server", "ws://127.0.0.1:8080/ai/assistant");
        socket = client.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                open = true;
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                AIMessageBean bean;
                try {
                    bean = JSON.parseObject(text, AIMessageBean.class);
                } catch (RuntimeException e) {
                    L.e(TAG, "bad message " + text);
                    return;
                }
                if (bean.getData() != null && "TEXT".equalsIgnoreCase(bean.getData().getType())) {
                    TextNlgQueueManager.INSTANCE.append(bean.getHomeId(), bean.getRequestId(), bean.getData().getText());
                }
                OnMessageListener currentListener = listener;
                if (currentListener != null) currentListener.onMessage(bean);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                dropped(webSocket);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                L.e(TAG, "socket failed: " + t);
                dropped(webSocket);
            }
        });
    }

    private synchronized void dropped(WebSocket webSocket) {
        if (socket == webSocket) {
            socket = null;
            open = false;
        }
    }

    /** Sends a question; false when the socket is not open. */
    public boolean sendMessage(String requestId, long homeId, String type, String block, Map<String, String> options, String session) {
        JSONObject frame = new JSONObject();
        frame.put("requestId", requestId);
        frame.put("homeId", homeId);
        frame.put("type", type);
        frame.put("block", block);
        frame.put("options", options);
        frame.put("session", session);
        return send(frame);
    }

    /** Asks the service to stop answering the request. */
    public boolean terminate(String requestId, long homeId) {
        JSONObject frame = new JSONObject();
        frame.put("requestId", requestId);
        frame.put("homeId", homeId);
        frame.put("type", "TERMINATE");
        TextNlgQueueManager.INSTANCE.clear(homeId, requestId);
        return send(frame);
    }

    private boolean send(JSONObject frame) {
        WebSocket currentSocket = socket;
        return open && currentSocket != null && currentSocket.send(frame.toJSONString());
    }

    /** Closes the socket. */
    public synchronized void disconnect() {
        if (socket != null) socket.close(1000, null);
        socket = null;
        open = false;
    }
}
