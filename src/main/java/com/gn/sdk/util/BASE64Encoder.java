package com.gn.sdk.util;

import android.util.Base64;

/**
 * Base64 of the passwords that the account login and register send.
 */
public class BASE64Encoder {

    public String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
