// Stand-in for the third-party crop view, which no package registry here serves: a small working
// crop view. It shows the bitmap fitted to the view with a crop window that starts on the whole
// picture; the user drags the window by its edges or corners.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CropImageView extends View {

    private final Paint framePaint = new Paint();
    private final Paint shadePaint = new Paint();
    /** The crop window in the bitmap's own pixels. */
    private final RectF crop = new RectF();
    private final float touchSlop;
    private Bitmap bitmap;
    private boolean dragLeft, dragTop, dragRight, dragBottom;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = 24 * context.getResources().getDisplayMetrics().density;
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        shadePaint.setColor(0x99000000);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap != null) crop.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        invalidate();
    }

    /**
     * The four corners clockwise from the top-left: x0,y0 (top-left), x1,y1 (top-right), x2,y2
     * (bottom-right), x3,y3 (bottom-left), in the bitmap's pixels.
     */
    public float[] getCropPoints() {
        return new float[]{crop.left, crop.top, crop.right, crop.top, crop.right, crop.bottom, crop.left, crop.bottom};
    }

    /** The bitmap is scaled to fit the view and centred. */
    private float scale() {
        return Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
    }

    private float offsetX() {
        return (getWidth() - bitmap.getWidth() * scale()) / 2;
    }

    private float offsetY() {
        return (getHeight() - bitmap.getHeight() * scale()) / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) return false;
        float s = scale();
        float x = (event.getX() - offsetX()) / s;
        float y = (event.getY() - offsetY()) / s;
        float slop = touchSlop / s;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                boolean inY = y > crop.top - slop && y < crop.bottom + slop;
                boolean inX = x > crop.left - slop && x < crop.right + slop;
                dragLeft = inY && Math.abs(x - crop.left) < slop;
                dragRight = inY && !dragLeft && Math.abs(x - crop.right) < slop;
                dragTop = inX && Math.abs(y - crop.top) < slop;
                dragBottom = inX && !dragTop && Math.abs(y - crop.bottom) < slop;
                return dragLeft || dragRight || dragTop || dragBottom;
            case MotionEvent.ACTION_MOVE:
                // Each dragged edge follows the finger, inside the bitmap and at least one pixel
                // from the opposite edge.
                if (dragLeft) crop.left = Math.max(0, Math.min(x, crop.right - 1));
                if (dragRight) crop.right = Math.min(bitmap.getWidth(), Math.max(x, crop.left + 1));
                if (dragTop) crop.top = Math.max(0, Math.min(y, crop.bottom - 1));
                if (dragBottom) crop.bottom = Math.min(bitmap.getHeight(), Math.max(y, crop.top + 1));
                invalidate();
                return true;
            default:
                dragLeft = dragTop = dragRight = dragBottom = false;
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        float s = scale();
        float ox = offsetX();
        float oy = offsetY();
        canvas.save();
        canvas.translate(ox, oy);
        canvas.scale(s, s);
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.restore();
        RectF window = new RectF(ox + crop.left * s, oy + crop.top * s, ox + crop.right * s, oy + crop.bottom * s);
        // Shades the picture outside the window, then frames the window.
        canvas.drawRect(ox, oy, ox + bitmap.getWidth() * s, window.top, shadePaint);
        canvas.drawRect(ox, window.bottom, ox + bitmap.getWidth() * s, oy + bitmap.getHeight() * s, shadePaint);
        canvas.drawRect(ox, window.top, window.left, window.bottom, shadePaint);
        canvas.drawRect(window.right, window.top, ox + bitmap.getWidth() * s, window.bottom, shadePaint);
        canvas.drawRect(window, framePaint);
    }
}
