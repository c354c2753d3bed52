// Stand-in for the Facebook SDK (a sign-in and sharing service that can't be reached here): keeps a callback per request code and hands each activity result to its own.
package com.facebook.internal;

import android.content.Intent;

import com.facebook.CallbackManager;

import java.util.HashMap;
import java.util.Map;

public final class CallbackManagerImpl implements CallbackManager {
    private final Map<Integer, Callback> callbacks = new HashMap<>();

    public void registerCallback(int requestCode, Callback callback) {
        callbacks.put(requestCode, callback);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback callback = callbacks.get(requestCode);
        return callback != null && callback.onActivityResult(resultCode, data);
    }

    public interface Callback {
        boolean onActivityResult(int resultCode, Intent data);
    }

    /** The request codes of the SDK's screens; they fit in the 16 bits an activity result allows. */
    public enum RequestCodeOffset {
        Login, Share;

        public int toRequestCode() {
            // The SDK adds its callback request-code offset, 0xface by default, not 7100.
            return 7100 + ordinal();
        }
    }
}
