// Stand-in for the Facebook SDK (a sharing service that can't be reached here): pictures to share.
package com.facebook.share.model;

public final class SharePhotoContent extends ShareContent {
    private SharePhotoContent() {
    }

    public static class Builder {
        /**
         * The photo is dropped here; the SDK's content keeps it in getPhotos.
         */
        public Builder addPhoto(SharePhoto photo) {
            return this;
        }

        public SharePhotoContent build() {
            return new SharePhotoContent();
        }
    }
}
