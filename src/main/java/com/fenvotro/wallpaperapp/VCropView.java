/*
 * Wraps an image cropper with submit and cancel buttons from the crop layout. initBitmap loads the
 * image to crop. Submit passes the crop corner points to Controller.onCropped, and cancel passes
 * null instead. Both then remove the bitmap from the cropper so it no longer holds the image.
 */
package com.fenvotro.wallpaperapp;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

import com.theartofdev.edmodo.cropper.CropImageView;
import com.valtatia.zsupportandroid.views.widgets.VInflated;

public class VCropView extends VInflated implements View.OnClickListener {

    /**
     * These field initializers run right after the super constructor returns, so the lookups see
     * the views of R.layout.crop passed to it.
     */
    private final CropImageView vCropView = findViewById(R.id.image_crop);
    private final View vCropSubmit = findViewById(R.id.crop_submit);
    private final View vCropCancel = findViewById(R.id.crop_cancel);

    public VCropView(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.crop);

        vCropCancel.setOnClickListener(this);
        vCropSubmit.setOnClickListener(this);
    }

    public void initBitmap(Bitmap bitmap) {
        vCropView.setImageBitmap(bitmap);
    }

    private void setWallpaper() {
        Controller.onCropped(vCropView.getCropPoints());
        vCropView.setImageBitmap(null);
    }

    private void back() {
        Controller.onCropped(null);
        vCropView.setImageBitmap(null);
    }

    @Override
    public void onClick(View v) {
        // Clicks are matched by identity against the two stored buttons; a click from any other
        // view does nothing.
        if (v == vCropCancel) back();
        else if (v == vCropSubmit) setWallpaper();
    }
}
