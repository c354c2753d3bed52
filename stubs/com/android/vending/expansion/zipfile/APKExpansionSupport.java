// Replacement for the Play APK expansion zip library (not served here): finds the app's expansion (OBB) files.
package com.android.vending.expansion.zipfile;

import android.content.Context;

import com.google.android.vending.expansion.downloader.Helpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class APKExpansionSupport {

    /** The paths of the main and patch expansion files of these versions that are on the device. */
    public static String[] getAPKExpansionFiles(Context ctx, int mainVersion, int patchVersion) {
        List<String> files = new ArrayList<>();
        if (mainVersion > 0) addIfExists(ctx, files, Helpers.getExpansionAPKFileName(ctx, true, mainVersion));
        if (patchVersion > 0) addIfExists(ctx, files, Helpers.getExpansionAPKFileName(ctx, false, patchVersion));
        return files.toArray(new String[0]);
    }

    private static void addIfExists(Context ctx, List<String> files, String fileName) {
        File file = new File(ctx.getObbDir(), fileName);
        if (file.isFile()) files.add(file.getPath());
    }
}
