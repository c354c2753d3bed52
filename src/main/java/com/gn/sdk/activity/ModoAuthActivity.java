/*
 * Reuses the real-name screen of ModoRealNameAuthenActivity and passes its EventBus results to the
 * game through a ModoAuthCallback, on the main thread.
 */
package com.gn.sdk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述:游戏要求的实名认证，结果回调给游戏
 * The real-name screen, answering the game: 100004 when the name is verified, 100005 when the
 * player closes it.
 */
public class ModoAuthActivity extends ModoRealNameAuthenActivity {

    /**
     * Static and set by open before the activity starts, so the callback from the latest open call
     * is the one told.
     */
    private static ModoAuthCallback mModoAuthCallback;

    public interface ModoAuthCallback {
        void authSuc();

        void authFail();
    }

    public static void open(Context context, String thirdUserId, ModoAuthCallback callback) {
        mModoAuthCallback = callback;
        context.startActivity(new Intent(context, ModoAuthActivity.class));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvenMainThread(Message msg) {
        // The parent's handling runs first, then the result reaches the callback; other message
        // codes are ignored here.
        super.onEvenMainThread(msg);
        if (mModoAuthCallback == null) {
            return;
        }
        if (msg.what == 100004) {
            mModoAuthCallback.authSuc();
        } else if (msg.what == 100005) {
            mModoAuthCallback.authFail();
        }
    }
}
