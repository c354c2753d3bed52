// Stand-in for the Facebook SDK (a sign-in and sharing service that can't be reached here): how a login may reach Facebook.
package com.facebook.login;

public enum LoginBehavior {
    /**
     * Only NATIVE_ONLY is defined here; the SDK also has NATIVE_WITH_FALLBACK, WEB_ONLY and
     * others.
     */
    NATIVE_ONLY
}
