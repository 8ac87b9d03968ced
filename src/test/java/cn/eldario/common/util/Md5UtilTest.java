/*
 * Checks that Md5Util.md5 gives the digests of two short inputs as 32 lowercase hex characters,
 * with leading zeros kept.
 */
package cn.eldario.common.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Md5UtilTest {

    @Test
    public void hashesPasswordsAsPaddedLowercaseHex() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Util.md5("abc"));
        // a digest byte below 0x10 keeps its leading zero
        assertEquals("0cc175b9c0f1b6a831c399e269772661", Md5Util.md5("a"));
    }
}
