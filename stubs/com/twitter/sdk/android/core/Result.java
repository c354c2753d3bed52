// Stand-in for Twitter Kit (a sign-in service that can't be reached here): what a login or an API call gives.
package com.twitter.sdk.android.core;

public class Result<T> {
    public final T data;

    public Result(T data) {
        this.data = data;
    }
}
