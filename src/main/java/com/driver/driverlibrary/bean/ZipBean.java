/*
 * Starts non-null: size 0, an empty url string and an empty mutable file list.
 */
package com.driver.driverlibrary.bean;

import java.util.ArrayList;
import java.util.List;

public class ZipBean {
    public long size = 0;
    public String zipHttpUrl = "";
    public List<String> files = new ArrayList<>();

}
