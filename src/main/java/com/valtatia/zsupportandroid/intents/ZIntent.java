/*
 * Defines what ZControllerIntents needs from a request: the Intent to launch, the request code
 * used both to launch it and to match its result, and the result handler.
 */
package com.valtatia.zsupportandroid.intents;

import android.content.Intent;
import android.support.annotation.AnyThread;
import android.support.annotation.MainThread;

public abstract class ZIntent {
    public static final int PICK_FROM_GALLERY = 1;

    @MainThread
    public abstract void onActivityResult(int resultCode, Intent imageReturnedIntent);

    @AnyThread
    public abstract Intent toIntent();

    @AnyThread
    public abstract int getCode();
}
