/*
 * Holds one lazily created consent helper built on the User Messaging Platform classes. It keeps
 * volatile flags for load state, a pending show request and the show place, along with the consent
 * information, request parameters and loaded form.
 */
package com.gn.sdk.ump;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;

public class AdmobUmp {
    private static final String TAG = "Admob-ump";
    private static final boolean DEBUG_UMP = false;

    /**
     * Distinct int codes, of the kind that showUmp's int showPlace argument takes.
     */
    public static final int SHOW_NONE = 0;
    public static final int SHOW_MAIN = 1;
    public static final int SHOW_LOGIN = 2;

    private static AdmobUmp mInstance;

    private volatile boolean isLoadSuc;
    private volatile boolean isWantShow;
    private volatile int showPlace;

    private ConsentInformation mConsentInformation;
    private ConsentRequestParameters mParams;

    private volatile ConsentForm mConsentForm;

    public static AdmobUmp getInstance(Context poContext) {
        // The instance is built once from the first context passed; later calls return it and
        // ignore their argument.
        if (mInstance == null) {
            mInstance = new AdmobUmp(poContext);
        }
        return mInstance;
    }

    public AdmobUmp(Context poContext) {
    }

    private void loadForm(final Activity poActivity) {
    }

    public void init(Activity poActivity) {
    }

    public void showUmp(Activity poActivity, int showPlace) {
    }
}
