package com.driver.driverlibrary.bean;

/**
 * volume: percent of the maximum.
 */
public class PopupVolumeBean {
    /**
     * Integer, not int, so a missing volume reads as null, not 0.
     */
    private Integer volume;

    public Integer getVolume() {
        return volume;
    }
}
