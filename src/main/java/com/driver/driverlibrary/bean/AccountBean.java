/*
 * Holds a single public account identifier string, read and written directly.
 */
package com.driver.driverlibrary.bean;

public class AccountBean {
    public String accountId;
}
