// Stand-in for the Facebook SDK (a sharing service that can't be reached here): a picture to share.
package com.facebook.share.model;

import android.graphics.Bitmap;

public final class SharePhoto {
    private final Bitmap bitmap;

    private SharePhoto(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public static class Builder {
        private Bitmap bitmap;

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public SharePhoto build() {
            return new SharePhoto(bitmap);
        }
    }
}
