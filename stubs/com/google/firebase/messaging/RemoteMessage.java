// Stand-in for Firebase Cloud Messaging (a push service that can't be reached here): a push message, its
// data and, when it has one, its notification's title, body, image and icon, as the sender set them; a test
// makes one through the constructors.
package com.google.firebase.messaging;

import android.net.Uri;

import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data;
    private final Notification notification;

    public RemoteMessage(Map<String, String> data, Notification notification) {
        this.data = data;
        this.notification = notification;
    }

    public Map<String, String> getData() {
        return data;
    }

    /** Null for a data-only message. */
    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;
        private final String imageUrl;
        private final String icon;

        public Notification(String title, String body, String imageUrl, String icon) {
            this.title = title;
            this.body = body;
            this.imageUrl = imageUrl;
            this.icon = icon;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public Uri getImageUrl() {
            return imageUrl == null ? null : Uri.parse(imageUrl);
        }

        public String getIcon() {
            return icon;
        }
    }
}
