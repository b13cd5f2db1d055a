/*
 * Keeps three JSON-encoded lists in preferences. nrk holds key strings, while nrki and nrtm hold
 * integers whose first elements pick the active key slot and value used by
 * KeyDerivation.deriveKey. saveKeys stores the first set from an X-ILCAT-NRK response header,
 * decrypted natively with the PIN hash. updateKeys later decrypts the same header with AES using
 * the derived key and rotates one slot. Getters reparse the stored JSON on every call and return
 * null when the value is empty or unparsable; ILCAT must already hold a PIN hash before either
 * update path runs.
 */
package cl.calbemex.ilcat.android;

import android.util.Base64;

import cl.calbemex.softtoken.crypto.JniKeyUtil;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.androidannotations.api.sharedpreferences.StringPrefField;
import org.springframework.http.HttpHeaders;

class KeyManager {

    public static final String ILCAT_NRK_HEADER = "X-ILCAT-NRK";
    public static final String ILCAT_NRK_KEY = "nrk";
    public static final String ILCAT_NRKI_KEY = "nrki";
    public static final String ILCAT_NRTM_KEY = "nrtm";
    /**
     * One shared Jackson mapper; the TypeReference fields let it read stored JSON back as typed
     * lists and decrypted payloads as string-keyed maps.
     */
    private ObjectMapper mapper = new ObjectMapper();
    private TypeReference<List<String>> stringListType = new TypeReference<List<String>>() {
    };
    private TypeReference<List<Integer>> intListType = new TypeReference<List<Integer>>() {
    };
    private TypeReference<Map<String, Object>> mapType = new TypeReference<Map<String, Object>>() {
    };
    private JniKeyUtil jniKeyUtil = new JniKeyUtil();


    /**
     * Not set here: keyPreferences is needed by every read and write, and keyDerivation only by
     * decryptHeader.
     */
    protected KeyPreferences_ keyPreferences;
    protected KeyDerivation keyDerivation;

    public void clear() {
        keyPreferences.clear();
    }

    public List<String> getNrk() {
        final StringPrefField nrk = keyPreferences.nrk();
        final String savedNrk = nrk.get();
        // An empty stored string is treated as never saved and yields null rather than an empty
        // list.
        if (savedNrk.equals("")) {
            return null;
        }

        try {
            return mapper.readValue(savedNrk, stringListType);
        } catch (IOException e) {
            Log.ELog("KeyManager", "Error parsing saved NRK value", e);
            return null;
        }
    }

    public List<Integer> getNrki() {
        final StringPrefField nrki = keyPreferences.nrki();
        String savedNrki = nrki.get();
        if (savedNrki.equals("")) {
            return null;
        }
        try {
            return mapper.readValue(savedNrki, intListType);
        } catch (IOException e) {
            Log.ELog("KeyManager", "Error parsing saved NRKI value", e);
            return null;
        }
    }

    public List<Integer> getNrtm() {
        final StringPrefField nrtm = keyPreferences.nrtm();
        String savedNrtm = nrtm.get();
        if (savedNrtm.equals("")) {
            return null;
        }
        try {
            return mapper.readValue(savedNrtm, intListType);
        } catch (IOException e) {
            Log.ELog("KeyManager", "Error parsing saved NRTM value", e);
            return null;
        }
    }

    private Map<String, Object> decryptHeader(String encryptedHeader) {
        // Flag 0 is Base64.DEFAULT; the decoded bytes are the ciphertext passed to doFinal below.
        final byte[] buffer = Base64.decode(encryptedHeader, 0);

        String keyString = keyDerivation.deriveKey();
        // The derived key string is itself Base64, and its decoded bytes become the AES key, so
        // they must be 16, 24 or 32 bytes long for Cipher.init to accept them.
        SecretKeySpec key = new SecretKeySpec(Base64.decode(keyString, 0), "AES");

        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            Log.ELog("KeyManager", "Couldn't decrypt header", e);
            return null;
        }

