// Stand-in for React Native (no JS engine runs here): starts the activity's ReactRootView with its component name and launch options.
package com.facebook.react;

import android.os.Bundle;

public class ReactActivityDelegate {

    private final ReactActivity mActivity;
    private final String mMainComponentName;
    private ReactRootView mReactRootView;

    public ReactActivityDelegate(ReactActivity activity, String mainComponentName) {
        mActivity = activity;
        mMainComponentName = mainComponentName;
    }

    /**
     * The initial props of the JS component; none unless a subclass gives them.
     */
    protected Bundle getLaunchOptions() {
        return null;
    }

    protected ReactRootView createRootView() {
        return new ReactRootView(mActivity);
    }

    /**
     * Creates the root view, starts it on the host's ReactInstanceManager and sets it as the
     * activity's content.
     */
    protected void onCreate(Bundle savedInstanceState) {
        mReactRootView = createRootView();
        mReactRootView.startReactApplication(mActivity.getReactInstanceManager(), mMainComponentName, getLaunchOptions());
        mActivity.setContentView(mReactRootView);
    }

    public ReactRootView getReactRootView() {
        return mReactRootView;
    }
}
