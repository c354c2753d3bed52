/*
 * Inserts a bitmap into the MediaStore images collection and reports the result through exactly
 * one callback on the calling thread.
 */
package com.pritabex.mage.global.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

/**
 * Saves a picture to the system gallery.
 */
public class SavePhotoUtil {

    public interface SaveToSystemCallback {
        void success();

        void fail();
    }

    public void saveToSystemGallery(Context context, Bitmap bitmap, SaveToSystemCallback callback) {
        String uri = null;
        try {
            // A null result or a caught exception both end at fail(). The title includes the time
            // in milliseconds.
            uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "IMG_" + System.currentTimeMillis(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (uri != null) callback.success();
        else callback.fail();
    }
}
