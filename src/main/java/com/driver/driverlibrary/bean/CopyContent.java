/*
 * Wraps one public string holding text content, with no accessors or checks.
 */
package com.driver.driverlibrary.bean;

public class CopyContent {
    public String content;  // 內容
}
