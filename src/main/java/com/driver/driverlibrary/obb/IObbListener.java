/*
 * Callbacks ObbManager posts on the UI thread for download, mount, unzip progress, completion with
 * the cache path, and errors.
 */
package com.driver.driverlibrary.obb;

public interface IObbListener {
    public void onDownloadObb(int stateCode);

    public void onMountObb(int stateCode);

    public void onObbUnZipProgress(int progress);

    public void onComplete(boolean clearCache, String path);

    public void onError(String msg);
}
