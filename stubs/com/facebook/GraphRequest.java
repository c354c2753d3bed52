// Stand-in for the Facebook SDK (a service that can't be reached here): the Graph API can't be reached, so a request gets no object, unless a test's own call gives the "me" reply.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class GraphRequest {
    private static final List<GraphRequest> requestsSent = new ArrayList<>();
    private static JSONObject meReply;

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    /** Test-facing: what "me" answers from now on; null (the start) means the Graph API can't be reached. */
    public static void setMeReply(JSONObject reply) {
        meReply = reply;
    }

    /** The requests sent, for a run or a test to read. */
    public static List<GraphRequest> getRequestsSent() {
        return requestsSent;
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public Bundle getParameters() {
        return parameters;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    /** The answer comes on the main thread. */
    public void executeAsync() {
        requestsSent.add(this);
        final JSONObject reply = meReply;
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(reply,
                new GraphResponse(reply == null ? "The Graph API can't be reached" : null)));
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
