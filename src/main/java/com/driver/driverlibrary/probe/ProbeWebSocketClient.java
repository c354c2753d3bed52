/*
 * A WebSocket client used only to check whether a connection opens. It speaks RFC 6455, sends no
 * extra headers and uses ProbeUtil.TIME_OUT as its connect timeout. Its own event handlers do
 * nothing.
 */
package com.driver.driverlibrary.probe;

import java.net.URI;

import javax.net.ssl.SSLParameters;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

/**
 * 探测websocket是否可用
 */
public class ProbeWebSocketClient extends WebSocketClient {

    public ProbeWebSocketClient(URI uri) {
        super(uri, new Draft_6455(), null, ProbeUtil.TIME_OUT);
    }

    @Override
    protected void onSetSSLParameters(SSLParameters sslParameters) {
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onOpen(ServerHandshake serverHandshake) {
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
    }

    @Override
    public void onError(Exception e) {
    }

    @Override
    public void run() {
        // Keeps an exception from the client's connection thread from escaping that thread.
        try {
            super.run();
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }
}
