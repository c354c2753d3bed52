package com.gn.sdk.util;

import android.content.Context;
import android.text.TextUtils;

import com.gn.sdk.bean.ModoUserList;
import com.gn.sdk.bean.ModoUserinfo;
import com.google.gson.Gson;

import java.util.Iterator;

/**
 * The accounts that logged in or registered on this device, newest first, with their passwords,
 * for the account login's list. Kept in the preferences under "history_account".
 */
public class AccountHistoryUtil {
    private static final String HISTORY_ACCOUNT = "history_account";
    private static AccountHistoryUtil sInstance;
    private final Context mContext;
    private final Gson mGson = new Gson();
    private ModoUserList mUserList;

    private AccountHistoryUtil(Context context) {
        mContext = context;
    }

    public static synchronized AccountHistoryUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AccountHistoryUtil(context.getApplicationContext());
        }
        return sInstance;
    }

    /** The saved accounts; null when none was saved. */
    public ModoUserList getHistory() {
        if (mUserList == null) {
            String json = SPUtil.getInstance(mContext).getString(HISTORY_ACCOUNT);
            mUserList = TextUtils.isEmpty(json) ? null : mGson.fromJson(json, ModoUserList.class);
        }
        return mUserList;
    }

    /** Puts the account first, in place of an earlier entry of the same name. */
    public void addToHistory(String userName, String password, ModoUserinfo userinfo) {
        if (getHistory() == null) {
            mUserList = new ModoUserList();
        }
        for (Iterator<ModoUserinfo> it = mUserList.userList.iterator(); it.hasNext(); ) {
            if (TextUtils.equals(userName, it.next().getUserName())) {
                it.remove();
            }
        }
        userinfo.setUserName(userName);
        userinfo.setPassword(password);
        mUserList.userList.add(0, userinfo);
    }

    public void saveHistory() {
        if (mUserList != null) {
            SPUtil.getInstance(mContext).putString(HISTORY_ACCOUNT, mGson.toJson(mUserList));
        }
    }
}
