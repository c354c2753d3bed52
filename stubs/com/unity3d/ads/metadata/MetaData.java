// Stand-in for Unity Ads (an ad service that can't be reached here): privacy metadata. The committed
// entries are kept for reading (getCommitted).
package com.unity3d.ads.metadata;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MetaData {
    private static final Map<String, Object> committed = new HashMap<>();

    private final Map<String, Object> entries = new HashMap<>();

    public MetaData(Context context) {
    }

    public boolean set(String key, Object value) {
        entries.put(key, value);
        return true;
    }

    public void commit() {
        synchronized (committed) {
            committed.putAll(entries);
        }
    }

    public static Map<String, Object> getCommitted() {
        synchronized (committed) {
            return new HashMap<>(committed);
        }
    }
}
