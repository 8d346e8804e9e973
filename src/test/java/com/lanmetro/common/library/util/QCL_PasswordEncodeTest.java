/*
 * Round-trips passcodes through the encoder used for stored values, and checks that a malformed
 * stored value decodes to the empty string instead of failing.
 */
package com.lanmetro.common.library.util;

import android.app.Application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The stored passcode encoding. */
@RunWith(RobolectricTestRunner.class)
public class QCL_PasswordEncodeTest {

    @Test
    public void passcodesSurviveEncodingAndAreNotStoredAsTyped() {
        // Covers plain digits, a non-ASCII character with a space, and the empty string; the
        // encoded value must differ from the input except for the empty one, where that is not
        // checked.
        for (String passcode : new String[]{"1234", "p@ss wörd", ""}) {
            String stored = QCL_PasswordEncode.ezEncode(passcode);
            assertEquals(passcode, QCL_PasswordEncode.ezDecode(stored));
            if (!passcode.isEmpty()) assertNotEquals(passcode, stored);
        }
    }

    @Test
    public void aDamagedStoredValueDecodesToNothing() {
        assertEquals("", QCL_PasswordEncode.ezDecode("not*base64!"));
    }
}
