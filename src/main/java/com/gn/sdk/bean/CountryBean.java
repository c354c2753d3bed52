/*
 * Holds six public strings: packageName, config, device, sim, network and cdma.
 */
package com.gn.sdk.bean;

public class CountryBean {

    public String packageName;
    public String config;
    public String device;
    public String sim;
    public String network;
    public String cdma;
}
