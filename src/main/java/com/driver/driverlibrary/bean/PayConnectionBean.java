/*
 * A ConnectionBean whose data field is typed as PayBean.
 */
package com.driver.driverlibrary.bean;

public class PayConnectionBean extends ConnectionBean<PayBean> {
}
