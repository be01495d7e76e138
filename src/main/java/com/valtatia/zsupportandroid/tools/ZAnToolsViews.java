/*
 * Static helpers for the soft keyboard and for layout inflation, built on the activity and context
 * held in ZAndroidContext. Hiding asks the input method manager to drop the keyboard for a view's
 * window token. Showing first sleeps 350 ms inside a ZAnToolsThread runnable, then focuses the
 * view and requests the keyboard from a ZAnToolsHandler callback. The inflate overloads either use
 * the stored activity's inflater or fetch one from a given context, and attach the result to a
 * parent when one is passed.
 */
package com.valtatia.zsupportandroid.tools;

import android.content.Context;
import android.support.annotation.AnyThread;
import android.support.annotation.MainThread;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.valtatia.zsupportandroid.ZAndroidContext;

/**
 * ZAnToolsViews.
 * <b>Инструменты для работы с представлением.</b>
 */
public class ZAnToolsViews {

    @MainThread
    public static void hideKeyboard() {
        // Uses whichever view holds focus in the stored activity; when none does, nothing happens,
        // since there is no window token to pass.
        final View currentFocus = ZAndroidContext.activity.getCurrentFocus();
        if (currentFocus != null) {
            final InputMethodManager imm = (InputMethodManager) ZAndroidContext.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @MainThread
    public static void hideKeyboard(View view) {
        final InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @AnyThread
    public static void showKeyboard(View view) {
        ZAnToolsThread.thread(new ZAnToolsThread.ZRunnable() {
            @Override
            public void run() {
                // The 350 ms pause comes before any focus or keyboard call, so the view is focused
                // only after it.
                ZAnToolsThread.sleep(350L);
                ZAnToolsHandler.handler(new ZAnToolsHandler.ZHandler() {
                    @Override
                    public void run() {
                        view.requestFocus();
                        final InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                    }
                });
            }
        });
    }

    @MainThread
    public static View inflate(int id) {
        // A null root means the view is returned unattached, and the XML root's layout params are
        // not applied.
        return ZAndroidContext.activity.getLayoutInflater().inflate(id, null);
    }

    @MainThread
    public static View inflate(int id, ViewGroup parent) {
        // With a non-null parent, LayoutInflater attaches the result to parent and returns parent
        // itself, not the inflated view.
        return ZAndroidContext.activity.getLayoutInflater().inflate(id, parent);
    }

    @MainThread
    public static View inflate(Context context, int id) {
        // Delegates with a null parent, so the result is unattached, as in the one-argument form.
        return ZAnToolsViews.inflate(context, id, null);
    }

    @MainThread
    public static View inflate(Context context, int id, ViewGroup parent) {
        return ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(id, parent);
    }

}
