/*
 * Runs LINE login and logout. login stores the listener and, on a pool thread, builds a
 * profile-scope request and starts the LINE login activity with REQUEST_CODE. It uses the
 * installed LINE app when present and otherwise the flow without LINE app authentication. The
 * hosting activity must forward its result to onActivityResult, which ignores other request codes
 * and reports success (uid, display name, token, picture URL) or failure (a cancel string or the
 * SDK error message) to the stored listener. logOut uses a lazily built shared LineApiClient on a
 * pool thread.
 */
package com.gn.sdk.line;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.gn.sdk.R;
import com.gn.sdk.util.PhoneUtils;
import com.linecorp.linesdk.Scope;
import com.linecorp.linesdk.api.LineApiClient;
import com.linecorp.linesdk.api.LineApiClientBuilder;
import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;
import com.safedk.android.utils.Logger;

import java.util.Arrays;

public class LineManager {
    /**
     * Listener set by the latest login task and read by onActivityResult; it stays null until a
     * login task has run.
     */
    private OnLineLoginSuccess onLineLoginSuccess;
    /**
     * Shared by every instance; built on first use through getLineApiClient, which only logOut
     * calls.
     */
    private static LineApiClient lineApiClient;
    /**
     * The same code is passed to startActivityForResult and matched in onActivityResult to pick
     * out LINE results.
     */
    public static final int REQUEST_CODE = 20000;
    public static final String LINE_CHANNEL_ID = "YOUR_LINE_CHANNEL_ID";

    /**
     * Double-checked lazy creation: the inner null check stops two threads that both saw null from
     * each building a client. The lock is the application context.
     */
    private static LineApiClient getLineApiClient(Context context) {
        if (lineApiClient == null) {
            synchronized (context.getApplicationContext()) {
                if (lineApiClient == null) {
                    lineApiClient = new LineApiClientBuilder(context, LineManager.LINE_CHANNEL_ID).build();
                }
            }
        }
        return lineApiClient;
    }


    public void login(final Activity context, final OnLineLoginSuccess onLineLoginSuccess) {

        // Intent building and the activity start run off the caller's thread; any exception is
        // only printed, and no failure reaches the listener.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            this.onLineLoginSuccess = onLineLoginSuccess;
            try {
                LineAuthenticationParams params = new LineAuthenticationParams.Builder()
                        .scopes(Arrays.asList(Scope.PROFILE))
                        .build();
                final Intent loginIntent;
                // Checks for the LINE app package to choose the app-to-app login intent; without
                // it the login runs without LINE app authentication.
                if (PhoneUtils.checkApkExist(context, "jp.naver.line.android")) {
                    loginIntent = LineLoginApi.getLoginIntent(context, LINE_CHANNEL_ID, params);
                    safedk_Activity_startActivityForResult_206f42f0b65887e835d87ee52d14d221(context, loginIntent, REQUEST_CODE);
                } else {
                    loginIntent = LineLoginApi.getLoginIntentWithoutLineAppAuth(context, LINE_CHANNEL_ID, params);
                    safedk_Activity_startActivityForResult_206f42f0b65887e835d87ee52d14d221(context, loginIntent, REQUEST_CODE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }

    /**
     * Must be called from the activity's onActivityResult; context is used only to read the cancel
     * string.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data, Context context) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        LineLoginResult loginResult = LineLoginApi.getLoginResultFromIntent(data);
        switch (loginResult.getResponseCode()) {
            case SUCCESS:
                try {
                    // If the credential or profile is null, the exception is printed and no
                    // callback fires.
                    String token = loginResult.getLineCredential().getAccessToken().getTokenString();
                    String uid = loginResult.getLineProfile().getUserId();
                    String displayName = loginResult.getLineProfile().getDisplayName();
                    // The picture URL is optional; iconUrl stays null when the profile has none.
                    String iconUrl = null;
                    if (loginResult.getLineProfile().getPictureUrl() != null) {
                        iconUrl = loginResult.getLineProfile().getPictureUrl().toString();
                    }

                    if (onLineLoginSuccess != null) {
                        onLineLoginSuccess.loginSuccess(uid, displayName, token, iconUrl);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case CANCEL:
                if (onLineLoginSuccess != null) {
                    // A cancellation reports the wx_cancel resource string rather than SDK error
                    // data.
                    onLineLoginSuccess.loginFailure(context.getResources().getString(R.string.wx_cancel));
                }
                break;

            // Every other response code reports the message from the SDK's error data.
            default:
                if (onLineLoginSuccess != null) {
                    onLineLoginSuccess.loginFailure(loginResult.getErrorData().getMessage());
                }
                break;
        }

    }

    public void logOut(Context context) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            try {
                getLineApiClient(context).logout();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Logs the call, then starts the activity for result; a null intent returns silently without
     * starting anything.
     */
    public static void safedk_Activity_startActivityForResult_206f42f0b65887e835d87ee52d14d221(Activity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
