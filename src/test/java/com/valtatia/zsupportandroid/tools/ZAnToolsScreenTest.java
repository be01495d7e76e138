/*
 * Checks all four of ZAnToolsScreen's conversions at density 2: 16 dp or 16 sp gives 32 pixels,
 * and 32 pixels gives 16 back, within 0.001.
 */
package com.valtatia.zsupportandroid.tools;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Density 2 and font scale 1: a dp or an sp is two pixels. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class ZAnToolsScreenTest {
    @Test
    public void convertsEachWay() {
        assertEquals(32f, ZAnToolsScreen.convertDpToPixel(16), 0.001);
        assertEquals(16f, ZAnToolsScreen.convertPixelsToDp(32), 0.001);
        assertEquals(32f, ZAnToolsScreen.convertSpToPixels(16), 0.001);
        assertEquals(16f, ZAnToolsScreen.convertPixelToSp(32), 0.001);
    }
}
