/*
 * Reads app resources (bitmaps, drawables, strings, dimensions, colors and plurals) through a
 * given Context or, when that is null, the shared ZAndroidContext.context. Each overload without a
 * context passes null. For the string, dimension, color and plural lookups, an id of -1 counts as
 * no resource and returns null or -1 without touching resources.
 */
package com.valtatia.zsupportandroid.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.annotation.AnyThread;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.PluralsRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;

import com.valtatia.zsupportandroid.ZAndroidContext;

public class ZAnToolsResources {
    @AnyThread
    public static Bitmap getBitmap(int id) {
        return getBitmap(null, id);
    }

    @AnyThread
    public static Bitmap getBitmap(Context context, int id) {
        if (context == null) {
            context = ZAndroidContext.context;
        }

        // The decoded bitmap is copied into a mutable ARGB_8888 bitmap, so callers can change its
        // pixels whatever format the resource decoded to.
        return BitmapFactory.decodeResource(context.getResources(), id)
                .copy(Bitmap.Config.ARGB_8888, true);
    }

    @AnyThread
    public static int getDrawableId(String name) {
        // getIdentifier returns 0 when no drawable has that name in the app's package.
        return ZAndroidContext.context
                .getResources().getIdentifier(name, "drawable", ZAndroidContext.context.getPackageName());
    }

    @AnyThread
    public static Bitmap getBitmap(String name) {
        return getBitmap(getDrawableId(name));
    }

    @AnyThread
    public static Drawable getDrawable(@DrawableRes int id) {
        return getDrawable(null, id);
    }

    @AnyThread
    public static Drawable getDrawable(Context context, @DrawableRes int id) {
        if(context == null){
            context = ZAndroidContext.context;
        }

        return ContextCompat.getDrawable(context, id);
    }

    @AnyThread
    public static String getString(@StringRes int stringID) {
        return getString(null, stringID);
    }

    @AnyThread
    public static String getString(Context context, @StringRes int stringID) {
        if (stringID == -1) {
            return null;
        } else {
            if (context == null) {
                context = ZAndroidContext.context;
            }

            // getText keeps styled spans, but toString drops them, so markup in the string
            // resource is lost.
            return context.getResources().getText(stringID).toString();
        }
    }

    @AnyThread
    public static int getDimension(@DimenRes int dimenID) {
        return getDimension(null, dimenID);
    }

    @AnyThread
    public static int getDimension(Context context, @DimenRes int dimenID) {
        if (dimenID != -1) {
            if (context == null) {
                context = ZAndroidContext.context;
            }

            // The float pixel size is truncated toward zero, so a dimension of 10.7 px becomes 10.
            return (int) context.getResources().getDimension(dimenID);
        } else {
            return -1;
        }
    }

    @AnyThread
    public static int getColor(@ColorRes int colorID) {
        return getColor(null, colorID);
    }

    @AnyThread
    public static int getColor(Context context, @ColorRes int colorID) {
        if (colorID != -1) {
            if (context == null) {
                context = ZAndroidContext.context;
            }

            return context.getResources().getColor(colorID);
        } else {
            return -1;
        }
    }

    @AnyThread
    public static String getPlurals(@PluralsRes int textID, int quantity, Object... formatArgs) {
        return getPlurals(null, textID, quantity, formatArgs);
    }

    @AnyThread
    public static String getPlurals(Context context, @PluralsRes int textID, int quantity, Object... formatArgs) {
        if (textID == -1) {
            return null;
        } else {
            if (context == null) {
                context = ZAndroidContext.context;
            }

            // quantity picks the plural form for the current locale and formatArgs fill its
            // placeholders. In English, for example, quantity 1 picks the "one" entry and 5 picks
            // the "other" entry.
            return context.getResources().getQuantityString(textID, quantity, formatArgs);
        }
    }
}
