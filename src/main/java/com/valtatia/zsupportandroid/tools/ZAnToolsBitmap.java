package com.valtatia.zsupportandroid.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.AnyThread;

public class ZAnToolsBitmap {
    /**
     * Returns null for bytes that are not an image.
     */
    @AnyThread
    public static Bitmap decodeBitmap(byte[] bytes) {
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
