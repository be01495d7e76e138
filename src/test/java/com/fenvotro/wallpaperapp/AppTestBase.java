package com.fenvotro.wallpaperapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valtatia.wallpaperappapi.main.API;
import com.valtatia.wallpaperappapi.requests.RImages_Admin_Add;
import com.valtatia.zsupportandroid.views.widgets.pager.VPager;
import com.valtatia.ztools.classes.json.ZJson;
import com.valtatia.ztoolsfrontend.main.ZApiTest;
import com.valtatia.ztoolsfrontend.requests.ZApiRequest;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import server.WallpaperServer;

/**
 * Runs the app as its users do: MainActivity under Robolectric against the server stand-in on this
 * machine, filled through RImages_Admin_Add. Each test class runs in a JVM of its own (pom).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Starts the server on the app's port and adds one image per project name, ids from 1 up.
     * Gives an API to it.
     */
    static API startServer(String... projects) throws Exception {
        new WallpaperServer(API.PORT_RELEASE, null).start();
        API api = new API(API.TYPE_SERVER_RELEASE, false, null, new TokenProvider());
        for (String project : projects) {
            send(api, new RImages_Admin_Add(jpeg(384, 768), jpeg(100, 200), project));
        }
        return api;
    }

    /** Sends the request and fails unless the server answers with a result. */
    static void send(API api, ZApiRequest request) throws Exception {
        assertTrue(ZApiTest.send(api, request) instanceof ZJson);
    }

    static byte[] jpeg(int width, int height) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }

    static ActivityController<MainActivity> startApp() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> pager(controller.get()).getPageCount() > 0);
        return controller;
    }

    static VPager pager(MainActivity activity) {
        return activity.findViewById(R.id.pager);
    }

    /** Runs the main looper until done holds; fails after ten seconds. */
    static void waitFor(BooleanSupplier done) {
        waitFor(done, 10000);
    }

    static void waitFor(BooleanSupplier done, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
