/*
 * Decodes a Base64 image string into a Bitmap inside a task given to ExecutorMgr's runWithPool and
 * reports the outcome through a success or fail callback.
 */
package com.pritabex.mage.global.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.driver.driverlibrary.ExecutorMgr;

public class StringToBitMap {


    /**
     * The callback is called from within that task, so it runs wherever the task runs. Invalid
     * Base64 throws, bytes that are not an image decode to null, and both end in fail().
     */
    public void stringtoBitmap(final String base64, StringToBitmapCallbace callbace) {
        ExecutorMgr.getInstance().runWithPool(() -> {
            try {
                byte[] bitmapArray;
                bitmapArray = Base64.decode(base64, Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
                if (bitmap == null) {
                    callbace.fail();
                } else {
                    callbace.success(bitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
                callbace.fail();
            }
        });
    }

    public interface StringToBitmapCallbace {
        public void success(Bitmap bitmap);

        public void fail();
    }
}
