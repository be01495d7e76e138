/*
 * Sends ZLogOut output to the Android log at error level under one fixed tag, and exceptions go
 * with an empty message so that their stack trace is printed.
 */
package com.valtatia.zsupportandroid.classes;

import android.support.annotation.AnyThread;
import android.util.Log;

import com.valtatia.ztools.interfaces.ZLogOut;

public class ZAndroidLogOut implements ZLogOut {
    private static final String TAG = "Zeon";

    @Override
    @AnyThread
    public void out(String text) {
        Log.e(TAG, text);
    }

    @Override
    @AnyThread
    public void outException(Exception e) {
        Log.e(TAG, "", e);
    }
}
