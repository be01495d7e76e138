/*
 * RelativeLayout whose content comes from a layout resource inflated straight into it, so the
 * resource's views become this widget's children. The one-argument constructor takes the shared
 * context from ZAndroidContext, and every constructor ends in the three-argument one.
 */
package com.valtatia.zsupportandroid.views.widgets;

import android.content.Context;
import android.support.annotation.MainThread;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.valtatia.zsupportandroid.ZAndroidContext;
import com.valtatia.zsupportandroid.tools.ZAnToolsViews;

/**
 * VInflated.
 * <b>Виджет. Обертка для inflate.</b>
 */
public class VInflated extends RelativeLayout {

    @MainThread
    public VInflated(int resId) {
        this(ZAndroidContext.context, resId);
    }

    @MainThread
    public VInflated(Context context, int resId) {
        this(context, null, resId);
    }

    @MainThread
    public VInflated(Context context, AttributeSet attrs, int resId) {
        super(context, attrs);

        // Passing this as parent attaches the inflated views to the widget; the returned view is
        // not needed.
        ZAnToolsViews.inflate(context, resId, this);
    }

}
