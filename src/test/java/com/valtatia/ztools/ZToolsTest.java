/*
 * Unit checks for two tools helpers: finding the midpoint of two points, and turning HTML markup
 * into plain text.
 */
package com.valtatia.ztools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.valtatia.ztools.classes.ZHTMLParser;
import com.valtatia.ztools.static_tools.ZToolsGeometry;

import org.junit.Test;

public class ZToolsTest {
    @Test
    public void middlePointIsHalfway() {
        // The arguments are x1, y1, x2, y2, so the midpoint is ((0+4)/2, (6+2)/2) = (2, 4).
        assertArrayEquals(new float[]{2, 4}, ZToolsGeometry.middlePoint(0, 6, 4, 2), 0.001f);
    }

    @Test
    public void htmlTextKeepsAnAmpersandThatIsNoNumericEntity() {
        // Only the numeric entity is decoded; the named entity and the lone ampersand stay as
        // written, and the tags are dropped.
        assertEquals("Tom &amp; Jerry A & x", new ZHTMLParser("Tom &amp; Jerry &#65; & <b>x</b>").getText());
    }
}
