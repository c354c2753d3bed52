/*
 * Shows a React Native page as a ReactFragment added over the content view of a FragmentActivity,
 * keeping the current page in static fields. show() builds the fragment from the subscriber's
 * component name and launch bundle, commits it, hides the floating view after a delay, then
 * registers the subscriber on the default EventBus and posts a show message. dismiss() reverses
 * these steps and onBackPressed() forwards back presses; both act only while the fragment is added
 * to a live activity. A second show() overwrites the fields, so later calls concern only the
 * newest page.
 */
package com.pritabex.mage.global.flow;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.react.ReactFragment;
import com.gn.sdk.activity.ModoReactBaseActivity;
import com.gn.sdk.contents.EventBusContents;
import com.imuxuan.floatingview.FloatingView;
import com.pritabex.mage.global.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 通过 react 加载 fragment来显示reactfragment
 */
public class FragmentReact {

    /**
     * Set by show() and never cleared, so after a dismiss these still point at the last page.
     */
    private static FragmentManager mFragmentManager;
    private static ReactFragment mFragmentReact;
    private static boolean mIsAttach;
    private static ModoReactBaseActivity mSubscriber;

    public static void show(Activity activity, boolean isFinishReact, ModoReactBaseActivity subscriber, DialogReact.OnShowCallback callback) {
        try {
            // A plain Activity makes this cast throw; the ClassCastException is caught below and
            // reported through the callback.
            mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            mSubscriber = subscriber;
            mFragmentReact = new ReactFragment.Builder()
                    .setComponentName(subscriber.getMainComponentName())
                    .setLaunchOptions(subscriber.getLanchBundle())
                    .build();
            FragmentTransaction transaction = mFragmentManager.beginTransaction().add(R.id.content,
                    mFragmentReact);
            if (isFinishReact){
                //自定义动画
                transaction.setCustomAnimations(R.anim.modo_left_to_right_ani, R.anim.modo_right_to_left_ani);
            }
            transaction.commit();
            mIsAttach = FloatingView.get().isAttach();
            Handler handler = new Handler(activity.getMainLooper());
            handler.postDelayed(() -> {
                // Not once the fragment is dismissed: dismiss() has put the floating view back.
                if (mIsAttach && mFragmentReact.isAdded()) {
                    FloatingView.get().detach(activity);
                }
            }, 1500);
            // The subscriber is registered before the show message is posted, so it is already on
            // the bus when that post goes out; message.obj tells receivers which page opened.
            EventBus.getDefault().register(subscriber);
            Message message = Message.obtain();
            message.what = EventBusContents.EVENT_DIALOG_SHOW;
            message.obj = subscriber;
            EventBus.getDefault().post(message);
        } catch (Exception | Error e) {
            // Any Exception or Error lands here, including one thrown after the commit; with a
            // null callback the failure is silent.
            if (null != callback) {
                callback.showFailure("error:" + e.getMessage());
            }
        }
    }

    public static void dismiss() {
        try {
            // Closes the page only while the fragment is still added to a live, non-finishing
            // activity, so a second dismiss() is a no-op; otherwise only the subscriber is let go.
            if (null != mFragmentReact && mFragmentReact.isAdded() && null != mFragmentReact.getActivity() && !mFragmentReact.getActivity().isFinishing()) {
                if (mIsAttach) {
                    FloatingView.get().attach(mFragmentReact.getActivity());
                }
                // commitAllowingStateLoss lets the removal go through even after the activity has
                // saved its state, and the dismiss message is posted before unregistering so the
                // subscriber can still receive it.
                mFragmentManager.beginTransaction().remove(mFragmentReact).commitAllowingStateLoss();
                Message message = Message.obtain();
                message.what = EventBusContents.EVENT_DIALOG_DISMISS;
                message.obj = mSubscriber;
                EventBus.getDefault().post(message);
                EventBus.getDefault().unregister(mSubscriber);
            } else if (null != mSubscriber && EventBus.getDefault().isRegistered(mSubscriber)) {
                // The host is finishing or gone, and the page with it: its subscriber is let go too.
                EventBus.getDefault().unregister(mSubscriber);
            }

        } catch (Exception | Error e) {
            e.printStackTrace();

        }
    }

    /**
     * Returns true after handing the press to the ReactFragment while the page is live, otherwise
     * false so the host handles back itself.
     */
    public static boolean onBackPressed() {
        if (null != mFragmentReact && mFragmentReact.isAdded() && null != mFragmentReact.getActivity() && !mFragmentReact.getActivity().isFinishing()) {
            mFragmentReact.onBackPressed();
            return true;
        }
        return false;
    }

}
