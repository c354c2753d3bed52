// Stand-in for AppLovin MAX (an ad service that can't be reached here): the format of an ad.
package com.applovin.mediation;

public class MaxAdFormat {
    /**
     * Only REWARDED is defined here; the SDK also has BANNER, INTERSTITIAL and other formats.
     */
    public static final MaxAdFormat REWARDED = new MaxAdFormat("REWARDED");

    private final String label;

    private MaxAdFormat(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
