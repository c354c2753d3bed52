package com.pritabex.mage.global.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The encryption of the debug-log lines: AES in ECB mode with PKCS5 padding, the key's UTF-8
 * bytes as the AES key (16, 24 or 32 of them), the result in Base64 on one line.
 */
public class AESUtils {

    /**
     * The key must give 16, 24 or 32 bytes in UTF-8, counted as bytes rather than characters; any
     * other length makes init throw.
     */
    public static String encryptBase64(String content, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        // NO_WRAP keeps the Base64 free of line breaks, so one log line stays one line.
        return Base64.encodeToString(cipher.doFinal(content.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
