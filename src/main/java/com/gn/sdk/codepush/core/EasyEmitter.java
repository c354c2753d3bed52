package com.gn.sdk.codepush.core;

import java.util.ArrayList;

/**
 * An emitter of one kind of event: emit hands the value to each listener added with on.
 */
public class EasyEmitter<T> {
    private final ArrayList<Listener<T>> listeners = new ArrayList<>();

    public void on(Listener<T> listener) {
        listeners.add(listener);
    }

    public void emit(T data) {
        for (Listener<T> listener : new ArrayList<>(listeners)) {
            listener.run(data);
        }
    }
}
