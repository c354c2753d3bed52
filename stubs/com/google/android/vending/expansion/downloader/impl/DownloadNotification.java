// Stand-in for the Play APK expansion downloader (needs the Play store, which can't be reached here): the id of
// its progress notification.
package com.google.android.vending.expansion.downloader.impl;

public class DownloadNotification {
    public static final int NOTIFICATION_ID = 0x7d1;
}
