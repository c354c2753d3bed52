// Stand-in for React Native (no JS engine runs here): an activity that puts a ReactRootView on screen through its delegate.
package com.facebook.react;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * React Native's class extends AppCompatActivity and is a DefaultHardwareBackBtnHandler; this one
 * is neither.
 */
public abstract class ReactActivity extends FragmentActivity {

    private ReactActivityDelegate mDelegate;

    /**
     * The name of the JS component that this screen shows.
     */
    protected String getMainComponentName() {
        return null;
    }

    protected ReactActivityDelegate createReactActivityDelegate() {
        return new ReactActivityDelegate(this, getMainComponentName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDelegate = createReactActivityDelegate();
        mDelegate.onCreate(savedInstanceState);
    }

    /**
     * The host of the Application, which must be a ReactApplication.
     */
    protected ReactNativeHost getReactNativeHost() {
        return ((ReactApplication) getApplication()).getReactNativeHost();
    }

    protected ReactInstanceManager getReactInstanceManager() {
        return getReactNativeHost().getReactInstanceManager();
    }

    /**
     * Null until onCreate; a run or a test reads the root view on screen through it.
     */
    public ReactActivityDelegate getReactActivityDelegate() {
        return mDelegate;
    }
}
