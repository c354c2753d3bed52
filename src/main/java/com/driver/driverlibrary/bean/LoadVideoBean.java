package com.driver.driverlibrary.bean;

/**
 * modoLoadVideo data, handed on as it came.
 */
public class LoadVideoBean {
}
