package cl.calbemex.ilcat.android;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cl.calbemex.ilcat.android.rest.request.GetPendingOTTRequest;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The state sync after a failed authorization: the listener is told it ended even when the
 * request fails, so the screen waiting on it closes.
 */
@RunWith(RobolectricTestRunner.class)
public class IlcatNetworkUtilTest {

    @Test
    public void listenerHearsTheEndWhenTheRequestFails() throws Exception {
        Activity host = Pins.host();
        // Count 1: a single call of the listener releases the wait.
        CountDownLatch ended = new CountDownLatch(1);
        // The request never leaves: its body cannot be encrypted (the key derivation needs the
        // device info, which the vault's hidden strings stop), the interceptor answers 400 and the
        // REST client throws.
        IlcatNetworkUtil_.getInstance_(host).synchronizeState(
                new GetPendingOTTRequest("app-key", "ilcat-1", null, 1), ended::countDown);
        // Bounded at 10 s. await returns false on timeout, so the test fails instead of hanging.
        assertTrue(ended.await(10, TimeUnit.SECONDS));
    }
}
