package com.driver.driverlibrary.bean;

/**
 * Desc: 广告信息
 */
public class AdBean {
    /**
     * Numeric advert type code.
     */
    public int adType;
    /**
     * Either a string or a JSON object, so readers must check its type before use.
     */
    public Object extra;    //    广告参数 string/json对象
}
