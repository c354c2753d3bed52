// Replacement for OkGo (com.lzy.okgo, not served here): a GET request, made into an OkHttp request when it runs.
package com.lzy.okgo.request;

import okhttp3.Request;

public class GetRequest<T> {
    private final String mUrl;

    public GetRequest(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    public Request generateRequest() {
        return new Request.Builder().url(mUrl).get().build();
    }
}
