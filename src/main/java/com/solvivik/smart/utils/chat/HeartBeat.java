/*
 * Keeps one process-wide WebSocket connection to the host in Constants.cachedValueC alive and
 * hands binary frames to a listener on the main thread. getInstance builds the instance, whose
 * constructor connects a client and schedules heartBeatRunnable on handler. Each run creates a
 * missing client or, when the existing one is closed, calls restartClient, then reposts itself
 * every heartbeatInterval. An empty host makes every entry point a no-op and ends the loop on its
 * next run. destroy cancels all posts, closes the socket and clears the singleton, so the next
 * getInstance starts over.
 */
package com.solvivik.smart.utils.chat;

import android.os.Handler;
import android.text.TextUtils;

import com.solvivik.smart.common.Constants;
import com.solvivik.smart.cryption.MD5Utils;
import com.solvivik.smart.utils.AppExecutors;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;

/**
 * 心跳，断线重连
 */
public class HeartBeat {

    /**
     * Delay between heartbeat checks in milliseconds: 10 * 1000 = 10 s.
     */
    public static final long heartbeatInterval = 10 * 1000;
    public static HeartBeat instance;
    public JWebSocketClient webSocketClient;
    public ReconnectWsBack reconnectBack;
    public SocketMessageCallBack messageCallBack;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the instance, so
     * the first getInstance call must come from a thread that has one; every heartbeat run happens
     * on that thread.
     */
    public Handler handler = new Handler();
    public final Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            // Returning before the repost at the end ends the loop; it resumes only through start
            // or a new instance.
            if (TextUtils.isEmpty(Constants.cachedValueC)) {
                return;
            }
            if (webSocketClient != null) {
                if (webSocketClient.isClosed()) {
                    restartClient();  //触发重连
                }
            } else {
                createClient();
            }
            // restartClient removed pending posts before this line runs, so this repost survives
            // and the loop continues after a reconnect.
            handler.postDelayed(heartBeatRunnable, heartbeatInterval);
        }
    };

    public HeartBeat() {
        createClient();
        if (TextUtils.isEmpty(Constants.cachedValueC)) {
            return;
        }
        // The first check comes 2 * 10 s = 20 s after the connect begun by createClient.
        handler.postDelayed(heartBeatRunnable, heartbeatInterval * 2);
    }


    /**
     * 单例模式获取实例
     */
    public static HeartBeat getInstance() {
        // Double-checked creation: the outer test skips the lock once an instance exists, and the
        // inner test stops two threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (HeartBeat.class) {
                if (instance == null) {
                    instance = new HeartBeat();
                }
            }
        }
        return instance;
    }


    /**
     * 销毁
     */
    public static void release() {
        if (instance == null) {
            return;
        }
        // destroy clears instance, so the next getInstance builds a fresh client and heartbeat.
        instance.destroy();
    }


    public JWebSocketClient getWebSocketClient() {
        return webSocketClient;
    }

    /**
     * 销毁
     */
    public void destroy() {
        // With an empty host nothing is cancelled or closed and instance stays set.
        if (TextUtils.isEmpty(Constants.cachedValueC)) {
            return;
        }
        try {
            if (this.handler != null) {
                // A null token removes every pending callback and message of this handler,
                // including heartBeatRunnable.
                this.handler.removeCallbacksAndMessages(null);
            }
            if (this.webSocketClient != null) {
                this.webSocketClient.close();
            }
            if (instance != null) {
                instance = null;
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public ReconnectWsBack getReconnectBack() {
        return reconnectBack;
    }


    public final URI buildUri() {
        String username = Constants.cachedValueA;
        String appid = Constants.STRING_KEY_A;
        // The token is the MD5 of appid, username and a constant concatenated in that order; the
        // query also carries appid, username and the current time in milliseconds.
        String token = MD5Utils.md5(appid + username + Constants.STRING_KEY_B);
        try {
            return new URI("wss://" + Constants.cachedValueC + "/websocket?token=" + token + "&userType=user" + "&appid=" + appid + "&username=" + username + "&timestamp=" + System.currentTimeMillis());
        } catch (URISyntaxException e) {
            e.printStackTrace();
            // On a malformed URI null is returned and passed on to JWebSocketClient.
            return null;
        }
    }

    /**
     * 创建并连接客户端
     */
    public final void createClient() {
        if (TextUtils.isEmpty(Constants.cachedValueC)) {
            return;
        }
        // super.onMessage runs on the socket thread, then the frame is posted to the main thread
        // executor, where messageCallBack is read at delivery time, so a callback set later still
        // receives frames.
        webSocketClient = new JWebSocketClient(buildUri()) {
            @Override
            public void onMessage(ByteBuffer byteBuffer) {
                super.onMessage(byteBuffer);
                AppExecutors.getInstance().getMainThread().execute(() -> {
                    if (messageCallBack != null) {
                        messageCallBack.onMessage(byteBuffer);
                    }
                });
            }
        };


        // connect() opens the connection on the client's own thread and does not block.
        webSocketClient.connect();

    }

    /**
     * 开启重连
     */
    public final void restartClient() {
        if (TextUtils.isEmpty(Constants.cachedValueC)) {
            return;
        }
        // Cancels the pending heartbeat so it does not fire while the reconnect is in progress.
        handler.removeCallbacks(heartBeatRunnable);
        new Thread() {
            @Override
            public void run() {
                // Runs on a new thread because reconnectBlocking waits for the handshake;
                // onReconnect is called on that thread before the 800 ms pause, then the same
                // client object reconnects with the URI it was built with.
                try {
                    ReconnectWsBack reconnect = getReconnectBack();
                    if (reconnect != null) {
                        reconnect.onReconnect();
                    }
                    Thread.sleep(800);
                    webSocketClient.reconnectBlocking(); //重连
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    public void setReconnectBack(ReconnectWsBack reconnectBack) {
        this.reconnectBack = reconnectBack;
    }

    public void start() {
        if (TextUtils.isEmpty(Constants.cachedValueC)) {
            return;
        }
        // Runs the first check at once on the handler's thread instead of waiting for the
        // interval.
        handler.post(heartBeatRunnable);
    }

    public void setMessageCallBack(SocketMessageCallBack messageCallBack) {
        this.messageCallBack = messageCallBack;
    }

    /**
     * Called just before a reconnect attempt, on the reconnect thread.
     */
    public interface ReconnectWsBack {
        void onReconnect();
    }


    /**
     * Receives each binary frame on the main thread.
     */
    public interface SocketMessageCallBack {
        void onMessage(ByteBuffer bytes);
    }
}
