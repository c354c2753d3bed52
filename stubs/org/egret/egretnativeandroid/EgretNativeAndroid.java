// Stand-in for the Egret game engine (can't run here): no game runs; it keeps the interfaces the app registers,
// what the app sends to the game and the URL it was started with, and a run or a test plays the game's part.
package org.egret.egretnativeandroid;

import android.content.Context;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EgretNativeAndroid {
    /** The engine made last (the app keeps its own reference private). */
    public static volatile EgretNativeAndroid latest;

    public final Config config = new Config();
    /** What the app sent to the game through callExternalInterface: {name, message}, in order. */
    public final List<String[]> sent = Collections.synchronizedList(new ArrayList<String[]>());
    /** The game URL given to initialize, or null. */
    public String initializedUrl;
    public boolean exited;

    private final Map<String, INativePlayer.INativeInterface> mInterfaces = new HashMap<>();
    private final FrameLayout mRootLayout;

    public EgretNativeAndroid(Context context) {
        mRootLayout = new FrameLayout(context);
        latest = this;
    }

    /** The engine's settings, as the app sets them before initialize. */
    public static class Config {
        public boolean useCutout;
        public boolean immersiveMode;
        public boolean showFPS;
        public int fpsLogTime;
        public boolean disableNativeRender;
        public boolean clearCache;
        public int loadingTimeout;
        public String preloadPath;
        public boolean useOldWebSocketMode;
        public int delayMs4WebSocketOnClose;
    }

    /** No GL runs here; the stand-in needs none. */
    public boolean checkGlEsVersion() {
        return true;
    }

    public boolean initialize(String url) {
        initializedUrl = url;
        return url != null && !url.isEmpty();
    }

    public FrameLayout getRootFrameLayout() {
        return mRootLayout;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void exitGame() {
        exited = true;
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface nativeInterface) {
        synchronized (mInterfaces) {
            mInterfaces.put(name, nativeInterface);
        }
    }

    public void callExternalInterface(String name, String message) {
        sent.add(new String[]{name, message});
    }

    /** Plays the game's part: calls the interface the app registered under name, as the game would. */
    public void callFromGame(String name, String message) {
        INativePlayer.INativeInterface nativeInterface;
        synchronized (mInterfaces) {
            nativeInterface = mInterfaces.get(name);
        }
        if (nativeInterface == null) throw new IllegalStateException("no interface registered as " + name);
        nativeInterface.callback(message);
    }
}
