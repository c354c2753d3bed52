/*
 * Keeps a bounded in-memory log for the debug console. logI and logE all pass into add, which
 * timestamps a line and appends it only while enabled. getLines hands ConsoleActivity a copy.
 */
package com.driver.driverlibrary.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * The debug console's log: while enabled (openDebug), lines are kept, the latest MAX_LINES, for ConsoleActivity.
 */
public class ConsoleLogUtil {
    private static final int MAX_LINES = 500;
    private static final LinkedList<String> sLines = new LinkedList<>();
    /**
     * volatile so that a change made on one thread is seen by logging threads without taking the
     * lock. Lines logged while it is false are dropped, not buffered.
     */
    private static volatile boolean sEnable = false;

    public static void setEnable(boolean enable) {
        sEnable = enable;
    }

    public static void logI(String msg) {
        add("I", msg, "normal", 0);
    }

    public static void logI(String msg, String type, int code) {
        add("I", msg, type, code);
    }

    public static void logE(String msg, String type, int code) {
        add("E", msg, type, code);
    }

    /** The kept lines, oldest first. */
    public static List<String> getLines() {
        synchronized (sLines) {
            return new ArrayList<>(sLines);
        }
    }

    private static void add(String level, String msg, String type, int code) {
        if (!sEnable) return;
        String time = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(new Date());
        synchronized (sLines) {
            // Example: logI("hi") at noon gives "12:00:00.000 I [normal 0] hi".
            sLines.add(time + " " + level + " [" + type + " " + code + "] " + msg);
            // Once a 501st line is added the oldest goes, so the list never exceeds 500.
            if (sLines.size() > MAX_LINES) sLines.removeFirst();
        }
    }
}
