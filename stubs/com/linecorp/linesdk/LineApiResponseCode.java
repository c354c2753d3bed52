// Stand-in for the LINE SDK (a sign-in service that can't be reached here): how a login ended.
package com.linecorp.linesdk;

public enum LineApiResponseCode {
    /**
     * Only two codes in this stub; the LINE SDK also has others, such as NETWORK_ERROR and
     * SERVER_ERROR.
     */
    SUCCESS, CANCEL
}
