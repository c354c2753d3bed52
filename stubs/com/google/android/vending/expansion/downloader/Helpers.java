// Replacement for the Play APK expansion downloader library (not served here): expansion file names and checks.
package com.google.android.vending.expansion.downloader;

import android.content.Context;

import java.io.File;

public class Helpers {

    public static String getExpansionAPKFileName(Context c, boolean mainFile, int versionCode) {
        return (mainFile ? "main." : "patch.") + versionCode + "." + c.getPackageName() + ".obb";
    }

    /** True when the file is in the app's OBB folder with exactly this size; a wrong size may delete it. */
    public static boolean doesFileExist(Context c, String fileName, long fileSize, boolean deleteFileOnMismatch) {
        File file = new File(c.getObbDir(), fileName);
        if (!file.isFile()) return false;
        if (file.length() == fileSize) return true;
        if (deleteFileOnMismatch) file.delete();
        return false;
    }
}
