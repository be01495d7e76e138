/*
 * Asks the system for content of a MIME type through a get-content intent and delivers the picked
 * item's Uri to a listener. ZControllerIntents launches it with request code PICK_FROM_GALLERY and
 * calls onActivityResult when the result arrives. A success is passed on only after
 * ZAndroidContext.activityIsLocked clears: a worker thread polls the flag every 50 ms and then
 * posts the listener call to the main looper. Anything other than RESULT_OK goes straight to
 * onGalleryError.
 */
package com.valtatia.zsupportandroid.intents;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.AnyThread;
import android.support.annotation.MainThread;

import com.valtatia.zsupportandroid.ZAndroidContext;
import com.valtatia.zsupportandroid.tools.ZAnToolsHandler;
import com.valtatia.zsupportandroid.tools.ZAnToolsThread;

import java.io.IOException;

public class ZIntentGallery extends ZIntent {
    private final IntentGalleryListener listener;
    private final String type;

    @AnyThread
    public ZIntentGallery(IntentGalleryListener listener) {
        this("image/*", listener);
    }

    @AnyThread
    public ZIntentGallery(String type, IntentGalleryListener listener) {
        this.listener = listener;
        this.type = type;
    }

    @Override
    @MainThread
    public void onActivityResult(int resultCode, Intent imageReturnedIntent) {
        if (resultCode == Activity.RESULT_OK) {
            // The result intent is dereferenced only on this branch. getData may still return
            // null, and that null reaches the listener unchanged.
            final Uri selectedImage = imageReturnedIntent.getData();

            if (listener != null) {
                ZAnToolsThread.thread(new ZAnToolsThread.ZRunnable() {
                    @Override
                    public void run() {
                        while (ZAndroidContext.activityIsLocked) {
                            ZAnToolsThread.sleep(50);
                        }
                        ZAnToolsHandler.handler(true, new ZAnToolsHandler.ZHandler() {
                            @Override
                            public void run() {
                                try {
                                    listener.onGalleryResult(selectedImage);
                                } catch (IOException e) {
                                    // The IOException is rethrown unchecked on the main thread,
                                    // and nothing here catches it.
                                    throw new RuntimeException(e);
                                }
                            }
                        });
                    }
                });
            }
        } else if (listener != null) {
            // A cancelled or failed pick reaches the listener synchronously on the calling thread,
            // with no lock wait.
            listener.onGalleryError();
        }
    }

    @Override
    @AnyThread
    public Intent toIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(type);

        return intent;
    }

    @Override
    @AnyThread
    public int getCode() {
        return PICK_FROM_GALLERY;
    }

    public interface IntentGalleryListener {
        @MainThread
        void onGalleryResult(Uri selectedImage) throws IOException;

        @MainThread
        void onGalleryError();
    }

    /**
     * Lets a caller implement only onGalleryResult, and errors are ignored.
     */
    public static abstract class IntentGalleryListenerSimple implements IntentGalleryListener {
        @Override
        @MainThread
        public void onGalleryError() {}
    }
}
