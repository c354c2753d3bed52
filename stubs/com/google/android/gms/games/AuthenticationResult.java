// Stand-in for Play Games Services v2 (a sign-in service that can't be reached here): how a sign-in ended.
package com.google.android.gms.games;

public final class AuthenticationResult {
    AuthenticationResult() {
    }
}
