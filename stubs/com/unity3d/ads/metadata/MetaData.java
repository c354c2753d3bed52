// Stand-in for Unity Ads (an ad service that can't be reached here): privacy metadata, taken and committed
// with no ad service to hand it to.
package com.unity3d.ads.metadata;

import android.content.Context;

public class MetaData {
    public MetaData(Context context) {
    }

    /**
     * Always true; unlike Unity Ads, no value is kept.
     */
    public boolean set(String key, Object value) {
        return true;
    }

    public void commit() {
    }
}
