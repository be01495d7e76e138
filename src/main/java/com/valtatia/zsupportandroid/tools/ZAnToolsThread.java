/*
 * Starts Runnables on fresh threads and sleeps without making callers handle interruption.
 */
package com.valtatia.zsupportandroid.tools;

import android.support.annotation.AnyThread;
import android.support.annotation.WorkerThread;

import com.valtatia.ztools.static_tools.ZLog;

public class ZAnToolsThread {
    @AnyThread
    public static void thread(ZRunnable r) {
        new Thread(r).start();
    }

    @AnyThread
    public static void sleep(long time) {
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            // The interrupt is only logged and the interrupted status stays cleared, so polling
            // loops such as the gallery wait keep running.
            ZLog.print(e);
        }
    }

    public interface ZRunnable extends Runnable {
        @WorkerThread
        void run();
    }
}
