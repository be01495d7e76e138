/*
 * Fills the server with two Minecraft images and one Terraria image and records one download for
 * image 3. It then checks that the app, built for Minecraft, shows only that project's two pages
 * with their counts, and that the progress overlay is hidden.
 */
package com.fenvotro.wallpaperapp;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.valtatia.wallpaperappapi.requests.RImages_Add_Download;
import com.valtatia.zsupportandroid.views.widgets.pager.VPager;

import org.junit.Test;

/** Starting the app and listing the project's wallpapers. */
public class StartTest extends AppTestBase {
    @Test
    public void listsOnePagePerImageOfItsOwnProject() throws Exception {
        send(startServer("Minecraft", "Terraria", "Minecraft"), new RImages_Add_Download(3));

        MainActivity activity = startApp().get();

        VPager pager = pager(activity);
        assertEquals("Minecraft", Controller.PROJECT_NAME);
        assertEquals(2, pager.getPageCount());
        assertEquals("0", ((TextView) pager.getPage(0).findViewById(R.id.downloads_text)).getText().toString());
        // Image 3 is the second Minecraft image, so the second page shows its one download.
        assertEquals("1", ((TextView) pager.getPage(1).findViewById(R.id.downloads_text)).getText().toString());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.progress_layout).getVisibility());
    }
}
