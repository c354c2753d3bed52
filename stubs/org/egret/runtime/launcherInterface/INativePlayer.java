// Stand-in for the Egret game engine (can't run here): the type of the interfaces the app registers with it.
package org.egret.runtime.launcherInterface;

public interface INativePlayer {

    /** An entry point the game calls by name with one string message. */
    interface INativeInterface {
        void callback(String message);
    }
}
