/*
 * Runs tasks on a shared cached thread pool, falling back to a fresh thread when the pool cannot
 * take the task.
 */
package com.gn.sdk.RequestReport;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorMgr {

    private ExecutorService mExecutorService;
    private static volatile ExecutorMgr mExecutorMgr;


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



    public ExecutorMgr() {
       mExecutorService = Executors.newCachedThreadPool();
    }

    /**
     * If execute throws, for example because the pool rejects the task, the same runnable is
     * started on its own thread instead.
     */
    public void runWithPool(Runnable runnable) {
        try {
            if (mExecutorService == null) {
                mExecutorService = Executors.newCachedThreadPool();
            }
            mExecutorService.execute(runnable);
        }catch (Exception | Error e){
            runWithNewThread(runnable);
        }
    }

    public void runWithNewThread(Runnable runnable) {
        try {
            (new Thread(runnable)).start();
        }catch (Exception | Error e){
            e.printStackTrace();
        }
    }


}
