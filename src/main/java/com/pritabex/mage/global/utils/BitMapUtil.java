/*
 * Loads an image from a URL as a Bitmap with Glide and reports the result through a two-method
 * callback. The load is started on the UI thread of the given activity. The callback then gets
 * either the bitmap or a short failure message.
 */
package com.pritabex.mage.global.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class BitMapUtil {

    public void returnBitMap(Activity activity, final String url, final BitmapCallBack bitmapCallBack) {
        // Glide's into() must be called from the main thread, so the request is posted there; any
        // exception while starting the load becomes a fail carrying the exception text.
        activity.runOnUiThread(() -> {
            try {
                Glide.with(activity).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (resource != null) {
                            bitmapCallBack.success(resource);
                        } else {
                            bitmapCallBack.fail("Bitmap is Null");
                        }
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        bitmapCallBack.fail("load pic fail");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                bitmapCallBack.fail(e.toString());
            }
        });
    }


    public interface BitmapCallBack {
        public void success(Bitmap bitmap);

        public void fail(String errMsg);
    }


}
