// Replacement for OkServer (com.lzy.okserver, not served here): makes a download task for a request.
package com.lzy.okserver;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;

public class OkDownload {

    public static DownloadTask request(String tag, GetRequest<File> request) {
        return new DownloadTask(tag, request);
    }
}
