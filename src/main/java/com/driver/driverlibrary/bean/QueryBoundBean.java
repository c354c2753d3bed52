package com.driver.driverlibrary.bean;

/**
 * Desc:检验绑定类型
 */
public class QueryBoundBean {
    /**
     * Free-form string; the class neither validates nor limits its values.
     */
    public String type;  //绑定类型
}
