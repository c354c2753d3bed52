// Stand-in for the Facebook SDK (a service that can't be reached here): the Graph API can't be reached, so a request gets no object, unless a test's own call gives the "me" reply.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class GraphRequest {
    private static JSONObject meReply;

    private final GraphJSONObjectCallback callback;

    private GraphRequest(GraphJSONObjectCallback callback) {
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(callback);
    }

    /** Test-facing: what "me" answers from now on; null (the start) means the Graph API can't be reached. */
    public static void setMeReply(JSONObject reply) {
        meReply = reply;
    }

    /**
     * Ignored here; the SDK sends these, such as fields, with the request.
     */
    public void setParameters(Bundle parameters) {
    }

    /** The answer comes on the main thread. */
    public void executeAsync() {
        final JSONObject reply = meReply;
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(reply, new GraphResponse()));
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
