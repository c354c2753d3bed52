// Stand-in for the Facebook SDK (a sign-in service that can't be reached here): a login opens Facebook's screen for a result, and no account signs in unless a test's own call gives one; else the login is cancelled.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;

import java.util.Collection;

public final class LoginManager {
    /** The action of the login screen that a login opens; nothing here answers it but a test. */
    private static final String LOGIN_ACTION = "com.facebook.login.LOGIN";
    private static final LoginManager INSTANCE = new LoginManager();
    private static AccessToken nextLogin;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** Test-facing: the account that the next login signs in when its screen returns RESULT_OK. */
    public static void setNextLogin(String token, String userId) {
        nextLogin = token == null ? null : new AccessToken(token, userId);
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(
                CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(), (resultCode, data) -> {
                    AccessToken token = nextLogin;
                    nextLogin = null;
                    if (resultCode == Activity.RESULT_OK && token != null) {
                        AccessToken.setCurrentAccessToken(token);
                        callback.onSuccess(new LoginResult(token));
                    } else {
                        callback.onCancel();
                    }
                    return true;
                });
    }

    /**
     * Ignored here; the SDK picks the login route by it.
     */
    public void setLoginBehavior(LoginBehavior loginBehavior) {
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent(LOGIN_ACTION),
                CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode());
    }

    /**
     * Only the token is cleared; the SDK also clears the Profile.
     */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
