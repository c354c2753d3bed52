package com.driver.driverlibrary.obb;

import android.os.Message;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

import org.greenrobot.eventbus.EventBus;

/**
 * Downloads the OBB expansion file; each state it reaches goes to ObbManager through EventBus.
 */
public class ObbDownloaderService extends DownloaderService {

    @Override
    protected void onDownloadStateChanged(int newState) {
        Message message = Message.obtain();
        // what marks this as a download state for ObbManager's subscriber; obj carries the state
        // boxed as an Integer.
        message.what = ObbManager.EVENT_DOWNLOAD_OBB;
        message.obj = newState;
        EventBus.getDefault().post(message);
    }
}
