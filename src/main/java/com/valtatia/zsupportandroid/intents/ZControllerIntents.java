/*
 * Starts activities from the shared app context and routes their results back to the ZIntent that
 * asked for them. startIntentForResult queues the request and launches it from the current
 * activity with the request's code. The activity must then forward its result to onActivityResult,
 * which finds the queued request with that code, dequeues it and hands it the result on the main
 * looper. The convenience launchers build view or send intents and go through the overload that
 * turns a missing handler activity into a short toast.
 */
package com.valtatia.zsupportandroid.intents;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.AnyThread;
import android.support.annotation.MainThread;
import android.widget.Toast;

import com.valtatia.zsupportandroid.ZAndroidContext;
import com.valtatia.zsupportandroid.tools.ZAnToolsHandler;
import com.valtatia.ztools.static_tools.ZToolsString;

import java.util.ArrayList;

public final class ZControllerIntents {
    public static String TEXT_INTENT_NOT_FOUND;

    private static final ArrayList<ZIntent> resultIntents = new ArrayList<>();

    @AnyThread
    public static void startIntent(ZIntent intent) {
        // Unlike the Intent overload below, a missing handler activity here reaches the caller as
        // ActivityNotFoundException.
        ZAndroidContext.context.startActivity(intent.toIntent());
    }

    @AnyThread
    public static void startIntentForResult(ZIntent intent) {
        // The request is queued before launch, so it is already in the list when its result is
        // dispatched.
        resultIntents.add(intent);
        ZAndroidContext.activity.startActivityForResult(intent.toIntent(), intent.getCode());
    }

    @MainThread
    public static void onActivityResult(final int requestCode, final int resultCode, final Intent resultIntent) {
        // Posted with true, so matching runs on a later main-looper pass even when this is called
        // on the main thread.
        ZAnToolsHandler.handler(true, new ZAnToolsHandler.ZHandler() {
            @Override
            public void run() {
                for (ZIntent intent : resultIntents) {
                    if (requestCode == intent.getCode()) {
                        // Only the first queued intent with a matching code is served, and the
                        // break right after removal stops the for-each before its iterator
                        // advances and throws ConcurrentModificationException.
                        resultIntents.remove(intent);
                        intent.onActivityResult(resultCode, resultIntent);
                        break;
                    }
                }
            }
        });
    }

    @AnyThread
    public static void startWeb(String link) {
        startIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(ZToolsString.castToWebLink(link))));
    }

    @AnyThread
    public static void startPlayMarket(String packName) {
        startIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packName + "&reviewId=0")));
    }

    @AnyThread
    public static void startMail(String mail) {
        startIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + mail)));
    }

    public static void startIntent(Intent intent) {
        try {
            ZAndroidContext.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(ZAndroidContext.context, TEXT_INTENT_NOT_FOUND, Toast.LENGTH_SHORT).show();
        }
    }
}
