// Stand-in for the Facebook SDK (a service that can't be reached here): the answer to a Graph API request.
package com.facebook;

public class GraphResponse {
    private final String error;

    GraphResponse(String error) {
        this.error = error;
    }

    /** Why no object came, or null. */
    public String getError() {
        return error;
    }
}
