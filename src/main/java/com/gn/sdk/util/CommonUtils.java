package com.gn.sdk.util;

import android.text.TextUtils;

/**
 * The driver library's device helpers, with the phone number check of the phone login.
 */
public class CommonUtils extends com.driver.driverlibrary.util.CommonUtil {

    /** A mainland China mobile number (the phone login sends area "+86"): 11 digits starting with 13 to 19. */
    public static boolean isMobileNO(String phone) {
        return !TextUtils.isEmpty(phone) && phone.matches("1[3-9]\\d{9}");
    }
}
