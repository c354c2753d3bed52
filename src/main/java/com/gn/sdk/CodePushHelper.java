/*
 * Groups string constants with one static Emitter that is created when the class first loads.
 */
package com.gn.sdk;

import com.driver.driverlibrary.emitter.Emitter;

public class CodePushHelper {
    public static final String READY_FOR_RN_CODE_PUSH = "READY_FOR_RN_CODE_PUSH";
    /**
     * Not final, so any code may replace this shared instance.
     */
    public static Emitter emitter = new Emitter();
    public static final String KEY_CODE_PUSH_URL = "CodePushUrl";
    public static final String KEY_CODE_PUSH_KEY = "CodePushKey";
}
