// Stand-in for Firebase Cloud Messaging (a push service that can't be reached here): there is no token,
// so getToken and subscribeToTopic fail as with no service, unless a test has called setToken. The
// subscribed topics are kept for reading (getSubscribedTopics).
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();

    private String token;
    private final Set<String> subscribedTopics = new LinkedHashSet<>();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    /** Test's call: the registration token that getToken gives; null for none. */
    public synchronized void setToken(String token) {
        this.token = token;
    }

    public synchronized Set<String> getSubscribedTopics() {
        return new LinkedHashSet<>(subscribedTopics);
    }

    public synchronized Task<String> getToken() {
        return token != null ? Tasks.forResult(token) : Tasks.<String>forException(notAvailable());
    }

    public synchronized Task<Void> subscribeToTopic(String topic) {
        if (token == null) {
            return Tasks.forException(notAvailable());
        }
        subscribedTopics.add(topic);
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> deleteToken() {
        token = null;
        subscribedTopics.clear();
        return Tasks.forResult(null);
    }

    private static IOException notAvailable() {
        return new IOException("SERVICE_NOT_AVAILABLE");
    }
}
