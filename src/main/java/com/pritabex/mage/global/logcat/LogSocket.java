package com.pritabex.mage.global.logcat;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.net.URI;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.enums.ReadyState;
import org.java_websocket.handshake.ServerHandshake;

/**
 * Process-wide single socket client; getInstance ignores the URI once an instance exists.
 */
public class LogSocket extends WebSocketClient {
    private static volatile LogSocket mInstance;
    private static final String TAG = "LogSocket";
    /**
     * Reconnect delay in ms, shared by all instances; starts at 500 and is set back to 500 on every
     * successful open.
     */
    public static int RECONNECT_DELAYED_TIME = 500;

    public static LogSocket getInstance(URI serverUri) {
        if (mInstance == null) {
            synchronized (LogSocket.class) {
                if (mInstance == null) {
                    mInstance = new LogSocket(serverUri);
                }
            }
        }
        return mInstance;
    }

    public LogSocket(URI serverUri) {
        super(serverUri, new Draft_6455());
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
         // A successful open resets the retry budget and drops any pending reconnect.
         webSocketConnectNumber=0;
        RECONNECT_DELAYED_TIME=500;
        mHandler.removeMessages(MSG_EMPTY);
    }

    @Override
    public void onMessage(String message) {
        Log.i("LogWebsocketSer","message =========== "+message);
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        mHandler.removeMessages(MSG_EMPTY);
        // A client closed for good is no longer the process's client and is not reconnected.
        if (mInstance != this) {
            return;
        }
        // Schedules one retry after the current delay, then doubles it: 500, 1000, 2000 ms and so
        // on.
        mHandler.sendEmptyMessageDelayed(MSG_EMPTY, RECONNECT_DELAYED_TIME);
        // 每次断开后重连间隔翻倍
        RECONNECT_DELAYED_TIME = RECONNECT_DELAYED_TIME << 1;
        Log.i("LogWebsocketSer","==================onClose=========== ");
    }

    @Override
    public void onError(Exception ex) {
    }

    @Override
    public void send(String text) {
        super.send(text);
    }

    /**
     * Closes this client for good: it stops being the process's client, so no reconnect follows
     * and the next getInstance builds a new one.
     */
    public void closeForGood() {
        synchronized (LogSocket.class) {
            if (mInstance == this) {
                mInstance = null;
            }
        }
        mHandler.removeMessages(MSG_EMPTY);
        close();
    }

	
	public static final int MSG_EMPTY = 5;
	public static int webSocketConnectNumber = 0;
	/**
	 * Retry driver: at most 11 reconnect attempts (counter 0 to 10) before the singleton is
	 * dropped.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (webSocketConnectNumber <= 10) {
				if (mInstance != null) {
					try {
						ReadyState readyState = mInstance.getReadyState();
						// A never-connected client needs connect(); a closed one needs
						// reconnect(), and only the latter counts toward the limit.
						if (readyState.equals(ReadyState.NOT_YET_CONNECTED)) {
							mInstance.connect();
						} else if (readyState.equals(ReadyState.CLOSED) || readyState.equals(ReadyState.CLOSING)) {
							mInstance.reconnect();
							webSocketConnectNumber++;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				mHandler.removeMessages(MSG_EMPTY);
				// Clearing the singleton makes the next getInstance build a fresh client with a
				// new URI.
				mInstance = null;
			}
		}
	};
}
