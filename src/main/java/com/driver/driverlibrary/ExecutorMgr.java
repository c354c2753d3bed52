/*
 * Runs Runnables off the calling thread, through one shared cached thread pool held by a lazily
 * created, process-wide instance. getInstance uses double-checked locking on the volatile field,
 * so the first callers create at most one instance. When handing work to the pool throws,
 * runWithPool falls back to a new dedicated thread.
 */
package com.driver.driverlibrary;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorMgr {
    private static volatile ExecutorMgr mExecutorMgr;
    private ExecutorService mExecutorService = Executors.newCachedThreadPool();

    public static ExecutorMgr getInstance() {
        if (mExecutorMgr == null) {
            synchronized (ExecutorMgr.class) {
                if (mExecutorMgr == null) {
                    mExecutorMgr = new ExecutorMgr();
                }
            }
        }
        return mExecutorMgr;
    }

    public void runWithPool(Runnable runnable) {
        try {
            // The pool is created again if the field has become null, so work is never handed to a
            // null executor.
            if (mExecutorService == null) {
                mExecutorService = Executors.newCachedThreadPool();
            }
            mExecutorService.execute(runnable);
        } catch (Exception | Error e) {
            runWithNewThread(runnable);
        }
    }

    public void runWithNewThread(Runnable runnable) {
        try {
            new Thread(runnable).start();
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }
}
