// Stand-in for Twitter Kit (a sign-in service that can't be reached here): the error a login or an API call reports.
package com.twitter.sdk.android.core;

public class TwitterException extends RuntimeException {
    public TwitterException(String message) {
        super(message);
    }
}
