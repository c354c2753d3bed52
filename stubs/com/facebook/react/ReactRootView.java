// Stand-in for React Native (no JS engine runs here): the view that would show a JS component; it keeps what it was started with.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class ReactRootView extends FrameLayout {

    private String mComponentName;
    private Bundle mLaunchOptions;

    public ReactRootView(Context context) {
        super(context);
    }

    public void startReactApplication(ReactInstanceManager reactInstanceManager, String componentName, Bundle launchOptions) {
        // Only stores these; React Native also starts the JS component.
        mComponentName = componentName;
        mLaunchOptions = launchOptions;
    }

    public String getComponentName() {
        return mComponentName;
    }

    public Bundle getLaunchOptions() {
        return mLaunchOptions;
    }
}
