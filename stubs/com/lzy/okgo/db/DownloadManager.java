// Replacement for OkGo (com.lzy.okgo, not served here): the saved download records, by tag, for this process.
package com.lzy.okgo.db;

import com.lzy.okgo.model.Progress;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();
    /**
     * Kept in memory in this stub, unlike OkGo, which stores these records in its database.
     */
    private final Map<String, Progress> mRecords = new ConcurrentHashMap<>();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public Progress get(String tag) {
        return mRecords.get(tag);
    }

    public void replace(Progress progress) {
        mRecords.put(progress.tag, progress);
    }

    public void delete(String tag) {
        mRecords.remove(tag);
    }
}
