// Stand-in for the Adjust SDK 4 (an attribution service that can't be reached here): hears the Google
// advertising id, which is null here.
package com.adjust.sdk;

public interface OnDeviceIdsRead {
    void onGoogleAdIdRead(String googleAdId);
}
