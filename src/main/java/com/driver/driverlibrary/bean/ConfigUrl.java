/*
 * Holds two public strings: a JSON file address and a mode.
 */
package com.driver.driverlibrary.bean;

public class ConfigUrl {
    public String jsonUrl; //json文件地址
    public String mode;    //调试模式:dev,开发模式|其他(包括空值),生产模式
}
