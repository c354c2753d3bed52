// Stand-in for the AppLovin SDK (an ad service that can't be reached here): the configuration that
// initializeSdk gives: whether a consent dialog applies, and the country code.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
    public enum ConsentDialogState {
        UNKNOWN, APPLIES, DOES_NOT_APPLY
    }

    private final ConsentDialogState consentDialogState;
    private final String countryCode;

    public AppLovinSdkConfiguration(ConsentDialogState consentDialogState, String countryCode) {
        this.consentDialogState = consentDialogState;
        this.countryCode = countryCode;
    }

    public ConsentDialogState getConsentDialogState() {
        return consentDialogState;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
