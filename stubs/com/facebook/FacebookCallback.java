// Stand-in for the Facebook SDK (a sign-in and sharing service that can't be reached here): the callback of a login or a share.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
