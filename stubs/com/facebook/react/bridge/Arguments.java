// Stand-in for React Native (no JS engine runs here): makes the maps and arrays sent to JS; they hold their values and print as JSON.
package com.facebook.react.bridge;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class Arguments {

    public static WritableMap createMap() {
        // Real React Native hands back a natively backed map here, while this stub gives a plain
        // Java map that keeps its keys in insertion order.
        return new ValueMap();
    }

    public static WritableArray createArray() {
        return new ValueArray();
    }

    private static class ValueMap extends LinkedHashMap<String, Object> implements WritableMap {
        @Override
        public void putString(String key, String value) {
            put(key, value);
        }

        @Override
        public void putMap(String key, WritableMap value) {
            put(key, value);
        }

        @Override
        public void putArray(String key, WritableArray value) {
            put(key, value);
        }

        @Override
        public boolean hasKey(String key) {
            return containsKey(key);
        }

        @Override
        public String getString(String key) {
            return (String) get(key);
        }

        @Override
        public String toString() {
            return new JSONObject(this).toString();
        }
    }

    private static class ValueArray extends ArrayList<Object> implements WritableArray {
        @Override
        public void pushMap(WritableMap value) {
            add(value);
        }

        @Override
        public String toString() {
            return new JSONArray(this).toString();
        }
    }
}
