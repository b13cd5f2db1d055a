/*
 * Tests ILCAT facade calls that only start a module screen or act on stored data. Each test makes
 * a host with Pins.host (which initializes ILCAT with "app-key"), stores an enrollment with
 * saveEnrollment, and calls one method. Pins.open then checks the request code and builds the
 * started screen so its injected fields can be read. For the two screens that send a request, the
 * main looper clock is advanced 500 ms to run the delayed work, and resultWhenFinished polls until
 * the screen ends. clearData is checked against KeyManager's preferences, the stored enrollment
 * and the Android keystore alias.
 */
package cl.calbemex.ilcat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import cl.calbemex.ilcat.android.ilcat_request.FindIlcatIdByUserIdRequest;
import cl.calbemex.ilcat.android.ilcat_request.RenewKeyRequest;
import cl.calbemex.ilcat.android.ilcat_request.UnenrollDeviceRequest;
import cl.calbemex.ilcat.android.ilcat_request.UnenrollOtherDeviceRequest;
import cl.calbemex.ilcat.android.security.KeyStoreFactory;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.AndroidKeyStoreStandIn;

/**
 * What the facade does without a PIN screen of its own: renew key, unenroll, clear data, the
 * device list, unenrolling another device.
 */
@RunWith(RobolectricTestRunner.class)
public class ILCATTest {

    @Test
    public void renewKeyOpensItsScreenForSeven() {
        Activity host = Pins.host();
        // The stored enrollment is what supplies the screen's ilcatId, and appKey comes from the
        // key given at initialization.
        ILCAT.getInstance().saveEnrollment("ilcat-1", "hash", true);
        ILCAT.getInstance().renewKey(new RenewKeyRequest(host));
        RenewKeyNewActivity_ screen = Pins.open(host, RenewKeyNewActivity_.class, 7);
        assertEquals("app-key", screen.appKey);
        assertEquals("ilcat-1", screen.ilcatId);
    }

    @Test
    public void unenrollCarriesTheEnrollmentAndRunsAfterItsDelay() throws Exception {
        Activity host = Pins.host();
        // Stored offline with no PIN hash; the offline flag is what the ONLINE extra carries.
        ILCAT.getInstance().saveEnrollment("ilcat-1", null, false);
        ILCAT.getInstance().unenrollDevice(new UnenrollDeviceRequest(host, "uuid-1"));
        // Read from the host's started intents because unenrollDevice uses a plain start here, not
        // the for-result path Pins.open expects.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(UnenrollActivity_.class.getName(), intent.getComponent().getClassName());
        assertEquals("ilcat-1", intent.getStringExtra("ILCAT_ID"));
        assertEquals("uuid-1", intent.getStringExtra("USER_ID"));
        // Read with a default of true, so the check passes only if the extra is actually present
        // as false.
        assertFalse(intent.getBooleanExtra("ONLINE", true));

        // init() posts the unenrollment (androidx.activity.d_2 case 10) 500 ms later; the device
        // info it sends cannot be read in this build (the vault's hidden strings), so it ends with 11.
        UnenrollActivity_ screen = Robolectric.buildActivity(UnenrollActivity_.class, intent).setup().get();
        // idleFor moves the looper clock exactly to the posted delay, so the unenrollment task
        // runs once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(11, resultWhenFinished(screen));
    }

    @Test
    public void deviceListOpensForSixAndStopsAtTheVault() throws Exception {
        Activity host = Pins.host();
        ILCAT.getInstance().saveEnrollment("ilcat-1", "hash", true);
        // The lookup screen opens with request code 6 and carries the same app key and stored id
        // as the renew-key screen.
        ILCAT.getInstance().findIlcatIdByUserId(new FindIlcatIdByUserIdRequest(host));
        IlcatDevicesActivity_ screen = Pins.open(host, IlcatDevicesActivity_.class, 6);
        assertEquals("app-key", screen.appKey);
        assertEquals("ilcat-1", screen.ilcatId);

        // The lookup starts 500 ms after the layout (scheduleFindingDevices); its request cannot be
        // encrypted (the hardware fingerprint needs the vault's hidden strings), the interceptor
        // answers 400 and the screen ends with 11.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(11, resultWhenFinished(screen));
    }

    @Test
    public void unenrollOtherDeviceOpensForEightWithItsIds() {
        Activity host = Pins.host();
        ILCAT.getInstance().saveEnrollment("ilcat-1", "hash", true);
        // Both ids from the request reach the screen unchanged, next to the caller's own stored
        // ilcat id.
        ILCAT.getInstance().unenrollOtherDevice(new UnenrollOtherDeviceRequest(host, "ilcat-2", "user-1"));
        UnenrollOtherDeviceNewActivity_ screen = Pins.open(host, UnenrollOtherDeviceNewActivity_.class, 8);
        assertEquals("app-key", screen.appKey);
        assertEquals("ilcat-1", screen.ilcatId);
        assertEquals("ilcat-2", screen.ilcatIdToDelete);
        assertEquals("user-1", screen.userId);
    }

    @Test
    public void clearDataWipesKeysIdAndKeystore() throws Exception {
        // Installed before the alias is generated and before clearData, so both work on the same
        // keystore.
        AndroidKeyStoreStandIn.install();
        Activity host = Pins.host();
        KeyManager keyManager = KeyManager_.getInstance_(host);
        // Seeds nrk, nrki and nrtm with one-element JSON arrays, so clearData has stored keys to
        // wipe.
        keyManager.keyPreferences.edit().nrk().put("[\"key\"]").nrki().put("[0]").nrtm().put("[0]").apply();
        ILCAT.getInstance().saveEnrollment("ilcat-1", "hash", false);
        // Creates the ILCAT_OFFLINE alias that clearData must remove from the keystore.
        KeyStoreFactory.createKeyStore().generateSignerKeyPair("ILCAT_OFFLINE");

        ILCAT.getInstance().clearData();

        assertNull(keyManager.getNrk());
        assertNull(ILCAT.getInstance().getIlcatId());
        assertNull(ILCAT.getInstance().getPinHash());
        // A fresh keystore instance loaded with null, so the alias check reads the stored entries
        // rather than any cached object.
        java.security.KeyStore keyStore = java.security.KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        assertFalse(keyStore.containsAlias("ILCAT_OFFLINE"));
    }

    /** The screen's result once it finishes; its request runs on another thread. */
    private static int resultWhenFinished(Activity screen) throws InterruptedException {
        // Up to 100 rounds of 20 ms, about 2 seconds. Each round idles the main looper so the
        // result posted back from the request thread gets delivered.
        for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If the screen never finished, the loop just ends and this returns whatever result code
        // is set at that moment.
        return shadowOf(screen).getResultCode();
    }
}
