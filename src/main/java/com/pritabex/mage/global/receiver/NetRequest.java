/*
 * Watches connectivity through a ConnectivityManager callback registered at construction and shows
 * a check-network toast when a network is lost and none remains connected. The constructor wires
 * everything, so creating an instance is the only call needed. The callback keeps using the
 * context and manager fields on later events. Below API 21 nothing is registered and no toast ever
 * appears.
 */
package com.pritabex.mage.global.receiver;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.driver.driverlibrary.util.ToastUtil;
import com.pritabex.mage.global.R;

public class NetRequest {

    private final String TAG = NetRequest.class.getSimpleName();
    private ConnectivityManager.NetworkCallback networkCallback;
    private ConnectivityManager connectivityManager;
    /**
     * Held for the toast text and display; the registered callback reaches it through the outer
     * instance for as long as it stays registered.
     */
    private Context mContext;

    public NetRequest(Context context) {
        this.mContext = context;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            networkCallback = new NetworkCallbackImpl();
            // A request built with no extra settings, so the callback hears about networks without
            // being tied to one transport.
            NetworkRequest request = new NetworkRequest.Builder().build();
            connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            connectivityManager.registerNetworkCallback(request, networkCallback);
        }
    }

    /**
     * Only onLost acts; every other override just passes the event through to the base class.
     */
    private class NetworkCallbackImpl extends ConnectivityManager.NetworkCallback {
        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
        }

        @Override
        public void onUnavailable() {
            super.onUnavailable();
        }

        @Override
        public void onLosing(Network network, int maxMsToLive) {
            super.onLosing(network, maxMsToLive);
        }

        @Override
        public void onLost(Network network) {
            super.onLost(network);
            // Only when no network is left; this runs on the connectivity callback thread, so the
            // toast goes up on the main thread.
            NetworkInfo active = connectivityManager.getActiveNetworkInfo();
            // Example: losing Wi-Fi while mobile data stays up leaves a connected active network,
            // so no toast is shown.
            if (active == null || !active.isConnected()) {
                new Handler(Looper.getMainLooper()).post(() -> ToastUtil.showMsg(mContext, mContext.getResources().getString(R.string.tips_check_net)));
            }
        }

        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);
        }

        @Override
        public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
            super.onLinkPropertiesChanged(network, linkProperties);
        }
    }
}
