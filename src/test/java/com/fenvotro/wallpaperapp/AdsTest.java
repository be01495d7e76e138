/*
 * Checks through InterstitialAd's info log that starting the app loads one interstitial, that one
 * is shown no sooner than 80 seconds after launch, and that a second load follows.
 */
package com.fenvotro.wallpaperapp;

import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** Interstitial ads on their timer. */
public class AdsTest extends AppTestBase {

    /**
     * Counts info-level lines under InterstitialAd's tag that start with text, so "Interstitial
     * loaded" matches any ad unit.
     */
    static long logged(String text) {
        return ShadowLog.getLogsForTag(InterstitialAd.TAG).stream().filter(l -> l.type == Log.INFO && l.msg.startsWith(text)).count();
    }

    @Test
    public void showsAnInterstitialAfterEightySecondsAndReloads() throws Exception {
        startServer();
        long start = System.currentTimeMillis();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(logged("Interstitial loaded for YOUR_MINECRAFT_AD_UNIT_ID") == 1);

        waitFor(() -> logged("Interstitial shown") == 1, 100000);
        // The start time is taken before setup, so the 80 seconds include the activity's launch.
        assertTrue(System.currentTimeMillis() - start >= 80000);
        // Closing the ad loaded the next one.
        assertTrue(logged("Interstitial loaded") == 2);
    }
}
