// Stand-in for the LINE SDK (a sign-in service that can't be reached here): a login intent opens LINE's login screen, and no account signs in unless a test's own call gives one; else the login is cancelled.
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineProfile;

public final class LineLoginApi {
    /** The action of the login screen that a login intent opens; nothing here answers it but a test. */
    private static final String LOGIN_ACTION = "com.linecorp.linesdk.LOGIN";
    private static LineLoginResult nextLogin;

    private LineLoginApi() {
    }

    public static Intent getLoginIntent(Context context, String channelId, LineAuthenticationParams params) {
        return new Intent(LOGIN_ACTION);
    }

    public static Intent getLoginIntentWithoutLineAppAuth(Context context, String channelId,
                                                          LineAuthenticationParams params) {
        return new Intent(LOGIN_ACTION);
    }

    /** The result of the login whose screen returned: the account a test gave, else a cancel. */
    public static LineLoginResult getLoginResultFromIntent(Intent intent) {
        // The intent is ignored in this stub, unlike the LINE SDK, which reads the result from it.
        LineLoginResult result = nextLogin;
        nextLogin = null;
        return result != null ? result : new LineLoginResult(LineApiResponseCode.CANCEL, null, null,
                new LineApiError("The login was cancelled"));
    }

    /** Test-facing: the account that the next login signs in. */
    public static void setNextLogin(String userId, String displayName, Uri pictureUrl, String accessToken) {
        nextLogin = userId == null ? null : new LineLoginResult(LineApiResponseCode.SUCCESS,
                new LineProfile(userId, displayName, pictureUrl),
                new LineCredential(new LineAccessToken(accessToken)), null);
    }
}
