/*
 * Declares a public class that has no fields, methods or constructors.
 */
package com.driver.driverlibrary.adjust;

public class AdjustUtil {
}
