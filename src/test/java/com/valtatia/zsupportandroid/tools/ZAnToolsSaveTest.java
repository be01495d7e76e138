/*
 * Stores bytes with negative values and a trailing 0xC3, which is not valid UTF-8 on its own,
 * through ZAnToolsSave. It checks they read back equal and that an unknown key reads as null.
 */
package com.valtatia.zsupportandroid.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import com.valtatia.zsupportandroid.ZAndroidContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZAnToolsSaveTest {
    @Test
    public void bytesThatAreNotTextComeBackEqual() {
        // Sets the application as ZAndroidContext's context before anything is saved.
        ZAndroidContext.resetContext(RuntimeEnvironment.getApplication());
        byte[] bytes = {1, 2, -1, -128, 0, 127, (byte) 0xC3};

        ZAnToolsSave.put("b", bytes);

        assertArrayEquals(bytes, ZAnToolsSave.getBytes("b"));
        assertNull(ZAnToolsSave.getBytes("absent"));
    }
}
