/*
 * Hands out notification ids from a pool of at most five and recycles the oldest once all five are
 * in use. Successive calls return 1, 2, 3, 4, 5, then 1 again: the list [1..5] becomes
 * [2,3,4,5,1], and the next call returns 2. The list is created on the first call.
 */
package com.gn.sdk.push;

import java.util.ArrayList;
import java.util.List;

public class FCMNoticeListManager {

    private static final int MAX_MSG = 5;

    private static final FCMNoticeListManager mFCMNoticeListManager = new FCMNoticeListManager();

    public static FCMNoticeListManager getIntance(){
        return mFCMNoticeListManager;
    }

    private List<Integer> mNoticeList;

    public int generateNoticeId(){
        int id = 0;
        if(mNoticeList == null){
            mNoticeList = new ArrayList<>();
        }
        if(mNoticeList.size() <= MAX_MSG -1){
            id = mNoticeList.size() + 1;
            mNoticeList.add(id);
        }else{
            id = mNoticeList.get(0);
            mNoticeList.remove(Integer.valueOf(id));
            mNoticeList.add(id);
        }
        return id;
    }
}
