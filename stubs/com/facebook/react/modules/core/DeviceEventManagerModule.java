// Stand-in for React Native (no JS engine runs here): the device event emitter keeps each event sent to JS, for a run or a test to read.
package com.facebook.react.modules.core;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class DeviceEventManagerModule {

    public static class RCTDeviceEventEmitter {

        private final List<Pair<String, Object>> mEmitted = new ArrayList<>();

        public synchronized void emit(String eventName, Object data) {
            mEmitted.add(new Pair<>(eventName, data));
            notifyAll();
        }

        /**
         * The events emitted so far (name, payload), oldest first; waits up to timeoutMillis for
         * at least count of them, since the app sends from a pool thread (counted in
         * 50 ms steps, not by Robolectric's clock).
         */
        public synchronized List<Pair<String, Object>> getEmitted(int count, long timeoutMillis) throws InterruptedException {
            for (long waited = 0; mEmitted.size() < count && waited < timeoutMillis; waited += 50) {
                wait(50);
            }
            return new ArrayList<>(mEmitted);
        }
    }
}
