// Stand-in for AppLovin MAX (an ad service that can't be reached here): the ad that a MAX listener is given.
package com.applovin.mediation;

public interface MaxAd {
    String getAdUnitId();

    double getRevenue();

    String getNetworkName();

    String getPlacement();

    String getCreativeId();

    MaxAdFormat getFormat();
}
