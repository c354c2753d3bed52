/*
 * Describes one CDN endpoint as four public fields, all set together in the constructor.
 */
package com.driver.driverlibrary.bean;

public class CdnBean {
    public CdnBean(boolean main, String address, long time, boolean diag) {
        this.mainCdn = main;
        this.address = address;
        this.time = time;
        // The diag argument is stored in the field named ping.
        this.ping = diag;
    }
    public boolean mainCdn;
    public String address;
    public long time;
    public boolean ping;

}
