// Stand-in for Twitter Kit (a sign-in service that can't be reached here): what a login or an API call gives.
package com.twitter.sdk.android.core;

import retrofit2.Response;

public class Result<T> {
    public final T data;
    public final Response response;

    public Result(T data, Response response) {
        this.data = data;
        this.response = response;
    }
}
