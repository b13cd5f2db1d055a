/*
 * Builds device-bound secrets for the native JniKeyUtil routines. Five device-info values are
 * joined with "|" and hashed with SHA-512 into a hardware fingerprint. The current key slot from
 * KeyManager's stored lists is combined with that data to derive a key. OTP generation, PIN
 * encoding and the signature header all reuse the fingerprint, while registration signatures and
 * tokens also take ILCAT's adjustment value. Both context and keyManager start null and must be
 * assigned before any method that reads device info or keys runs.
 */
package cl.calbemex.ilcat.android;

import android.content.Context;

import cl.calbemex.ilcat.android.mobilevault.app.DeviceInfo;
import cl.calbemex.ilcat.android.util.Hex;
import cl.calbemex.softtoken.crypto.JniKeyUtil;
import cl.calbemex.softtoken.crypto.to.Otp;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

class KeyDerivation {

    /**
     * Values are read from the DeviceInfo map and joined in this order, so reordering or editing
     * the list changes every fingerprint and derived key.
     */
    private static String[] HARDWARE_INFO_KEYS = new String[] {
            "IMEI",
            "BUILD_SERIAL",
            "BUILD_MANUFACTURER",
            "BUILD_MODEL",
            "BUILD_HARDWARE",
    };

    /**
     * Left null by the constructor: collectHardwareInfo needs context and deriveKey needs
     * keyManager, so both must be set first.
     */
    protected Context context;
    protected KeyManager keyManager;
    private JniKeyUtil jniKeyUtil = new JniKeyUtil();

    public KeyDerivation() {
    }

    private String[] collectHardwareInfo() {
        final String[] info = new String[HARDWARE_INFO_KEYS.length];
        Log.ILog("KeyDerivation", "obteniendo deviceInfo");
        Map<String,Object> deviceInfo = DeviceInfo.getDeviceInfo(context);

        for (int i = 0; i < HARDWARE_INFO_KEYS.length; i++) {
            Log.ILog("KeyDerivation", "HardwareInfo nº" + i + ": " + HARDWARE_INFO_KEYS[i]);
            // Each listed key must be present in the map, since a missing entry reaches toString
            // as null and throws NullPointerException.
            info[i] = deviceInfo.get(HARDWARE_INFO_KEYS[i]).toString();
        }

        return info;
    }

    public Otp generateOtp(int secsOffset) {
        // deriveKey reads device info twice and hardwareFingerprint reads it again, so one OTP
        // call collects it three times.
        final String suk = deriveKey();
        final String hardwareFingerprint = hardwareFingerprint();

        return jniKeyUtil.generateOtp(suk, hardwareFingerprint, 0L, secsOffset);
    }

    public String encodePin(String pin) {
        final String hardwareFingerprint = hardwareFingerprint();
        return jniKeyUtil.encodePin(pin, hardwareFingerprint);
    }

    public String deriveKey() {
        // The first element of the stored index list picks the current NRK slot; for example, nrki
        // [2,0] selects nrk element 2. A null list (nothing saved or unparsable) makes these
        // lookups throw NullPointerException.
        final int nrki = keyManager.getNrki().get(0);
        final String nrk = keyManager.getNrk().get(nrki);
        final int nrtm = keyManager.getNrtm().get(0);
        final String[] hardwareInfo = collectHardwareInfo();
        final String hardwareFingerprint = hardwareFingerprint();
        return jniKeyUtil.deriveKey(nrk, nrtm, hardwareInfo, hardwareFingerprint);
    }

    public String getSignatureHeader() {
        // If hashing fails the fingerprint is null, and string concatenation then yields "null:".
        return hardwareFingerprint() + ":";
    }

    public String computeRegistrationSignature(String userId, String password) throws IOException {
        return jniKeyUtil.computeAdjustedRegistrationSignature(userId, password, ILCAT.getInstance().getAdjustment(), true);
    }

    private String hardwareFingerprint() {
        final String[] hardwareInfo = collectHardwareInfo();

        String source = "";

        // With five fixed keys the array always has five entries, so the join branch is taken; the
        // empty and single-value branches matter only if HARDWARE_INFO_KEYS changes.
        if (hardwareInfo == null || hardwareInfo.length == 0) {
            source = "";
        } else if (hardwareInfo.length == 1) {
            final String value = hardwareInfo[0];
            source = value == null ? "null" : value;
        } else {
            // Join example: values A, B and C become "A|B|C"; a null entry would be appended by
            // StringBuilder as the text "null".
            final StringBuilder builder = new StringBuilder();
            for (int i = 0; i < hardwareInfo.length; i++) {
                if (i > 0) {
                    builder.append("|");
                }
                final String value = hardwareInfo[i];
                builder.append(value);
            }
            source = builder.toString();
        }

        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("SHA-512");
        } catch (NoSuchAlgorithmException e) {
            Log.ELog("KeyDerivation", "Couldn't get hardware fingerprint", e);
            // Returns null instead of throwing, so callers pass a null fingerprint on to
            // JniKeyUtil.
            return null;
        }


        try {
            messageDigest.update(source.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            Log.ELog("KeyDerivation", "Couldn't get hardware fingerprint", e);
            return null;
        }
        // The 64-byte SHA-512 digest is handed to Hex.encode to produce the returned string.
        byte[] binaryHash = messageDigest.digest();
        return Hex.encode(binaryHash);
    }

    public String computeToken(String sbk, String encodedPin) {
        return jniKeyUtil.computeAdjustedToken(sbk, encodedPin, ILCAT.getInstance().getAdjustment(), true);
    }

}
