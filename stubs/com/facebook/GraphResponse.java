// Stand-in for the Facebook SDK (a service that can't be reached here): the answer to a Graph API request.
package com.facebook;

public class GraphResponse {
    GraphResponse() {
    }
}
