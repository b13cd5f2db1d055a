/*
 * Exercises JniKeyUtil with a key made by generateKey and a fixed five-entry hardware list. Each
 * test checks two things: the same inputs give the same output twice, and changing the PIN,
 * fingerprint, hash id or time gives a different value. It also checks the decoded sizes of the
 * Base64 outputs. JUnit builds a new instance for each test method, so every test gets its own
 * freshly generated key.
 */
package cl.calbemex.softtoken.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import cl.calbemex.softtoken.crypto.to.Otp;

import java.util.Base64;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/**
 * The soft-token crypto that the PIN and OTP rest on: PBKDF2 PIN encoding, HKDF key
 * derivation by hash id, the token and registration signature of a 300 s window, the OTP.
 */
public class JniKeyUtilTest {

    /**
     * Declared before key because field initializers run in order and key's initializer calls
     * util.
     */
    private final JniKeyUtil util = new JniKeyUtil();
    private final String key = util.generateKey();
    private final String[] hardware = {"imei", "serial", "maker", "model", "board"};

    @Test
    public void pinHashTiesThePinToTheDevice() {
        String hash = util.encodePin("1357", "fingerprint-a");
        assertEquals(32, Base64.getDecoder().decode(hash).length);
        assertEquals(hash, util.encodePin("1357", "fingerprint-a"));
        assertNotEquals(hash, util.encodePin("2468", "fingerprint-a"));
        assertNotEquals(hash, util.encodePin("1357", "fingerprint-b"));
    }

    @Test
    public void eachHashIdDerivesItsOwnKey() {
        Set<String> keys = new HashSet<>();
        for (int hashId = 0; hashId < 5; hashId++) {
            String derived = util.deriveKey(key, hashId, hardware, "fingerprint");
            assertEquals(32, Base64.getDecoder().decode(derived).length);
            assertEquals(derived, util.deriveKey(key, hashId, hardware, "fingerprint"));
            keys.add(derived);
        }
        // Five entries in the set show that no two hash ids from 0 to 4 derive the same key.
        assertEquals(5, keys.size());
    }

    @Test
    public void tokenAndSignatureHoldForTheirWindowAndPin() throws Exception {
        String pinHash = util.encodePin("1357", "fingerprint");
        String token = util.computeAdjustedToken(key, pinHash, 0, true);
        assertEquals(token, util.computeAdjustedToken(key, pinHash, 0, true));
        assertNotEquals(token, util.computeAdjustedToken(key, util.encodePin("2468", "fingerprint"), 0, true));
        // An offset of 300 falls into the next window, so the token must differ from the one at 0.
        assertNotEquals(token, util.computeAdjustedToken(key, pinHash, 300, true));

        String signature = util.computeAdjustedRegistrationSignature("user-1", "1357", 0, true);
        assertEquals(signature, util.computeAdjustedRegistrationSignature("user-1", "1357", 0, true));
        assertNotEquals(signature, util.computeAdjustedRegistrationSignature("user-1", "2468", 0, true));
    }

    @Test
    public void otpIsFourDigitsWithTheSecondsLeftInItsWindow() {
        Otp otp = util.generateOtp(key, "fingerprint", 0L, 0);
        // The OTP value is passed as the failure message so a failing run shows it. The range 1000
        // to 9999 means exactly four digits with no leading zero.
        assertTrue(String.valueOf(otp.getOtp()), otp.getOtp() >= 1000 && otp.getOtp() <= 9999);
        // The seconds left in the window must be at least 1 and at most 120.
        assertTrue(String.valueOf(otp.getOffset()), otp.getOffset() > 0 && otp.getOffset() <= 120);
        assertEquals(32, Base64.getDecoder().decode(otp.getOtpSignature()).length);
    }
}
