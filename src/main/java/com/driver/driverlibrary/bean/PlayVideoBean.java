package com.driver.driverlibrary.bean;

/**
 * modoPlayVideo data, handed on as it came.
 */
public class PlayVideoBean {
}
