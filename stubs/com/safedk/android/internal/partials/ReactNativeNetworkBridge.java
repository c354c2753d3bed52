// Stand-in for SafeDK (an ad SDK's instrumentation, with no service here): the network calls it wraps go
// on: each enqueues the call with the given callback.
package com.safedk.android.internal.partials;

public class ReactNativeNetworkBridge {
    public static void okhttp3CallEnqueue(okhttp3.Call call, okhttp3.Callback callback) {
        call.enqueue(callback);
    }

    public static <T> void retrofitCall_enqueue(retrofit2.Call<T> call, retrofit2.Callback<T> callback) {
        call.enqueue(callback);
    }
}
