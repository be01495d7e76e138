package com.valtatia.zsupportandroid.tools;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.AnyThread;
import android.support.v4.app.ActivityCompat;

import com.valtatia.zsupportandroid.ZAndroidContext;
import com.valtatia.ztools.interfaces.ZCallback;
import com.valtatia.ztools.static_tools.ZToolsThread;

import java.util.Locale;

public class ZAnToolsDevice {
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static volatile boolean requestAnswered;

    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @AnyThread
    public static String getLanguageDevice() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * appUrlID names a string resource holding the URI to open.
     */
    @AnyThread
    public static void openApp(int appUrlID) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(ZAndroidContext.context.getString(appUrlID)));
        ZAndroidContext.context.startActivity(intent);
    }

    /**
     * If write permission is already granted, zCallback runs at once on the caller's thread.
     * Otherwise both storage permissions are requested, and zCallback runs on a new thread once a
     * 50 ms poll sees the grant. An answer without the grant ends the poll, and zCallback does not
     * run.
     */
    public static void getWritePermission(final ZCallback zCallback) {
        if (ActivityCompat.checkSelfPermission(ZAndroidContext.context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestAnswered = false;
            ActivityCompat.requestPermissions(ZAndroidContext.activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
            ZToolsThread.thread(new Runnable() {
                @Override
                public void run() {
                    while (ActivityCompat.checkSelfPermission(ZAndroidContext.context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        if (requestAnswered) return;
                        ZToolsThread.sleep(50);
                    }
                    zCallback.callback();
                }
            });
        } else {
            zCallback.callback();
        }
    }

    /**
     * The activity passes its permission answers on here. Gives false when the storage request was
     * answered without the write grant.
     */
    public static boolean onRequestPermissionsResult(int requestCode) {
        if (requestCode != REQUEST_EXTERNAL_STORAGE) return true;
        requestAnswered = true;
        return ActivityCompat.checkSelfPermission(ZAndroidContext.context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}
