package com.driver.driverlibrary.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The driver's toasts. */
@RunWith(RobolectricTestRunner.class)
public class ToastUtilTest {

    /** A toast asked for from a worker thread: it shows, and the worker goes on. */
    @Test
    public void toastFromAWorkerThreadShowsAndTheWorkerGoesOn() throws Exception {
        Thread worker = new Thread(() -> ToastUtil.show(RuntimeEnvironment.getApplication(), "Saved"));
        worker.start();
        // The worker must finish without the main thread running; had it waited on the main
        // thread, it would still be alive here.
        worker.join(5000);
        assertFalse(worker.isAlive());
        // The toast shows only once the main thread runs what the worker posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }
}
