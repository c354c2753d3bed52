/*
 * Carries one boolean telling whether real-name verification is done; an unset field reads false.
 */
package com.driver.driverlibrary.bean;

public class AuthBean {
    public boolean isAuth;  //是否实名
}
