/*
 * Opens the crop overlay, cancels it and checks that nothing was set or counted. It then reopens
 * the overlay, drags the crop window's top-left corner to the preview's centre with synthetic
 * touches, and submits. The system wallpaper must be the matching part of the full image, and the
 * counter must reach 1.
 */
package com.fenvotro.wallpaperapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.theartofdev.edmodo.cropper.CropImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Cropping the current wallpaper and setting it. */
public class WallpaperTest extends AppTestBase {

    /**
     * One single-pointer event at view-local coordinates, with down time and event time both now.
     */
    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void setsTheCroppedFullImageAndCancelSetsNothing() throws Exception {
        startServer("Minecraft");
        MainActivity activity = startApp().get();
        View crop = activity.findViewById(R.id.crop);
        CropImageView cropImage = activity.findViewById(R.id.image_crop);
        TextView downloads = pager(activity).getPage(0).findViewById(R.id.downloads_text);
        WallpaperManager wallpapers = WallpaperManager.getInstance(activity);

        activity.findViewById(R.id.wollpaper).performClick();
        assertEquals(View.VISIBLE, crop.getVisibility());
        activity.findViewById(R.id.crop_cancel).performClick();
        assertEquals(View.INVISIBLE, crop.getVisibility());
        // Lets queued main-looper work run, so a wallpaper set after cancel would show in the
        // check below.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals("0", downloads.getText().toString());

        activity.findViewById(R.id.wollpaper).performClick();
        // Width above 0 means the view is laid out; index 4 is the bottom-right x in preview
        // pixels, so 100 means the window spans the preview.
        waitFor(() -> cropImage.getWidth() > 0 && cropImage.getCropPoints()[4] == 100);
        // The preview (100 x 200) is fitted to the view and centred; drag its top-left corner in.
        float scale = Math.min(cropImage.getWidth() / 100f, cropImage.getHeight() / 200f);
        // For a 400 x 600 view the scale is min(4, 3) = 3, so left = 50 and top = 0.
        float left = (cropImage.getWidth() - 100 * scale) / 2;
        float top = (cropImage.getHeight() - 200 * scale) / 2;
        touch(cropImage, MotionEvent.ACTION_DOWN, left, top);
        // Half the preview's size in view pixels, which leaves a 50 x 100 crop.
        touch(cropImage, MotionEvent.ACTION_MOVE, left + 50 * scale, top + 100 * scale);
        touch(cropImage, MotionEvent.ACTION_UP, left + 50 * scale, top + 100 * scale);
        activity.findViewById(R.id.crop_submit).performClick();
        assertEquals(View.INVISIBLE, crop.getVisibility());

        waitFor(() -> "1".equals(downloads.getText().toString()));
        assertEquals("Wallpaper saved!", ShadowToast.getTextOfLatestToast());
        // The crop (50 x 100 of the preview) times 3.84, cut from the full image.
        Bitmap wallpaper = shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // 50 x 3.84 = 192 and 100 x 3.84 = 384.
        assertEquals(192, wallpaper.getWidth());
        assertEquals(384, wallpaper.getHeight());
    }
}
