// Stand-in for the Facebook SDK's bolts AppLinks: reads the App Links navigation data that a link which opened the app puts in its intent.
package com.facebook.bolts;

import android.content.Intent;
import android.os.Bundle;

public final class AppLinks {
    /** The intent extra that the App Links navigation protocol names. */
    private static final String KEY_NAME_APPLINK_DATA = "al_applink_data";

    private AppLinks() {
    }

    public static Bundle getAppLinkData(Intent intent) {
        return intent == null ? null : intent.getBundleExtra(KEY_NAME_APPLINK_DATA);
    }
}
