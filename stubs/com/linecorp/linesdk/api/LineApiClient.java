// Stand-in for the LINE SDK (a sign-in service that can't be reached here): the API client; a logout has no session to end here.
package com.linecorp.linesdk.api;

public class LineApiClient {
    LineApiClient() {
    }

    /**
     * Does nothing in this stub; the LINE SDK's logout revokes the access token.
     */
    public void logout() {
    }
}
