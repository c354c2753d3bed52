// Stand-in for React Native (no JS engine runs here): the ReactContext over the Application that the native modules are built with.
package com.facebook.react.bridge;

import android.content.Context;

public class ReactApplicationContext extends ReactContext {
    public ReactApplicationContext(Context context) {
        super(context);
    }
}
