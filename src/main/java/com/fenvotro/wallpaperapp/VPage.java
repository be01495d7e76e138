/*
 * Shows one CImage as a page: its download count as text and its preview bitmap, fetched on demand
 * through ImagesCash. A type flag records whether the page is previewing or cleared. toPreview
 * starts a load only when the page is not already previewing, and clear drops the bitmap, so a
 * load that finishes after clear is ignored by the callback. incrementDownloads raises the count
 * on the shared CImage object and posts the text refresh through ZAnToolsHandler.
 */
package com.fenvotro.wallpaperapp;

import android.graphics.Bitmap;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.valtatia.zsupportandroid.ZAndroidContext;
import com.valtatia.zsupportandroid.tools.ZAnToolsHandler;
import com.valtatia.zsupportandroid.views.widgets.VInflated;
import com.valtatia.zsupportandroid.views.widgets.VPinchImageView;

public class VPage extends VInflated {

    enum TYPE {NOPE, PREVIEW};
    /**
     * Starts as null rather than NOPE, so the first call to either toPreview or clear goes
     * through.
     */
    private TYPE type;

    private final CImage image;
    private final VPinchImageView imageView;
    private final TextView vDownloads;

    public VPage(CImage image) {
        super(R.layout.page);
        this.image = image;

        imageView = findViewById(R.id.image);
        vDownloads = findViewById(R.id.downloads_text);
        // Concatenating with an empty string turns the count into text for the label.
        vDownloads.setText(""+image.downloadsCount);
    }

    public void toPreview(){
        if (type == TYPE.PREVIEW) return;
        // The flag is set before the load starts, so a second toPreview made while the load is
        // still running returns early instead of starting a second load.
        type = TYPE.PREVIEW;

        ImagesCash.getImg(image.imageId, false, new ImagesCash.LoadImgListener() {
            @Override
            public void onImgLoad(boolean isLoaded, long imgId, Bitmap img) {
                // A page cleared meanwhile stays empty. The show animation plays only when
                // isLoaded is true, but the bitmap is set either way.
                if (type != TYPE.PREVIEW) return;
                if (isLoaded) imageView.startAnimation(AnimationUtils.loadAnimation(ZAndroidContext.context, R.anim.show_image));
                imageView.setImageBitmap(img);
            }
        });
    }

    public void clear(){
        if (type == TYPE.NOPE) return;
        type = TYPE.NOPE;

        imageView.setImageBitmap(null);
    }

    public long getImageId() {
        return image.imageId;
    }

    public void incrementDownloads(){
        // The count changes on the calling thread; only the label update is handed to the handler.
        image.downloadsCount++;
        ZAnToolsHandler.handler(new ZAnToolsHandler.ZHandler() {
            @Override
            public void run() {
                vDownloads.setText(""+image.downloadsCount);
            }
        });
    }
}
