// Stand-in for Twitter Kit (a service that can't be reached here): the Twitter API can't be reached, so each call fails with an IOException, on the main thread as Retrofit answers.
package com.twitter.sdk.android.core.services;

import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.models.User;

import java.io.IOException;

import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountService {
    private static final String URL = "https://api.twitter.com/1.1/account/verify_credentials.json";

    public Call<User> verifyCredentials(Boolean includeEntities, Boolean skipStatus, Boolean includeEmail) {
        return new UnreachableCall<>();
    }

    private static final class UnreachableCall<T> implements Call<T> {
        private boolean executed;
        private boolean canceled;

        @Override
        public Response<T> execute() throws IOException {
            // A second execute or enqueue on the same call is not refused here, unlike Retrofit,
            // which throws IllegalStateException once a call has already been executed.
            executed = true;
            throw new IOException("The Twitter API can't be reached");
        }

        @Override
        public void enqueue(final Callback<T> callback) {
            executed = true;
            new Handler(Looper.getMainLooper()).post(() ->
                    callback.onFailure(this, new IOException("The Twitter API can't be reached")));
        }

        @Override
        public boolean isExecuted() {
            return executed;
        }

        @Override
        public void cancel() {
            canceled = true;
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }

        @Override
        public Call<T> clone() {
            return new UnreachableCall<>();
        }

        @Override
        public Request request() {
            return new Request.Builder().url(URL).build();
        }

        @Override
        public Timeout timeout() {
            return Timeout.NONE;
        }
    }
}
