// Stand-in for the LINE SDK (a sign-in service that can't be reached here): the API client; it keeps how many logouts it was asked.
package com.linecorp.linesdk.api;

public class LineApiClient {
    private static int logoutCount;

    LineApiClient() {
    }

    public void logout() {
        logoutCount++;
    }

    /** How many logouts were asked, for a run or a test to read. */
    public static int getLogoutCount() {
        return logoutCount;
    }
}
