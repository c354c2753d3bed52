/*
 * Pairs an order id with the package version; both are set by the constructor and can be replaced
 * by setters.
 */
package com.gn.sdk.bean;

public class GoogleOrderInitBean {

    private String ucOrderId;
    private String packageVersion;

    /**
     * Both arguments are Strings, so swapping them still compiles and puts each value in the wrong
     * field.
     */
    public GoogleOrderInitBean(String ucOrderId, String packageVersion) {
        this.ucOrderId = ucOrderId;
        this.packageVersion = packageVersion;
    }

    public String getUcOrderId() {
        return ucOrderId;
    }

    public void setUcOrderId(String ucOrderId) {
        this.ucOrderId = ucOrderId;
    }

    public String getPackageVersion() {
        return packageVersion;
    }

    public void setPackageVersion(String packageVersion) {
        this.packageVersion = packageVersion;
    }
}
