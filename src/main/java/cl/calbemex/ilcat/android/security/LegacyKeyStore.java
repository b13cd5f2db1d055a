/*
 * Generates or reuses an EC signing key pair in the Android Keystore through KeyPairGeneratorSpec,
 * which needs a Context and a description of a self-signed certificate. The constructor fetches
 * the current Application and keeps only a weak reference to it. generateSignerKeyPair builds the
 * spec only when the alias is absent, then returns the public key from the stored certificate.
 */
package cl.calbemex.ilcat.android.security;

import android.app.Application;
import android.content.Context;
import android.security.KeyPairGeneratorSpec;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.interfaces.ECPublicKey;
import java.util.Calendar;

import javax.security.auth.x500.X500Principal;

final class LegacyKeyStore extends KeyStore {

  private WeakReference<Context> contextRef;

  /**
   * Constructor.
   *
   */
  public LegacyKeyStore() {
    try {
      // The constructor takes no Context, so the Application is fetched by calling
      // ActivityThread.currentApplication through reflection. Any failure is logged and rethrown
      // unchecked, so construction fails.
      Application application = (Application) Class.forName("android.app.ActivityThread")
          .getMethod("currentApplication").invoke(null, (Object[]) null);
      // The weak reference keeps this object from holding the Application alive, and
      // contextRef.get() is read again in the builder below.
      contextRef = new WeakReference<>(application);
    } catch (Exception e) {
      Log.e("LegacyKeyStore", e.getMessage(), e);
      throw new RuntimeException(e);
    }
  }

  @Override
  public final PublicKey generateSignerKeyPair(String keyEntryName) throws Exception {
    Log.d("LegacyKeyStore", "generateSignerKeyPair init");

    java.security.KeyStore ks = java.security.KeyStore.getInstance("AndroidKeyStore");
    ks.load(null, null);

    // check if the keypair already exists
    if (!ks.containsAlias(keyEntryName)) {
      Calendar start = Calendar.getInstance();
      Calendar end = Calendar.getInstance();
      // The self-signed certificate is valid from now until exactly one year later.
      end.add(Calendar.YEAR,1);
      // The subject puts the alias in CN and the app package name in OU, and the serial number is
      // fixed at 1.
      KeyPairGeneratorSpec spec =new KeyPairGeneratorSpec.Builder(contextRef.get())
          .setAlias(keyEntryName)
          .setKeyType("EC")
          .setKeySize(256)
          .setSubject(new X500Principal(String.format("CN=%s, OU=%s", keyEntryName, contextRef.get().getPackageName())))
          .setSerialNumber(BigInteger.ONE)
          .setStartDate(start.getTime())
          .setEndDate(end.getTime())
          .build();

      // The generator is requested for EC, as the spec asks; the returned key is still
      // cast to ECPublicKey below, so the two must match for the cast to succeed.
      KeyPairGenerator kpGenerator = KeyPairGenerator
          .getInstance("EC", "AndroidKeyStore");
      kpGenerator.initialize(spec);
      // The pair is stored under the alias, and the returned object is dropped because the entry
      // is read back below.
      kpGenerator.generateKeyPair();
    }

    java.security.KeyStore.PrivateKeyEntry pkEntry
        = (java.security.KeyStore.PrivateKeyEntry) ks.getEntry(keyEntryName, null);

    return (ECPublicKey) pkEntry.getCertificate().getPublicKey();
  }

}
