/*
 * run forwards each value to the subclass's onHandler.
 */
package com.gn.sdk.codepush.core;

public abstract class Listener<Data> {

    public void run(Data data){
        onHandler(data);
    }

    protected abstract void onHandler(Data data);
}
