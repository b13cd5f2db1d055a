package stubs.server;

import android.security.keystore.KeyGenParameterSpec;

import org.bouncycastle.x509.X509V1CertificateGenerator;

import java.math.BigInteger;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.security.auth.x500.X500Principal;

/**
 * Stand-in for the Android keystore, a device facility that Robolectric lacks: a security provider
 * named "AndroidKeyStore". Its KeyStore keeps the entries in memory; its EC KeyPairGenerator takes
 * a KeyGenParameterSpec, makes a real key pair on the spec's curve and stores it with a self-signed
 * certificate under the spec's alias. Signing and verifying are the JDK's own. Installed by the
 * host side (tests, launcher), never by the app.
 */
public final class AndroidKeyStoreStandIn extends Provider {

    static final Map<String, KeyStore.Entry> ENTRIES = new ConcurrentHashMap<>();

    /** Replaces any earlier instance, so each test sandbox uses its own classes. */
    public static void install() {
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new AndroidKeyStoreStandIn());
        ENTRIES.clear();
    }

    public AndroidKeyStoreStandIn() {
        super("AndroidKeyStore", "1.0", "Android keystore stand-in");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyPairGenerator.EC", EcGenerator.class.getName());
    }

    public static final class Store extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            KeyStore.Entry entry = ENTRIES.get(alias);
            if (entry instanceof KeyStore.PrivateKeyEntry) {
                return ((KeyStore.PrivateKeyEntry) entry).getPrivateKey();
            }
            return null;
        }

        @Override
        public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protection) {
            return ENTRIES.get(alias);
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            KeyStore.Entry entry = ENTRIES.get(alias);
            return entry instanceof KeyStore.PrivateKeyEntry ? ((KeyStore.PrivateKeyEntry) entry).getCertificateChain() : null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            Certificate[] chain = engineGetCertificateChain(alias);
            return chain == null ? null : chain[0];
        }

        /**
         * Gives the time of the call, not the time the entry was made, which the Android keystore
         * returns.
         */
        @Override
        public Date engineGetCreationDate(String alias) {
            return ENTRIES.containsKey(alias) ? new Date() : null;
        }

        /**
         * Throws here, whereas the Android keystore accepts an imported private key with its
         * chain.
         */
        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            throw new UnsupportedOperationException("Keys are made by the keystore's generators");
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException("Keys are made by the keystore's generators");
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException("Keys are made by the keystore's generators");
        }

        @Override
        public void engineDeleteEntry(String alias) {
            ENTRIES.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(ENTRIES.keySet());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return ENTRIES.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return ENTRIES.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return ENTRIES.containsKey(alias);
        }

        /**
         * Always false here, and certificate entries can't be set, while the Android keystore
         * keeps trusted certificates as certificate entries.
         */
        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            for (String alias : ENTRIES.keySet()) {
                if (cert.equals(engineGetCertificate(alias))) {
                    return alias;
                }
            }
            return null;
        }

        @Override
        public void engineStore(java.io.OutputStream stream, char[] password) {
        }

        @Override
        public void engineLoad(java.io.InputStream stream, char[] password) {
        }
    }

    public static final class EcGenerator extends KeyPairGeneratorSpi {
        private KeyGenParameterSpec spec;

        @Override
        public void initialize(int keysize, SecureRandom random) {
            throw new UnsupportedOperationException("Needs a KeyGenParameterSpec");
        }

        @Override
        public void initialize(AlgorithmParameterSpec params, SecureRandom random) {
            spec = (KeyGenParameterSpec) params;
        }

        @Override
        public KeyPair generateKeyPair() {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
                generator.initialize(spec.getAlgorithmParameterSpec());
                // This is a plain JDK key pair, so unlike an Android keystore key its private key
                // gives an encoded form, and the spec's purposes and authorizations are not
                // enforced.
                KeyPair pair = generator.generateKeyPair();
                X509V1CertificateGenerator certificate = new X509V1CertificateGenerator();
                // Subject, serial and a one-year validity are fixed here, while the Android
                // keystore takes them from the spec.
                X500Principal subject = new X500Principal("CN=" + spec.getKeystoreAlias());
                certificate.setSerialNumber(BigInteger.ONE);
                certificate.setIssuerDN(subject);
                certificate.setSubjectDN(subject);
                certificate.setNotBefore(new Date());
                certificate.setNotAfter(new Date(System.currentTimeMillis() + 365L * 24 * 3600 * 1000));
                certificate.setPublicKey(pair.getPublic());
                certificate.setSignatureAlgorithm("SHA256withECDSA");
                ENTRIES.put(spec.getKeystoreAlias(), new KeyStore.PrivateKeyEntry(pair.getPrivate(),
                        new Certificate[]{certificate.generate(pair.getPrivate())}));
                return pair;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
