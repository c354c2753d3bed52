/*
 * Public-field holder of loading diagnostics: storage permission, preload path, load mode, zip and
 * unzip state, run mode, a closeLoading number, and the lists of local and zip files. It is filled
 * only through its constructor.
 */
package com.gn.sdk.postLog;

import java.util.List;

public class OtherMessageBean {
    public  boolean haveSdCardPermisson;
    public  String preloadPath;
    public  String loadModeIs;
    public  String loadZip;
    public  String unzip;
    public  String runModels;
    public  int closeLoading;
    public List<String> localFiles;
    public List<String> zipFiles;

    /**
     * The lists are stored as the same references, so later changes made by the caller to those
     * lists show through here.
     */
    public OtherMessageBean(boolean haveSdCardPermisson, String preloadPath, String loadModeIs, String loadZip, String unzip, String runModels, int closeLoading, List<String> localFiles, List<String> zipFiles) {
        this.haveSdCardPermisson = haveSdCardPermisson;
        this.preloadPath = preloadPath;
        this.loadModeIs = loadModeIs;
        this.loadZip = loadZip;
        this.unzip = unzip;
        this.runModels = runModels;
        this.closeLoading = closeLoading;
        this.localFiles = localFiles;
        this.zipFiles = zipFiles;
    }

}
