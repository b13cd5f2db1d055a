package cl.calbemex.ilcat.android;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;

import cl.calbemex.ilcat.android.util.IlcatUtils;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.spec.ECGenParameterSpec;

/**
 *  Implementación de KeyStore para el KeyManager
 */
final class KeyStoreFactory
{
    /**
     * Checked exception marking a keystore key that can no longer be used, for example after the
     * lock-screen or biometric setup changes.
     */
    public static class InvalidatedKeyException extends Exception {

        public InvalidatedKeyException() {
            super();
        }

        public InvalidatedKeyException(String message) {
            super(message);
        }

        public InvalidatedKeyException(String message, Throwable cause) {
            super(message, cause);
        }

        public InvalidatedKeyException(Throwable cause) {
            super(cause);
        }
    }

    /**
     * kEY STORE TYPE
     */
    public enum KeyType
    {
        /**
         * This is the only supported type. Any other value makes getKeyStore throw.
         */
        AsymmetricKeyTypeEC(2);

        public final int value;
        private KeyType(int value){
            this.value = value;
        }
    }

    public KeyStoreFactory() { }

    /**
     * One KeyStoreEC is shared by all callers. getKeyStore is synchronized so that it is created
     * only once.
     */
    private static KeyStore instance;

    /**
     * @param type el tipo de key store que se va a crear
     * @return la instancia del objeto deseado
     */
    public synchronized static KeyStore getKeyStore(KeyType type) {
        if (type == KeyType.AsymmetricKeyTypeEC) {
            if (instance == null)
                instance = new KeyStoreEC();
            return instance;
        }

        // This line is only reached for unsupported types, because the one enum value returns
        // above.
        throw new RuntimeException("No supported ...");
    }

    public interface KeyStore 
    {
        /**
         * @param alias El alias para obtener las llaves
         * @return  las llaves
         */
        public byte[] createKeyPair(String alias); 

        /**
         * @param alias El alias de la llave
         * @param requireUserPresence false en caso de no requerir biométricos
         * @return las llaves
         */
        public byte[] createKeyPair(String alias, boolean requireUserPresence);

        /**
         * @param alias El alias de la llave para eliminar
         */
        public void deleteKeyPair(String alias);

        /**
         * @param alias El alias de la llave
         * @param data Los datos a firmar
         * @return La firma
         */
        public byte[] sign(String alias, byte[] data);

        /**
         * @param alias El alias de la llave
         * @return La firma
         * @throws InvalidKeyException En caso la llave sea inválida
         * @throws UnrecoverableKeyException En caso de perdida de la llave privada
         */
        public Signature getSignatureWithKey(String alias) throws InvalidatedKeyException, InvalidKeyException, UnrecoverableKeyException;

        /**
         * @param sign La firma 
         * @param data Los datos a firmar
         * @return La firma completa
         */
        public byte[] sign(Signature sign, byte[] data);
    }

    /**
     *Maneja el comportamiento del KeyStore 
     */
    public static final class KeyStoreEC
            implements KeyStore
    {
        private java.security.KeyStore keyStore;

        public KeyStoreEC() {
            try {
                // Uses the platform "AndroidKeyStore" provider. Private keys created here stay
                // inside it and are reached only by alias.
                keyStore = java.security.KeyStore.getInstance("AndroidKeyStore");
            } catch (Exception e) {
                Log.ELog("KeyStoreEC", e.getMessage(), e);
                throw new RuntimeException(e);
            }
        }

        @Override
        public byte[] createKeyPair(String alias, boolean requireUserPresence) {
            try {
                // Generates a P-256 (secp256r1) signing key pair inside AndroidKeyStore. An
                // existing entry with the same alias is replaced.
                KeyPairGenerator kpg = KeyPairGenerator.getInstance(
                        KeyProperties.KEY_ALGORITHM_EC, "AndroidKeyStore");

                KeyGenParameterSpec.Builder kpgs = new KeyGenParameterSpec.Builder(
                        alias,
                        KeyProperties.PURPOSE_SIGN)
                        .setDigests(KeyProperties.DIGEST_SHA256)
                        .setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1"))
                        .setUserAuthenticationRequired(requireUserPresence);

                kpg.initialize(kpgs.build());
                KeyPair keys = kpg.generateKeyPair();

                Log.DLog("KeyStoreEC", "Key pair generated ....");
                Log.DLog("KeyStoreEC", "Public key is :" + IlcatUtils.getHexString(keys.getPublic().getEncoded()));

                // Returns only the encoded public key, in X.509 form. The private key never leaves
                // the keystore.
                return keys.getPublic().getEncoded();
            } catch (Exception e) {
                Log.ELog("KeyStoreEC", e.getMessage(), e);
                throw new RuntimeException(e);
            }
        }

        @Override
        public byte[] createKeyPair(String alias) {
            // The one-argument form defaults to requiring user authentication.
            return createKeyPair(alias, true);
        }

        @Override
        public void deleteKeyPair(String alias) {
            try  {
                // The keystore must be loaded before each access. Passing null loads the platform
                // store with no password.
                keyStore.load(null);
                keyStore.deleteEntry(alias);
            } catch (Exception e) {
                Log.ELog("KeyStoreEC", e.getMessage(), e);
                throw new RuntimeException(e);
            }
        }

        @Override
        public Signature getSignatureWithKey(String alias) throws InvalidatedKeyException, InvalidKeyException, UnrecoverableKeyException {
            try {
                keyStore.load(null);

                Signature sign = Signature.getInstance("SHA256withECDSA");
                // A missing alias gives a null key. This is reported as InvalidKeyException, not
                // as a null signature.
                if (((PrivateKey) keyStore.getKey(alias, null)) == null)
                    throw new InvalidKeyException();

                sign.initSign((PrivateKey) keyStore.getKey(alias, null));
                return  sign;
            } catch (KeyPermanentlyInvalidatedException ex) {
                throw new InvalidatedKeyException(ex);
            } catch (UnrecoverableKeyException | InvalidKeyException e) {
                throw e;
            } catch (KeyStoreException | CertificateException | IOException | NoSuchAlgorithmException e) {
                // Keystore and provider setup failures are unchecked. Only key-state problems
                // reach the caller as checked exceptions.
                throw new RuntimeException("Failed to init Cipher", e);
            }
        }

        @Override
        public byte[] sign(String alias, byte[] data) {
            try {
                // This swallows every failure, including an invalidated key, and returns null.
                // Callers must check for null.
                Signature s = getSignatureWithKey(alias);
                return sign(s, data);
            } catch (Exception e) {
                Log.ELog("KeyStoreEC", e.getMessage(), e);
                return null;
            }
        }

        @Override
        public byte[] sign(Signature signature, byte[] data)
        {
            Log.DLog("KeyStoreEC", "Init sign ...");
            try {
                // The Signature must already be initialized for signing. Calling sign() resets it,
                // so one instance can sign again only after another update.
                signature.update(data);
                return signature.sign();
            } catch (Exception e) {
                Log.ELog("KeyStoreEC", e.getMessage(), e);
                throw new RuntimeException(e);
            }
        }
    }

}
