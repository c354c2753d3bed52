// Stand-in for the Facebook SDK (a sign-in and sharing service that can't be reached here): the SDK's settings.
package com.facebook;

public final class FacebookSdk {
    private FacebookSdk() {
    }

    /**
     * Ignored here; the SDK stores this flag for its app events.
     */
    public static void setAdvertiserIDCollectionEnabled(boolean enabled) {
    }
}
