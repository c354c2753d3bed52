package com.gn.sdk.codepush.core;

/**
 * An emitter of one kind of event; nothing here listens to one, so emit has no one to tell.
 */
public class EasyEmitter<T> {

    /**
     * Takes any data, null included, and drops it.
     */
    public void emit(T data) {
    }
}
