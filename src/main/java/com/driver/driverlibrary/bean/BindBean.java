/*
 * Carries one boolean telling whether an account is bound; an unset field reads false.
 */
package com.driver.driverlibrary.bean;

public class BindBean {
    public boolean isBind;  //是否绑定
}
