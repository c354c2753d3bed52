package com.gn.sdk.util;

/**
 * A purchase that the personal center hands to the pay screen by message (what 2 and 3); both only
 * hold it.
 */
public class Purchase {
}
