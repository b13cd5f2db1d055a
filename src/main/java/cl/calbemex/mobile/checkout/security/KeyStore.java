package cl.calbemex.mobile.checkout.security;

import cl.calbemex.android.utils.LogUtils;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;

/**
 * Commons validation for KeyStore operations
 *
 */
public abstract class KeyStore {


    /**
     * ES256 concatenated signature length: 32 bytes of R followed by 32 bytes of S.
     */
    private static final int ES256SignatureByteArrayLength = 64;

    /**
     *
     * Initialize key store and use the correspond implementation to create keys
     *
     * @param aliasKey alias for key pair
     * @return public key from key pair
     * @throws Exception when an error was ocurred
     */
    public abstract PublicKey generateSignerKeyPair(String aliasKey) throws Exception;

    /**
     *
     * Initialize key store and sign data
     *
     * @param dataToSign byte array for sign by key store
     * @param aliasKey alias of public key generated
     * @return byte array with signature
     * @throws Exception when a error was ocurred
     */
    public byte[] sign(byte[] dataToSign, String aliasKey) throws Exception {

        LogUtils.d("KeyStoreCC.sign", "Sign init");

        // Keys live in AndroidKeyStore; load(null) is needed before any lookup.
        java.security.KeyStore keyStore = java.security.KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        // A missing alias throws instead of generating a key, so generateSignerKeyPair must have
        // run for this alias first.
        if (!keyStore.containsAlias(aliasKey)) {
            LogUtils.d("KeyStoreCC.sign", "Key with name : " + aliasKey + " not exists.");
            throw new RuntimeException("Key with name : " + aliasKey + " not exists.");
        }

        PrivateKey privateKey = (PrivateKey) keyStore.getKey(aliasKey, null);

        Signature s = Signature.getInstance("SHA256withECDSA");
        s.initSign(privateKey);
        s.update(dataToSign);
        // Android returns a DER signature; it is converted to the fixed 64-byte R||S form expected
        // for ES256.
        byte[] signatureBytes = ECDSA.transcodeSignatureToConcat(s.sign(), ES256SignatureByteArrayLength);
        return signatureBytes;

    }

    /**
     *
     * Initialize key store and delete key pair
     *
     * @param aliasKey String alias key pair for delete
     * @throws Exception when an error was ocurred
     */
    public void deleteKeyPair(String aliasKey) throws Exception {

        java.security.KeyStore keyStore;
        keyStore = java.security.KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        // Deleting an absent alias is a no-op, so the call can be repeated.
        if(keyStore.containsAlias(aliasKey)) {
            keyStore.deleteEntry(aliasKey);
        }

    }

}
