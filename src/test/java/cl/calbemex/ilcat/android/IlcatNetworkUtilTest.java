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
 * J16, the state sync after a failed authorization: the listener is told it ended even when the
 * server cannot be reached, so the screen waiting on it closes.
 */
@RunWith(RobolectricTestRunner.class)
public class IlcatNetworkUtilTest {

    @Test
    public void listenerHearsTheEndWhenTheServerIsAway() throws Exception {
        System.setProperty("ixdebex.server", "http://127.0.0.1:9");
        try {
            Activity host = Pins.host();
            CountDownLatch ended = new CountDownLatch(1);
            IlcatNetworkUtil_.getInstance_(host).synchronizeState(
                    new GetPendingOTTRequest("app-key", "ilcat-1", null, 1), ended::countDown);
            assertTrue(ended.await(10, TimeUnit.SECONDS));
        } finally {
            System.clearProperty("ixdebex.server");
        }
    }
}
