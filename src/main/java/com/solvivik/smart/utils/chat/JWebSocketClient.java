/*
 * A WebSocket client on the RFC 6455 draft that only logs its lifecycle events and text frames;
 * binary handling is added by subclasses such as the one HeartBeat creates.
 */
package com.solvivik.smart.utils.chat;

import android.util.Log;

import com.apkfuns.logutils.LogUtils;

import java.net.URI;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

public class JWebSocketClient extends WebSocketClient {

    public JWebSocketClient(URI serverUri) {
        super(serverUri, new Draft_6455());
        // 只记录主机，不把带 token 的查询串写进日志
        LogUtils.d("JWebSocketClient:serverUri==" + (serverUri == null ? null : serverUri.getHost()));
    }

    @Override
    public void onOpen( ServerHandshake handshakedata) {
        LogUtils.d("JWebSocketClient:onOpen()");
    }

    @Override
    public void onMessage( String message) {
        LogUtils.d("JWebSocketClient:onMessage()");
    }


    @Override
    public void onClose(int code,  String reason,  boolean remote) {
        LogUtils.d("JWebSocketClient:onClose()==" + reason + "   code==" + code);
    }

    @Override
    public void onError( Exception ex) {
        // Errors go to the Android log at error level, with only the exception message.
        Log.e("JWebSocketClient", "onError()==" + ex.getMessage());
    }
}
