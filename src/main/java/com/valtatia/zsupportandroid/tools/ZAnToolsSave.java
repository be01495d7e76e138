/*
 * Persists small values in a private SharedPreferences file named "save", and writes bitmaps or
 * raw bytes as files into the public Downloads folder. The preferences object is fetched once and
 * kept in a static field for all later reads and writes. Every write uses apply, so the in-memory
 * value changes at once while the disk write happens in the background. The clear methods store a
 * fixed value and keep the key, except clearBytes. File saves first go through
 * ZAnToolsDevice.getWritePermission, then show a toast with the saved path on the main thread.
 */
package com.valtatia.zsupportandroid.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.annotation.AnyThread;
import android.widget.Toast;

import com.valtatia.zsupportandroid.ZAndroidContext;
import com.valtatia.ztools.interfaces.ZCallback;
import com.valtatia.ztools.static_tools.ZToolsString;

import java.io.File;
import java.io.FileOutputStream;

public class ZAnToolsSave {
    /**
     * Null until the first call to getSharedPreferences, which fills it and then reuses it.
     */
    private static SharedPreferences mSettings;

    @AnyThread
    private static SharedPreferences getSharedPreferences() {
        if (mSettings == null) {
            mSettings = ZAndroidContext.context.getSharedPreferences("save", Context.MODE_PRIVATE);
        }

        return mSettings;
    }

    @AnyThread
    public static void put(String name, boolean value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(name, value);
        editor.apply();
    }

    @AnyThread
    public static void put(String name, int value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putInt(name, value);
        editor.apply();
    }

    @AnyThread
    public static void put(String name, long value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putLong(name, value);
        editor.apply();
    }

    @AnyThread
    public static void put(String name, float value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putFloat(name, value);
        editor.apply();
    }

    @AnyThread
    public static void put(String name, String value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(name, value);
        editor.apply();
    }

    @AnyThread
    public static void put(String name, byte[] value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        // Bytes are stored as a hex String, as ZJson does, and getBytes converts them back.
        editor.putString(name, ZToolsString.bytesToHex(value));
        editor.apply();
    }

    public static void clearString(String name) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        // The key keeps an empty String rather than being removed, so getString(name) returns ""
        // instead of its default.
        editor.putString(name, "");
        editor.apply();
    }

    public static void clearBoolean(String name) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(name, false);
        editor.apply();
    }

    public static void clearInt(String name) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        // The key still exists afterwards, so getInt(name) returns -1, not its default of 0.
        editor.putInt(name, -1);
        editor.apply();
    }

    public static void clearLong(String name) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        // getLong then returns 0, the same as its default.
        editor.putLong(name, 0);
        editor.apply();
    }

    public static void clearFloat(String name) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        // The key stays, so getFloat then returns -1 while its default is 0.
        editor.putFloat(name, -1);
        editor.apply();
    }

    public static void clearBytes(String name) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        // By the SharedPreferences.Editor contract a null set removes the key, so getBytes returns
        // null afterwards.
        editor.putStringSet(name, null);
        editor.apply();
    }

    @AnyThread
    public static boolean getBoolean(String name) {
        return getBoolean(name, false);
    }

    @AnyThread
    public static boolean getBoolean(String name, boolean defaultValue) {
        // Reading a key that was stored with a different type throws ClassCastException, by the
        // SharedPreferences contract.
        return getSharedPreferences().getBoolean(name, defaultValue);
    }

    @AnyThread
    public static int getInt(String name) {
        return getInt(name, 0);
    }

    @AnyThread
    public static int getInt(String name, int defaultValue) {
        return getSharedPreferences().getInt(name, defaultValue);
    }

    @AnyThread
    public static long getLong(String name) {
        return getSharedPreferences().getLong(name, 0);
    }

    @AnyThread
    public static long getLong(String name, long defaultValue) {
        return getSharedPreferences().getLong(name, defaultValue);
    }

    @AnyThread
    public static float getFloat(String name) {
        return getFloat(name, 0);
    }

    @AnyThread
    public static float getFloat(String name, float defaultValue) {
        return getSharedPreferences().getFloat(name, defaultValue);
    }

    @AnyThread
    public static String getString(String name) {
        return getString(name, null);
    }

    @AnyThread
    public static String getString(String name, String defaultValue) {
        return getSharedPreferences().getString(name, defaultValue);
    }

    @AnyThread
    public static byte[] getBytes(String name) {
        String bytes = getSharedPreferences().getString(name, null);
        // A missing or removed key yields null without calling hexToBytes.
        return bytes != null ? ZToolsString.hexToBytes(bytes) : null;
    }

    public static void saveImage(Bitmap bitmap, int messageRes) {
        // The message resource is resolved now, and the image is saved without a completion
        // callback.
        saveImage(bitmap, ZAnToolsResources.getString(messageRes), null);
    }

    public static void saveImage(final Bitmap bitmap, final String message, final ZCallback zCallback) {
        // The callback runs on the caller's thread when the permission is already held, otherwise
        // on the polling thread. If the grant is refused, it never runs and nothing is written.
        ZAnToolsDevice.getWritePermission(new ZCallback() {
            @Override
            public void callback() {
                final File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                // mkdirs returns false when the folder already exists. The result is ignored, and
                // a real failure shows up when the stream opens.
                folder.mkdirs();

                // The leading slash still resolves inside folder, giving campfire_<millis>.png.
                // Two saves in the same millisecond map to one file, and the later one overwrites
                // it.
                final File f = new File(folder, "/campfire_" + System.currentTimeMillis() + ".png");

                try {
                    final FileOutputStream out = new FileOutputStream(f);
                    try {
                        // PNG is lossless, so compress ignores the quality value 100.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    } finally {
                        // Closing in finally releases the file even when compress throws.
                        out.close();
                    }

                    // From the main thread the toast shows inline, and from the polling thread it
                    // is posted to the main looper.
                    ZAnToolsHandler.handler(new ZAnToolsHandler.ZHandler() {
                        @Override
                        public void run() {
                            // The path is appended directly to message, so the message has to
                            // include any separator it needs, as in "Saved: " followed by the
                            // path.
                            Toast.makeText(ZAndroidContext.context, message + f.getAbsolutePath(), Toast.LENGTH_SHORT).show();
                            if (zCallback != null) {
                                zCallback.callback();
                            }
                        }
                    });
                } catch (Exception e) {
                    // Any failure is rethrown unchecked on whichever thread ran the permission
                    // callback, and the toast and zCallback are skipped.
                    throw new RuntimeException(e);
                }
            }
        });
    }

    public static void saveFile(final byte[] bytes, final String ex, final int messageRes) {
        ZAnToolsDevice.getWritePermission(new ZCallback() {
            @Override
            public void callback() {
                final File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                folder.mkdirs();

                // ex is the extension without a dot, so "pdf" gives campfire_<millis>.pdf.
                final File f = new File(folder, "/campfire_" + System.currentTimeMillis() + "." + ex);
                try {
                    final FileOutputStream out = new FileOutputStream(f);
                    try {
                        out.write(bytes);
                    } finally {
                        out.close();
                    }

                    ZAnToolsHandler.handler(new ZAnToolsHandler.ZHandler() {
                        @Override
                        public void run() {
                            // messageRes is resolved only here, on the main thread, after the
                            // write has succeeded.
                            Toast.makeText(ZAndroidContext.context, ZAnToolsResources.getString(messageRes) + f.getAbsolutePath(), Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }
}
