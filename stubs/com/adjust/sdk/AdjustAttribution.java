// Stand-in for the Adjust SDK 4 (an attribution service that can't be reached here): an attribution, which
// Adjust.getAttribution never gives here.
package com.adjust.sdk;

public class AdjustAttribution {
    public String trackerToken;
    public String trackerName;
    public String network;
    public String campaign;
    public String adgroup;
    public String creative;
    public String clickLabel;
    public String adid;
    public String costType;
    public Double costAmount;
    public String costCurrency;
}