        // The IV is the MD5 digest of the PIN hash
        byte[] ivBytes;
        try {
            // MD5 yields exactly 16 bytes, which is the IV length AES-CBC requires.
            ivBytes = messageDigest.digest(ILCAT.getInstance().getPinHash().getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            Log.ELog("KeyManager", "Couldn't decrypt header", e);
            return null;
        }

        Cipher cipher;
        byte[] unencryptedByte;

        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(ivBytes));
            // A wrong key or IV usually surfaces here as a padding failure, which is a
            // GeneralSecurityException and yields null.
            unencryptedByte = cipher.doFinal(buffer);
        } catch (GeneralSecurityException e) {
            Log.ELog("KeyManager", "Couldn't decrypt header", e);
            return null;
        }

        Map<String, Object> map;

        try {
            map = mapper.readValue(unencryptedByte, mapType);
        } catch (IOException e) {
            Log.ELog("KeyManager", "Error parsing decrypted header", e);
            return null;
        }

        return map;

    }

    public void updateKeys(HttpHeaders response) {
        String headerValue = response.getFirst(ILCAT_NRK_HEADER);
        // Decryption derives its key from the current slot, so it must run before the stored lists
        // are rotated and written below.
        Map<String, Object> map = decryptHeader(headerValue);

        if (map == null) {
            return;
        }

        String nrkString;
        Integer nrkiInt;
        Integer nrtmInt;

        try {
            nrkString = (String) map.get(ILCAT_NRK_KEY);
            nrkiInt = (Integer) map.get(ILCAT_NRKI_KEY);
            nrtmInt = (Integer) map.get(ILCAT_NRTM_KEY);
        } catch (NumberFormatException e) {
            Log.ELog("KeyManager", "Error updating keys", e);
            return;
        }

        // All three stored lists must already exist from an earlier saveKeys; if one is null, the
        // set call below throws NullPointerException.
        List<Integer> newNrki = getNrki();
        List<Integer> newNrtm = getNrtm();
        List<String> newNrk = getNrk();

        // The slot named by the current head of nrki gets the new key; then the heads of nrki and
        // nrtm are dropped and the new values appended, keeping list lengths constant. Example:
        // nrk [a,b,c], nrki [2,0] and a header with nrk d and nrki 1 give nrk [a,b,d] and nrki
        // [0,1], so slot 0 is used next.
        newNrk.set(newNrki.get(0), nrkString);
        newNrki.remove(0);
        newNrki.add(nrkiInt);
        newNrtm.remove(0);
        newNrtm.add(nrtmInt);

        String newNrkString;
        String newNrkiString;
        String newNrtmString;

        try {
            newNrkString = mapper.writeValueAsString(newNrk);
            newNrkiString = mapper.writeValueAsString(newNrki);
            newNrtmString = mapper.writeValueAsString(newNrtm);
        } catch (JsonProcessingException e) {
            Log.ELog("KeyManager", "Error updating keys", e);
            return;
        }

        // All three values go through a single editor and apply, so they are written together
        // rather than one at a time.
        keyPreferences.edit().nrk().put(newNrkString).nrki().put(newNrkiString).nrtm().put(newNrtmString).apply();
    }

    private Map<String, Object> decryptPayload(String encryptedPayload) {
        byte[] encodedPayload = Base64.decode(encryptedPayload, 0);
        String pinHash = ILCAT.getInstance().getPinHash();
        // Unlike decryptHeader, this decryption is native and takes only the PIN hash, so it needs
        // no stored keys.
        byte[] unencryptedBytes = jniKeyUtil.processData(encodedPayload, pinHash, false);

        Map<String, Object> map;

        try {
            map = mapper.readValue(unencryptedBytes, mapType);
        } catch (IOException e) {
            Log.ELog("KeyManager", "Error parsing decrypted header", e);
            return null;
        }

        return map;
    }

    public void saveKeys(HttpHeaders response) {
        String headerValue = response.getFirst(ILCAT_NRK_HEADER);
        Map<String, Object> map = decryptPayload(headerValue);

        if (map == null) {
            return;
        }

        String nrkString;
        String nrkiString;
        String nrtmString;

        try {
            // Each map value is re-serialized to JSON so it is stored as the same list text the
            // getters parse; a list value ["a","b"] is stored as that JSON array text.
            nrkString = mapper.writeValueAsString(map.get(ILCAT_NRK_KEY));
            nrkiString = mapper.writeValueAsString(map.get(ILCAT_NRKI_KEY));
            nrtmString = mapper.writeValueAsString(map.get(ILCAT_NRTM_KEY));
        } catch (JsonProcessingException e) {
            Log.ELog("KeyManager", "Error saving initial keys", e);
            return;
        }


        // Overwrites any earlier nrk, nrki and nrtm together in one apply.
        keyPreferences.edit().nrk().put(nrkString).nrki().put(nrkiString).nrtm().put(nrtmString).apply();
    }
}
