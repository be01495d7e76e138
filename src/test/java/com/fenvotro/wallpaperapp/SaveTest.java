/*
 * Drives the download button through a refused permission request, then a later grant and a second
 * tap. It checks that exactly one file lands in Downloads holding the full image's bytes, that
 * both the page's counter and the server's count reach 1, and that the progress overlay ends
 * hidden.
 */
package com.fenvotro.wallpaperapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.valtatia.wallpaperappapi.main.API;
import com.valtatia.wallpaperappapi.requests.RImages_Get;
import com.valtatia.zsupportandroid.api.ZAnRequestListenerSimple;
import com.valtatia.ztools.classes.json.ZJson;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

/** Saving the current wallpaper to Downloads. */
public class SaveTest extends AppTestBase {
    @Test
    public void savesTheFullImageToDownloadsOnceWritingIsAllowed() throws Exception {
        startServer("Minecraft");
        MainActivity activity = startApp().get();
        TextView downloads = pager(activity).getPage(0).findViewById(R.id.downloads_text);

        activity.findViewById(R.id.download).performClick();
        // The permission request Robolectric recorded for the tap; its names are handed back
        // unchanged in the refusal below.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));

        // Refused: the overlay goes, and a grant given later saves nothing by itself; a new tap
        // saves the one file.
        activity.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.progress_layout).getVisibility());
        long answered = System.currentTimeMillis();
        // Runs the main looper for half a second so anything the refusal scheduled has run before
        // the grant.
        waitFor(() -> System.currentTimeMillis() > answered + 500);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Another half second after the grant; the counter still reading 0 shows the grant alone
        // started no save.
        waitFor(() -> System.currentTimeMillis() > answered + 1000);
        assertEquals("0", downloads.getText().toString());
        activity.findViewById(R.id.download).performClick();
        waitFor(() -> "1".equals(downloads.getText().toString()));

        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().matches("w_app_img_\\d+\\.jpg"));
        // jpeg(384, 768) is encoded again here, so the check relies on the same blank image
        // encoding to the same bytes; the file holds the full image, not the 100 x 200 preview.
        assertArrayEquals(jpeg(384, 768), Files.readAllBytes(files[0].toPath()));
        assertEquals("Saved to " + files[0].getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.progress_layout).getVisibility());

        // The server counted the download too.
        AtomicInteger count = new AtomicInteger(-1);
        // Asks the server through the app's own API; count starts at -1, so waitFor can tell a
        // missing answer from a zero.
        RImages_Get get = new RImages_Get();
        get.setFields(RImages_Get.F_DOWNLOADS_COUNT);
        Controller.api.printRequest(get, new ZAnRequestListenerSimple() {
            @Override
            public void onResult(ZJson r) {
                count.set(r.getJson(RImages_Get.class).getInt(RImages_Get.F_DOWNLOADS_COUNT));
            }
        });
        waitFor(() -> count.get() == 1);
    }
}
