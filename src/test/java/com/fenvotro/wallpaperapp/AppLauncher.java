package com.fenvotro.wallpaperapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.valtatia.zsupportandroid.views.widgets.pager.VPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric, its host here, for the built flavour, against the server at
 * wallpaperapp.server, and prints what the screen holds. Not a test: run it by name (README).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void launch() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        VPager pager = activity.findViewById(R.id.pager);
        // Runs the main looper until the pages arrive or 15 seconds pass.
        for (long end = System.currentTimeMillis() + 15000; pager.getPageCount() == 0 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        System.out.println(Controller.PROJECT_NAME + ": " + pager.getPageCount() + " pages");
        for (int i = 0; i < pager.getPageCount(); i++) {
            TextView downloads = pager.getPage(i).findViewById(R.id.downloads_text);
            System.out.println("page " + (i + 1) + ": " + downloads.getText() + " downloads");
        }
    }
}
