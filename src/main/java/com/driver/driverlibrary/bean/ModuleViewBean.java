/*
 * Names a module and lists its sub-entries as a plain string array.
 */
package com.driver.driverlibrary.bean;

public class ModuleViewBean {
    public String name;
    public String[] subs;
}
