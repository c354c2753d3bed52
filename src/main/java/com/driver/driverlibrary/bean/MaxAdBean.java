/*
 * Plain holder of one ad's details, filled through the setters and read back through the getters.
 * A field whose setter never ran stays null, and revenue stays 0.0, so a reader of a partly filled
 * ad gets those values rather than an error.
 */
package com.driver.driverlibrary.bean;

import com.applovin.mediation.MaxAdFormat;

/**
 * An AppLovin MAX ad: sent to the game with a video result, or the game's ad revenue report.
 */
public class MaxAdBean {
    private String adUnitId;
    /**
     * Kept as a raw double; the class applies no currency, rounding or sign check.
     */
    private double revenue;
    private String networkName;
    private String placement;
    private String creativeId;
    /**
     * Holds the library's MaxAdFormat object as given, not a string name for it.
     */
    private MaxAdFormat format;

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setRevenue(double revenue) {
        this.revenue = revenue;
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public void setCreativeId(String creativeId) {
        this.creativeId = creativeId;
    }

    public void setFormat(MaxAdFormat format) {
        this.format = format;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public double getRevenue() {
        return revenue;
    }

    public String getNetworkName() {
        return networkName;
    }

    public String getPlacement() {
        return placement;
    }
}
