// Stand-in for the Facebook SDK (a sharing service that can't be reached here): a share opens Facebook's screen for a result, and is cancelled unless a test's own call says otherwise.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog {
    /** The action of the share screen that a share opens; nothing here answers it but a test. */
    public static final String SHARE_ACTION = "com.facebook.share.SHARE";
    private static final List<ShareContent> shown = new ArrayList<>();
    private static String nextPostId;

    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    /** Test-facing: the next share is posted under this id when its screen returns RESULT_OK. */
    public static void setNextPostId(String postId) {
        nextPostId = postId;
    }

    /** What each share showed, for a run or a test to read. */
    public static List<ShareContent> getShown() {
        return shown;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Sharer.Result> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(
                CallbackManagerImpl.RequestCodeOffset.Share.toRequestCode(), (resultCode, data) -> {
                    String postId = nextPostId;
                    nextPostId = null;
                    if (resultCode == Activity.RESULT_OK && postId != null) {
                        callback.onSuccess(new Sharer.Result());
                    } else {
                        callback.onCancel();
                    }
                    return true;
                });
    }

    public void show(ShareContent content) {
        shown.add(content);
        activity.startActivityForResult(new Intent(SHARE_ACTION),
                CallbackManagerImpl.RequestCodeOffset.Share.toRequestCode());
    }
}
