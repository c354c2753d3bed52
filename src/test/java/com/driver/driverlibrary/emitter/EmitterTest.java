package com.driver.driverlibrary.emitter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Events handed to the listeners of an Emitter, as the app's global emitter hands the game download's. */
public class EmitterTest {

    @Test
    public void listenerThatEmitsLeavesTheOtherListenersTheirEvent() {
        Emitter emitter = new Emitter();
        List<String> heard = new ArrayList<>();
        // the first listener of a finished download starts the next one
        emitter.on("gameDownloadSuc", new Emitter.Listener<String>() {
            @Override
            public void onEvent(String eventName, String url, Emitter target) {
                heard.add("first " + url);
                // Emitting from inside a listener runs the other event's listeners right away,
                // before this event's remaining listeners.
                target.emit("gameDownloadStart", "next.zip");
            }
        });
        emitter.on("gameDownloadSuc", new Emitter.Listener<String>() {
            @Override
            public void onEvent(String eventName, String url, Emitter target) {
                heard.add("second " + url);
            }
        });
        emitter.on("gameDownloadStart", new Emitter.Listener<String>() {
            @Override
            public void onEvent(String eventName, String url, Emitter target) {
                heard.add("start " + url);
            }
        });
        emitter.emit("gameDownloadSuc", "game.zip");
        // The nested emit's listener runs between the two, and the second listener still gets
        // "game.zip", not "next.zip".
        assertEquals(Arrays.asList("first game.zip", "start next.zip", "second game.zip"), heard);
    }
}
