// Stand-in for the Play APK expansion downloader (needs the Play store, which can't be reached here): the download
// service asks the Play store for the files, can't reach it, and reports the failed check to its subclass.
package com.google.android.vending.expansion.downloader.impl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class DownloaderService extends Service {
    private static final int STATE_FAILED_UNLICENSED = 15;

    /** Told each state the download reaches (STATE_*). */
    protected abstract void onDownloadStateChanged(int newState);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onDownloadStateChanged(STATE_FAILED_UNLICENSED);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
