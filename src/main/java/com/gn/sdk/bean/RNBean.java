/*
 * Pairs an event name with a payload of generic type T.
 */
package com.gn.sdk.bean;

public class RNBean<T> {
    public String event;
    public T data;
}
