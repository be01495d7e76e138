/*
 * Keeps Android state for the whole process in static fields: the current activity and context,
 * the main thread, a lock flag and a list of back-press listeners. init runs on the main thread.
 * It sets up ZToolsContext logging, records the activity, context and calling thread, and colors
 * the status bar on Lollipop and later. resetActivity installs a new activity as both activity and
 * context and clears the lock; resetContext replaces only the context. onBackPressed asks the
 * listeners in registration order and stops at the first one that handles the press.
 */
package com.valtatia.zsupportandroid;

import android.content.Context;
import android.os.Build;
import android.support.annotation.MainThread;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;

import com.valtatia.zsupportandroid.classes.ZAndroidLogOut;
import com.valtatia.zsupportandroid.tools.ZAnToolsResources;
import com.valtatia.ztools.ZToolsContext;

import java.util.ArrayList;

public class ZAndroidContext {

    private static final ArrayList<OnBackListener> ON_BACK_LISTENERS = new ArrayList<>();

    public static Context context;
    public static Thread mainThread;
    public static FragmentActivity activity;
    public static boolean activityIsLocked = false;

    public static final int LOADING_WAIT_TIME = 500;

    @MainThread
    public static void init(FragmentActivity activity, Context context, boolean debug) {
        ZToolsContext.init(new ZAndroidLogOut(), debug);
        ZAndroidContext.activity = activity;
        ZAndroidContext.context = context;
        // The calling thread is recorded as the main thread, which @MainThread requires it to be.
        mainThread = Thread.currentThread();

        // A null activity skips the window setup, so init still works with only a context.
        if (ZAndroidContext.activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = ZAndroidContext.activity.getWindow();
            // The status bar color applies only when the window is not translucent-status and
            // draws system bar backgrounds, so both flags are changed before the color is set.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ZAnToolsResources.getColor(R.color.colorStatusBar));
        }
    }

    @MainThread
    public static void resetActivity(FragmentActivity activity){
        ZAndroidContext.activity = activity;
        ZAndroidContext.context = activity;
        ZAndroidContext.activityIsLocked = false;
    }

    @MainThread
    public static void resetContext(Context context){
        ZAndroidContext.context = context;
    }

    public static boolean onBackPressed(){
        // Iterates over a copy, so a listener may add or remove listeners during the call without
        // breaking the loop.
        for (OnBackListener onBackListener: new ArrayList<>(ON_BACK_LISTENERS)) {
            if (onBackListener.onBackPressed()) return true;
        }
        return false;
    }

    public static void addOnBackListener(OnBackListener onBackListener){
        // Duplicates are allowed; remove drops only the first matching entry.
        ON_BACK_LISTENERS.add(onBackListener);
    }

    public static void removeOnBackListener(OnBackListener onBackListener){
        ON_BACK_LISTENERS.remove(onBackListener);
    }

    public interface OnBackListener{
        boolean onBackPressed();
    }

}
