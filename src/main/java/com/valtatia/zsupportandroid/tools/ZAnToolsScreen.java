/*
 * Converts between px, dp and sp using the system's display metrics, and reports orientation and
 * screen size. Each conversion divides or multiplies by the density factor: with density 2.0,
 * convertPixelsToDp(100) gives 50 and convertDpToPixel(50) gives 100.
 */
package com.valtatia.zsupportandroid.tools;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.annotation.AnyThread;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.valtatia.zsupportandroid.ZAndroidContext;

public class ZAnToolsScreen {
    @AnyThread
    public static float convertPixelToSp(float px) {
        // scaledDensity includes the user's font-size setting, so sp values follow that setting
        // while dp values do not.
        return px / Resources.getSystem().getDisplayMetrics().scaledDensity;
    }

    @AnyThread
    public static float convertDpToPixel(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    @AnyThread
    public static float convertPixelsToDp(float px) {
        return px / Resources.getSystem().getDisplayMetrics().density;
    }

    @AnyThread
    public static float convertSpToPixels(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }

    @AnyThread
    public static boolean isScreenPortrait() {
        return ZAndroidContext.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    @AnyThread
    public static int getScreenW() {
        DisplayMetrics metrics = new DisplayMetrics();
        // Uses the current activity's display, so width and height swap when the device rotates.
        ZAndroidContext.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    @AnyThread
    public static int getScreenH() {
        DisplayMetrics metrics = new DisplayMetrics();
        ZAndroidContext.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }
}
