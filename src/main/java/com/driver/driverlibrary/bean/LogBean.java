package com.driver.driverlibrary.bean;

/**
 * A log line from the game (LOG interface).
 */
public class LogBean {
    /**
     * The level is free text; no value is checked here.
     */
    public String logLvl;
    public String text;
}
