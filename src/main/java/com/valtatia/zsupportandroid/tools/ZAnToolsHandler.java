/*
 * Runs ZHandler tasks on the main thread, either inline or by posting them to the main looper.
 */
package com.valtatia.zsupportandroid.tools;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.AnyThread;
import android.support.annotation.MainThread;

import com.valtatia.zsupportandroid.ZAndroidContext;

public class ZAnToolsHandler {
    @AnyThread
    public static boolean isMainThread() {
        return Thread.currentThread() == ZAndroidContext.mainThread;
    }

    @AnyThread
    public static void handler(ZHandler r) {
        handler(false, r);
    }

    @AnyThread
    public static void handler(boolean newThread, ZHandler r) {
        // A task runs inline only when the caller is already on the main thread and newThread is
        // false. With newThread true it is posted, so it runs after the current main-looper
        // message finishes.
        if (newThread || !isMainThread()) {
            new Handler(Looper.getMainLooper()).post(r);
        } else {
            startOnHandler(r);
        }
    }


    private static void startOnHandler(ZHandler r) {
        r.run();
    }

    public interface ZHandler extends Runnable {
        @MainThread
        void run();
    }
}
