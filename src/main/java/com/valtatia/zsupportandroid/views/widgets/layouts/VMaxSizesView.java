/*
 * FrameLayout that caps its own size. After each measure pass, if the measured width or height
 * exceeds its max plus reserve, it sets its own layout params to the max, pins its first child to
 * that child's measured size, and asks for another layout. The original params of itself and its
 * first child are captured once, on the first measure with cropping on, and reset() puts them
 * back. A separate gradient view, given through setGradientHeightView, is shown when the height is
 * cropped and hidden on reset, so it must be set before either happens.
 */
package com.valtatia.zsupportandroid.views.widgets.layouts;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.valtatia.zsupportandroid.R;

/**
 * VMaxSizesView.
 * <b>Макет. Обрезает самого себя при определенных размера.</b>
 */
public class VMaxSizesView extends FrameLayout {

    /**
     * Limits and reserves are read from XML attributes in pixels, and 0, the default, turns a
     * limit off. Cropping starts only past max + reserve: with max 200 and reserve 40, a 230 px
     * measure stays, while 250 px is cut to 200.
     */
    private final int maxWidth;
    private final int maxHeight;

    private final int reserveWidth;
    private final int reserveHeight;

    /**
     * Layout params as first seen. reset() restores them and isCropped* compares against them;
     * until the capture they are 0.
     */
    private int paramWidth;
    private int paramHeight;

    private int paramChildWidth;
    private int paramChildHeight;

    private View vGradientHeight;

    private boolean cropEnabled = true;

    /**
     * Set once the originals have been captured. The shown code never clears them, so later
     * outside changes to the params are not recaptured.
     */
    private boolean myParamsSeted;
    private boolean childParamsSetted;

    public VMaxSizesView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // setEnabled is overridden below, so this view stays disabled.
        this.setEnabled(false);
        this.setClickable(false);

        this.setHorizontalScrollBarEnabled(false);
        this.setVerticalScrollBarEnabled(false);

        final TypedArray a = this.getContext().obtainStyledAttributes(attrs, R.styleable.VMaxSizesView, 0, 0);

        // getDimension gives a float in pixels, and the cast truncates it.
        this.maxWidth = (int) a.getDimension(R.styleable.VMaxSizesView_VMaxSizesView_maxWidth, 0);
        this.maxHeight = (int) a.getDimension(R.styleable.VMaxSizesView_VMaxSizesView_maxHeight, 0);
        this.reserveWidth = (int) a.getDimension(R.styleable.VMaxSizesView_VMaxSizesView_reserveWidth, 0);
        this.reserveHeight = (int) a.getDimension(R.styleable.VMaxSizesView_VMaxSizesView_reserveHeight, 0);

        a.recycle();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Ignores the argument, so the view can never be enabled.
        super.setEnabled(false);
    }

    public void setGradientHeightView(View vGradientHeight) {
        this.vGradientHeight = vGradientHeight;
    }

    /**
     * Restores the captured params, hides the gradient view and requests layout. The capture flags
     * stay set, so if cropping is still on the next measure can crop again against the same
     * originals.
     */
    public void reset() {
        if (this.myParamsSeted) {
            this.getLayoutParams().width = this.paramWidth;
            this.getLayoutParams().height = this.paramHeight;
        }

        if (this.getChildCount() > 0 && this.childParamsSetted) {
            this.getChildAt(0).getLayoutParams().width = this.paramChildWidth;
            this.getChildAt(0).getLayoutParams().height = this.paramChildHeight;
        }

        this.vGradientHeight.setVisibility(INVISIBLE);

        this.requestLayout();
    }

    public void setCropEnabled(boolean cropEnabled) {
        // Acts only on a change. Turning cropping off restores the original sizes, and onMeasure
        // then leaves the params alone.
        if (cropEnabled != this.cropEnabled) {
            this.cropEnabled = cropEnabled;
            this.reset();
        }
    }

    public boolean isCroppedWidth() {
        return this.getLayoutParams().width != this.paramWidth;
    }

    public boolean isCroppedHeight() {
        return this.getLayoutParams().height != this.paramHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures normally first, so the measured sizes read below reflect the content under the
        // current params.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (this.cropEnabled) {
            if (!this.myParamsSeted) {
                this.myParamsSeted = true;

                this.paramWidth = this.getLayoutParams().width;
                this.paramHeight = this.getLayoutParams().height;
            }

            if (this.getChildCount() > 0 && !this.childParamsSetted) {
                this.childParamsSetted = true;

                this.paramChildWidth = this.getChildAt(0).getLayoutParams().width;
                this.paramChildHeight = this.getChildAt(0).getLayoutParams().height;
            }

            /** Обрезаем x. **/
            if (this.maxWidth > 0 && this.getMeasuredWidth() > this.maxWidth + this.reserveWidth) {
                this.getLayoutParams().width = this.maxWidth;

                if (this.getChildCount() > 0) {
                    // The child keeps its measured width, so its content is cut by the smaller
                    // frame rather than squeezed into it.
                    this.getChildAt(0).getLayoutParams().width = this.getChildAt(0).getMeasuredWidth();
                }
            }

            /** Обрезаем y. **/
            if (this.maxHeight > 0 && this.getMeasuredHeight() > this.maxHeight + this.reserveHeight) {
                this.getLayoutParams().height = this.maxHeight;

                if (this.getChildCount() > 0) {
                    this.getChildAt(0).getLayoutParams().height = this.getChildAt(0).getMeasuredHeight();
                }

                // The gradient view is shown only for height cropping; width cropping never
                // touches it.
                this.vGradientHeight.setVisibility(VISIBLE);
            }

            // Cropping changes the params away from the originals, so another layout is needed for
            // the new sizes to take effect.
            if (this.isCroppedWidth() || this.isCroppedHeight()) {
                this.requestLayout();
            }
        }
    }

}
