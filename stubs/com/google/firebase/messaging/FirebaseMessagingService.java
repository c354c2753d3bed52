// Stand-in for Firebase Cloud Messaging (a push service that can't be reached here): the service that
// hears of new tokens and messages. Nothing sends any here; a test may call its methods as the push
// service would.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }
}
