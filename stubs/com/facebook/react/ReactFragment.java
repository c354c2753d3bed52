// Stand-in for React Native (no JS engine runs here): a fragment that hosts a ReactRootView started with its component name and launch options.
package com.facebook.react;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

public class ReactFragment extends Fragment {

    private static final String ARG_COMPONENT_NAME = "componentName";
    private static final String ARG_LAUNCH_OPTIONS = "launchOptions";

    /**
     * The root view is the fragment's view (getView()). It starts on the host of the Application,
     * which must be a ReactApplication.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ReactRootView rootView = new ReactRootView(requireContext());
        ReactNativeHost host = ((ReactApplication) requireActivity().getApplication()).getReactNativeHost();
        rootView.startReactApplication(host.getReactInstanceManager(),
                requireArguments().getString(ARG_COMPONENT_NAME), requireArguments().getBundle(ARG_LAUNCH_OPTIONS));
        return rootView;
    }

    /**
     * No JS takes the back press here, so it goes to the activity's default handler, if it has one.
     */
    public void onBackPressed() {
        // React Native's method returns whether the press was handled; this one returns nothing.
        if (getActivity() instanceof DefaultHardwareBackBtnHandler) {
            ((DefaultHardwareBackBtnHandler) getActivity()).invokeDefaultOnBackPressed();
        }
    }

    public static class Builder {
        private String mComponentName;
        private Bundle mLaunchOptions;

        public Builder setComponentName(String componentName) {
            mComponentName = componentName;
            return this;
        }

        public Builder setLaunchOptions(Bundle launchOptions) {
            mLaunchOptions = launchOptions;
            return this;
        }

        public ReactFragment build() {
            Bundle args = new Bundle();
            args.putString(ARG_COMPONENT_NAME, mComponentName);
            args.putBundle(ARG_LAUNCH_OPTIONS, mLaunchOptions);
            ReactFragment fragment = new ReactFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
