package com.fenvotro.wallpaperapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.view.View;

import com.valtatia.wallpaperappapi.main.API;
import com.valtatia.wallpaperappapi.requests.RImages_Admin_Add;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** The preview cache, and ImagesCash's answers. */
public class PreviewCacheTest extends AppTestBase {

    /** The answers one getImg gave: whether it loaded, and the bitmap. */
    static List<Object[]> getImg(long id, boolean strong) {
        List<Object[]> answers = new ArrayList<>();
        ImagesCash.getImg(id, strong, (isLoaded, imgId, img) -> answers.add(new Object[]{isLoaded, img}));
        return answers;
    }

    @Test
    public void evictsTheOldestSoftPreviewsFirstPastOneHundredMegabytes() throws Exception {
        // Previews of 3000 x 3000 count 27,000,000 bytes each: four together pass 100 MB. Image 6 has
        // no preview.
        API api = startServer();
        byte[] preview = jpeg(3000, 3000);
        for (int i = 0; i < 5; i++) send(api, new RImages_Admin_Add(jpeg(8, 8), preview, "Terraria"));
        send(api, new RImages_Admin_Add(jpeg(8, 8), null, "Terraria"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.progress_layout).getVisibility() == View.INVISIBLE);

        // A miss is loaded once for every request queued for it, each told it was loaded.
        List<Object[]> strong = getImg(1, true);
        List<Object[]> again = getImg(1, true);
        waitFor(() -> strong.size() == 1 && again.size() == 1);
        assertEquals(true, strong.get(0)[0]);
        assertEquals(true, again.get(0)[0]);
        assertSame(strong.get(0)[1], again.get(0)[1]);
        assertEquals(3000, ((Bitmap) strong.get(0)[1]).getWidth());

        List<Object[]> soft2 = getImg(2, false);
        List<Object[]> soft3 = getImg(3, false);
        List<Object[]> soft4 = getImg(4, false);
        waitFor(() -> soft2.size() == 1 && soft3.size() == 1 && soft4.size() == 1);
        Thread.sleep(300);

        // The strong one, though oldest, stays; the oldest soft one went; a hit is not "loaded".
        List<Object[]> hit = getImg(1, false);
        assertEquals(1, hit.size());
        assertEquals(false, hit.get(0)[0]);
        assertEquals(1, getImg(3, false).size());
        assertEquals(1, getImg(4, false).size());
        List<Object[]> evicted = getImg(2, false);
        waitFor(() -> evicted.size() == 1);
        assertEquals(true, evicted.get(0)[0]);
        Thread.sleep(300);

        // Cached now: 1, 4 and 2. A cleared preview's bytes leave the total, so loading 5 evicts
        // nothing.
        ImagesCash.clearImg(4);
        List<Object[]> soft5 = getImg(5, false);
        waitFor(() -> soft5.size() == 1);
        Thread.sleep(300);
        assertEquals(1, getImg(2, false).size());

        // A missing preview, or an id with no image, gets no answer and holds up
        // no other request.
        List<Object[]> broken = getImg(6, false);
        List<Object[]> absent = getImg(99, false);
        Thread.sleep(300);
        List<Object[]> after = getImg(3, false);
        waitFor(() -> after.size() == 1);
        assertEquals(0, broken.size() + absent.size());
    }
}
