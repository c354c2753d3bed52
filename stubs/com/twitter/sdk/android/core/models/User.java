// Stand-in for Twitter Kit (a service that can't be reached here): a Twitter user's profile.
package com.twitter.sdk.android.core.models;

/**
 * Keeps only the profile image fields of Twitter Kit's User.
 */
public class User {
    public String profileImageUrl;
    public String profileImageUrlHttps;
}
