/*
 * Checks that cutLastCharacterString keeps at most the first six characters: eight digits lose the
 * last two, and six or four stay as they are.
 */
package cl.calbemex.mobile.checkout.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilsTest {

    @Test
    public void theOtpIsCutToSixDigits() {
        assertEquals("123456", Utils.cutLastCharacterString(String.valueOf(12345678), 6));
        assertEquals("654321", Utils.cutLastCharacterString(String.valueOf(654321), 6));
        assertEquals("4321", Utils.cutLastCharacterString(String.valueOf(4321), 6));
    }
}
