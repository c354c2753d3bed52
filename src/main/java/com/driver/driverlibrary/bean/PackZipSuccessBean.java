/*
 * Pairs a downloaded File with a PackZipBean. The constructor sets both, setters can replace
 * either later, and neither path checks for null.
 */
package com.driver.driverlibrary.bean;

import com.driver.driverlibrary.PackZipBean;

import java.io.File;

public class PackZipSuccessBean {
    private File downloadFile;
    private PackZipBean packZipBean;

    public PackZipSuccessBean(File downloadFile, PackZipBean packZipBean) {
        this.downloadFile = downloadFile;
        this.packZipBean = packZipBean;
    }

    public File getDownloadFile() {
        return downloadFile;
    }

    public void setDownloadFile(File downloadFile) {
        this.downloadFile = downloadFile;
    }

    public PackZipBean getPackZipBean() {
        return packZipBean;
    }

    public void setPackZipBean(PackZipBean packZipBean) {
        this.packZipBean = packZipBean;
    }
}
