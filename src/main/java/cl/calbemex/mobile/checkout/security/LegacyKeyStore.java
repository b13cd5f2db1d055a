/*
 * Creates or reuses a 256-bit EC key pair in Android Keystore under an alias through the older
 * KeyPairGeneratorSpec builder, then returns the public key from the stored certificate. The
 * constructor fetches the current Application by reflection and keeps it in a weak reference,
 * because both the spec builder and the certificate subject need a Context. Signing and deletion
 * are inherited from KeyStore and act on the same alias.
 */
package cl.calbemex.mobile.checkout.security;

import android.app.Application;
import android.content.Context;
import android.security.KeyPairGeneratorSpec;

import cl.calbemex.android.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.interfaces.ECPublicKey;
import java.util.Calendar;

import javax.security.auth.x500.X500Principal;

class LegacyKeyStore extends KeyStore {

    private static final String TAG = "LegacyKeyStore";

    /**
     * Read twice during generation; if the referent were cleared, get() would return null and
     * getPackageName would throw.
     */
    private WeakReference<Context> contextWeakReference;

    public LegacyKeyStore() {

        try {
            // Any failure to find or invoke the hidden method is logged and rethrown unchecked, so
            // construction fails rather than leaving the reference unset.
            Application application = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null, (Object[]) null);

            this.contextWeakReference = new WeakReference<Context>(application);

        } catch (final Exception e) {
            LogUtils.e(TAG, e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public PublicKey generateSignerKeyPair(String keyAlias) throws Exception {

        LogUtils.d(TAG, "generateSignerKeyPair init");

        java.security.KeyStore keyStore;

        keyStore = java.security.KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null, null);

        if (!keyStore.containsAlias(keyAlias)) {

            // The self-signed certificate runs from now to one year later, the same calendar day
            // next year.
            Calendar start = Calendar.getInstance();
            Calendar end = Calendar.getInstance();
            end.add(Calendar.YEAR, 1);
            // Subject becomes CN=alias, OU=package name, and every generated key gets serial
            // number one.
            KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(contextWeakReference.get())
                    .setAlias(keyAlias)
                    .setKeyType("EC")
                    .setKeySize(256)
                    .setSubject(new X500Principal(String.format("CN=%s, OU=%s", keyAlias, contextWeakReference.get().getPackageName())))
                    .setSerialNumber(BigInteger.ONE)
                    .setStartDate(start.getTime())
                    .setEndDate(end.getTime())
                    .build();
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", "AndroidKeyStore");
            generator.initialize(spec);

            generator.generateKeyPair();

        }

        // An existing key is returned without checking its type or certificate dates, and the
        // ECPublicKey cast throws if it is not EC.
        java.security.KeyStore.Entry keyEntry = keyStore.getEntry(keyAlias, null);
        java.security.cert.Certificate certificate = ((java.security.KeyStore.PrivateKeyEntry)keyEntry).getCertificate();

        return ((ECPublicKey) certificate.getPublicKey());

    }

}
