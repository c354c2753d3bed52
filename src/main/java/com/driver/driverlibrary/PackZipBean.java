/*
 * Holds the inputs for one pack download: a list of CDN hosts, a pack zip URL and an OBB path,
 * plus a list of error strings that callers gather.
 */
package com.driver.driverlibrary;

import java.util.ArrayList;
import java.util.List;

public class PackZipBean {
    private List<String> cdnList;
    private String packZipUr;
    private String obbPath;
    private List<String> error;
    public PackZipBean(List<String> cdnList, String packZipUr, String obbPath){
        this.cdnList = cdnList;
        this.packZipUr = packZipUr;
        this.obbPath = obbPath;
    }

    public List<String> getCdnList() {
        return cdnList;
    }

    public void setCdnList(List<String> cdnList) {
        this.cdnList = cdnList;
    }

    public String getPackZipUr() {
        return packZipUr;
    }

    public void setPackZipUr(String packZipUr) {
        this.packZipUr = packZipUr;
    }

    public String getObbPath() {
        return obbPath;
    }

    public void setObbPath(String obbPath) {
        this.obbPath = obbPath;
    }

    /**
     * The error list is created on first access, so this never returns null, even after
     * setError(null). The returned list is the one the bean stores, so entries a caller adds to it
     * stay on the bean.
     */
    public List<String> getError() {
        if (error == null) {
            error = new ArrayList<>();
        }
        return error;
    }

    public void setError(List<String> error) {
        this.error = error;
    }
}
