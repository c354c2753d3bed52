// Stand-in for the Facebook SDK (a sign-in and sharing service that can't be reached here): the SDK's settings.
package com.facebook;

public final class FacebookSdk {
    private static boolean advertiserIDCollectionEnabled;

    private FacebookSdk() {
    }

    public static void setAdvertiserIDCollectionEnabled(boolean enabled) {
        advertiserIDCollectionEnabled = enabled;
    }

    /** What the app last set, for a run or a test to read. */
    public static boolean getAdvertiserIDCollectionEnabled() {
        return advertiserIDCollectionEnabled;
    }
}
