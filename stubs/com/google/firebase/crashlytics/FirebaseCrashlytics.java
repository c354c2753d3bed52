// Stand-in for Firebase Crashlytics (a crash report service that can't be reached here): takes the user id;
// no report is sent.
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    /**
     * Ignored here; Crashlytics attaches the id to later reports.
     */
    public void setUserId(String userId) {
    }
}
