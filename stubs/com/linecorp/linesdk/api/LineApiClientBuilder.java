// Stand-in for the LINE SDK (a sign-in service that can't be reached here): makes the API client of a channel.
package com.linecorp.linesdk.api;

import android.content.Context;

public class LineApiClientBuilder {
    /**
     * Both arguments are ignored in this stub; the LINE SDK's client makes its calls for this
     * channel.
     */
    public LineApiClientBuilder(Context context, String channelId) {
    }

    public LineApiClient build() {
        return new LineApiClient();
    }
}
