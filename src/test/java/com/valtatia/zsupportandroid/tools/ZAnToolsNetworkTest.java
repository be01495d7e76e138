/*
 * Checks that makeUrl adds the http scheme, turns the space into +, and keeps the query and an
 * existing %20 escape as given.
 */
package com.valtatia.zsupportandroid.tools;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ZAnToolsNetworkTest {
    @Test
    public void makeUrlKeepsTheQueryAndExistingEscapes() throws Exception {
        assertEquals("http://example.com/a+b/c?d=1&e=%20f",
                ZAnToolsNetwork.makeUrl("example.com/a b/c?d=1&e=%20f").toString());
    }
}
