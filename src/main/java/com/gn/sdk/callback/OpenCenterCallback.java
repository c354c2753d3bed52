/*
 * Callback taking a phone-number update as JSON, plus a close signal.
 */
package com.gn.sdk.callback;

import com.google.gson.JsonObject;

public interface OpenCenterCallback {

    void updatePhoneNum(JsonObject json);

    void close();
}
