// Replacement for OkGo (com.lzy.okgo, not served here): the state of one download.
package com.lzy.okgo.model;

public class Progress {
    public String tag;
    public String url;
    public String folder;
    public String fileName;
    public String filePath;
    public long totalSize = -1;
    public long currentSize;
    /** Share done, 0 to 1. */
    public float fraction;
    /** Why the download failed, or null. */
    public Throwable exception;
}
