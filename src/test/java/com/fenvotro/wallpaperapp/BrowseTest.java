package com.fenvotro.wallpaperapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.valtatia.zsupportandroid.views.widgets.pager.VPager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Paging through the wallpapers. */
public class BrowseTest extends AppTestBase {

    static ImageView image(VPager pager, int page) {
        return pager.getPage(page).findViewById(R.id.image);
    }

    /** The page's preview, or null where the page shows none. */
    static Bitmap preview(VPager pager, int page) {
        BitmapDrawable drawable = (BitmapDrawable) image(pager, page).getDrawable();
        return drawable == null ? null : drawable.getBitmap();
    }

    @Test
    public void previewsTheCurrentPageAndItsNeighboursAndKeepsTheIndex() throws Exception {
        startServer("Minecraft", "Minecraft", "Minecraft", "Minecraft");
        // An index saved by an earlier run is where the pager starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("save", Context.MODE_PRIVATE).edit().putInt("CURRENT_PAGE", 1).commit();

        VPager pager = pager(startApp().get());
        assertEquals(1, pager.getCurrentItem());
        // The current page and, as the pager scrolls into place, both its neighbours.
        waitFor(() -> preview(pager, 0) != null && preview(pager, 1) != null && preview(pager, 2) != null);
        assertEquals(100, preview(pager, 1).getWidth());
        // The preview fades in the first time it is loaded.
        assertFalse(shadowOf(image(pager, 1)).getAnimations().isEmpty());
        assertNull(preview(pager, 3));

        // A swipe with no animation frames to run it, as Robolectric draws none.
        pager.setCurrentItem(3, false);
        waitFor(() -> preview(pager, 3) != null);
        assertEquals(3, RuntimeEnvironment.getApplication().getSharedPreferences("save", Context.MODE_PRIVATE).getInt("CURRENT_PAGE", -1));
        // At either end only the one neighbour is previewed; the other pages are cleared.
        assertNull(preview(pager, 0));
        assertNull(preview(pager, 1));
        assertFalse(preview(pager, 2) == null);

        pager.setCurrentItem(0, false);
        assertFalse(preview(pager, 1) == null);
        assertNull(preview(pager, 2));
        assertNull(preview(pager, 3));
    }
}
