package com.fenvotro.wallpaperapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.view.View;

import com.theartofdev.edmodo.cropper.CropImageView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** A recreated activity keeps the page and the open crop. */
public class RecreateTest extends AppTestBase {
    @Test
    public void rebindsTheNewViewsAndReopensTheCrop() throws Exception {
        startServer("Minecraft", "Minecraft");
        ActivityController<MainActivity> controller = startApp();
        MainActivity old = controller.get();
        old.findViewById(R.id.wollpaper).performClick();

        MainActivity activity = controller.recreate().get();

        assertNotSame(old, activity);
        // The pages are there at once: rebuilt from the list already fetched, not asked for again.
        assertEquals(2, pager(activity).getPageCount());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.progress_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.crop).getVisibility());
        CropImageView cropImage = activity.findViewById(R.id.image_crop);
        waitFor(() -> cropImage.getCropPoints()[4] == 100);

        // The new buttons are the ones that act.
        activity.findViewById(R.id.crop_cancel).performClick();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.crop).getVisibility());
        activity.findViewById(R.id.wollpaper).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.crop).getVisibility());
    }
}
