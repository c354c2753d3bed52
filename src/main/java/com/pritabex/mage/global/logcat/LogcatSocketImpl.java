/*
 * Sends log batches as JSON text over a WebSocket opened when the object is built. send drops a
 * batch while the socket is missing or not open, and destory closes the socket and clears the
 * reference, so later sends do nothing.
 */
package com.pritabex.mage.global.logcat;

import android.content.Context;

import java.net.URI;

public class LogcatSocketImpl implements ISendLog{

	private static final String TAG = "LogcatSocketImpl";

	private Context mContext;
	
	private LogSocket mLogSocket;

	public LogcatSocketImpl(Context context) {
		mContext = context;
		mLogSocket = connectWebsocket();
		mLogSocket.connect();
	}

	public LogSocket connectWebsocket()
	{
		URI uri = URI.create("ws://203.0.113.10:8800");
		return new LogSocket(uri);
	}

	@Override
	public void send(SendBean sendBean) {
		if (mLogSocket != null && mLogSocket.isOpen())
		{
			mLogSocket.send(sendBean.toString());
		}
	}

	@Override
	public void destory() {
		closeConnect();
	}
	
	public void closeConnect()
	{
		try {
			if (null != mLogSocket) {
				mLogSocket.close();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			mLogSocket = null;
		}
	}

}
