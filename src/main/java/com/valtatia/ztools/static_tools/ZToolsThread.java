package com.valtatia.ztools.static_tools;

/**
 * Plain-Java twin of ZAnToolsThread.
 */
public class ZToolsThread {
    public static void thread(Runnable r) {
        // Every call starts a new thread, and nothing catches exceptions thrown by r.
        new Thread(r).start();
    }

    public static void sleep(long time) {
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            // An interrupt ends the sleep early and is logged.
            ZLog.print(e);
        }
    }
}
