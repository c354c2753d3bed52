// Stand-in for Twitter Kit (a service that can't be reached here): a Twitter user's profile.
package com.twitter.sdk.android.core.models;

public class User {
    public final String profileImageUrl;
    public final String profileImageUrlHttps;

    public User(String profileImageUrl, String profileImageUrlHttps) {
        this.profileImageUrl = profileImageUrl;
        this.profileImageUrlHttps = profileImageUrlHttps;
    }
}
