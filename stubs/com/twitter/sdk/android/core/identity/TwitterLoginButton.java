// Stand-in for Twitter Kit (a sign-in service that can't be reached here): a click opens Twitter's login screen for a result, and no account signs in unless a test's own call gives one; else the login fails as cancelled.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterLoginButton extends Button {
    /** The action and request code of the login screen that a click opens; nothing here answers it but a test. */
    private static final String LOGIN_ACTION = "com.twitter.sdk.android.LOGIN";
    private static final int REQUEST_CODE = 7200;
    private static TwitterSession nextLogin;

    private Callback<TwitterSession> callback;

    public TwitterLoginButton(final Context context) {
        super(context);
        setOnClickListener(v -> ((Activity) context).startActivityForResult(new Intent(LOGIN_ACTION), REQUEST_CODE));
    }

    /** Test-facing: the account that the next login signs in when its screen returns RESULT_OK. */
    public static void setNextLogin(String token, String secret, long userId, String userName) {
        nextLogin = token == null ? null : new TwitterSession(new TwitterAuthToken(token, secret), userId, userName);
    }

    public void setCallback(Callback<TwitterSession> callback) {
        this.callback = callback;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        // Twitter Kit reads the returned Intent; this stub ignores it and signs in only the
        // account from setNextLogin, once.
        TwitterSession session = nextLogin;
        nextLogin = null;
        if (resultCode == Activity.RESULT_OK && session != null) {
            callback.success(new Result<>(session));
        } else {
            callback.failure(new TwitterException("Authorization failed, request was canceled."));
        }
    }
}
