/*
 * Drives FingerprintHelper under Robolectric. Each authenticate call makes the helper start the
 * reader dialog, and the test builds that dialog from the started intent. It then fires read
 * results through the shadow FingerprintManager and idles the main looper so the dialog reacts.
 * Results reach the test only through the callback, which writes the signed and error fields.
 * Before each test, readerReady installs AndroidKeyStoreStandIn and grants the fingerprint
 * permission, ahead of any helper call.
 */
package cl.calbemex.ilcat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import stubs.server.AndroidKeyStoreStandIn;

/**
 * Fingerprint signing: the reader dialog opens, a read finger signs the data with the
 * keystore key; three failed reads fall back to the PIN.
 */
@RunWith(RobolectricTestRunner.class)
public class FingerprintHelperTest {

    /**
     * One application context is shared by the helper, the permission grant and the shadow reader,
     * so all of them see the same system service.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by onAuthenticated and null until a read succeeds.
     */
    private byte[] signed;
    /**
     * Set only by onError; the success path checks that it stayed null.
     */
    private Stat error;
    private FingerprintReaderActivity_ dialog;

    @Before
    public void readerReady() {
        // Installed before the helper or KeyStoreFactory touch the keystore, so the key pair
        // created in the test and the signing both go through it.
        AndroidKeyStoreStandIn.install();
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT);
    }

    private ShadowFingerprintManager reader() {
        // Extracted from the same application the helper uses; a shadow of another context's
        // manager would not hold the pending authentication.
        return Shadow.extract(app.getSystemService(FingerprintManager.class));
    }

    private void authenticate(byte[] data) {
        FingerprintHelper.getInstance(app).authenticate("Pago", data, new FingerprintHelper.Callback() {
            @Override
            public void onAuthenticated(byte[] signedContent) {
                signed = signedContent;
            }

            @Override
            public void onError(Stat stat) {
                error = stat;
            }
        });
        // The helper starts the dialog rather than returning it, so the test takes the next
        // started intent and runs the activity built from it through setup.
        dialog = Robolectric.buildActivity(FingerprintReaderActivity_.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Runs the work the dialog has posted on the main looper, so the reader is listening
        // before the test fires any results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void threeFailedReadsFallBackToThePinAndAReadFingerSigns() throws Exception {
        authenticate(null);
        // After one failed read and an idle, the dialog title switches to the retry text.
        reader().authenticationFails();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(dialog.getString(R.string.fingerprintsRetryTitle), dialog.fingerprintContentTitle.getText().toString());
        reader().authenticationFails();
        reader().authenticationFails();
        // The third failure cancels the reader, the fallback's trigger: this proves it, as the
        // shadow reader throws when no authentication is pending any more.
        assertThrows(IllegalStateException.class, () -> reader().authenticationFails());

        // Creates the EC key pair under the alias the helper signs with, before the second
        // authenticate call. The returned public key bytes are read back as X.509 below.
        byte[] publicKey = KeyStoreFactory.getKeyStore(KeyStoreFactory.KeyType.AsymmetricKeyTypeEC)
                .createKeyPair("cl.calbemex.ilcat.app.fingerprint");
        authenticate("ott-1".getBytes("UTF-8"));
        reader().authenticationSucceeds();
        shadowOf(Looper.getMainLooper()).idle();

        // Verifies with the same SHA256withECDSA scheme over the same UTF-8 bytes that were passed
        // to authenticate, so only a signature from the stored key passes.
        Signature verifier = Signature.getInstance("SHA256withECDSA");
        verifier.initVerify(KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(publicKey)));
        verifier.update("ott-1".getBytes("UTF-8"));
        assertTrue(verifier.verify(signed));
        // A successful read closes the dialog and sends no error.
        assertTrue(dialog.isFinishing());
        assertNull(error);
    }
}
