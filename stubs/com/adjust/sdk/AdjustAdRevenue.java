// Stand-in for the Adjust SDK 4 (an attribution service that can't be reached here): an ad revenue to
// track, with its revenue, unit and placement kept for reading.
package com.adjust.sdk;

public class AdjustAdRevenue {
    private Double revenue;
    private String adRevenueUnit;
    private String adRevenuePlacement;

    public AdjustAdRevenue(String source) {
    }

    /**
     * Currency, source and network are dropped here; Adjust keeps them.
     */
    public void setRevenue(Double revenue, String currency) {
        this.revenue = revenue;
    }

    public void setAdRevenueNetwork(String adRevenueNetwork) {
    }

    public void setAdRevenueUnit(String adRevenueUnit) {
        this.adRevenueUnit = adRevenueUnit;
    }

    public void setAdRevenuePlacement(String adRevenuePlacement) {
        this.adRevenuePlacement = adRevenuePlacement;
    }

    public Double getRevenue() {
        return revenue;
    }

    public String getAdRevenueUnit() {
        return adRevenueUnit;
    }

    public String getAdRevenuePlacement() {
        return adRevenuePlacement;
    }
}
