package cl.calbemex.ilcat.android;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.SoftTokenApi;
import stubs.server.StandInServer;

/**
 * The server clock that every token and OTP is shifted by: read through getTimestamp from the
 * server that ixdebex.server names.
 */
@RunWith(RobolectricTestRunner.class)
public class GetTimestampServiceTest {

    private StandInServer server;

    @After
    public void stop() {
        server.stop();
        // Cleared so later tests do not reach a server that has been stopped.
        System.clearProperty("ixdebex.server");
    }

    @Test
    public void serverClockSetsTheOffset() throws Exception {
        // Port 0 lets the server take any free port. url() carries the one chosen.
        server = StandInServer.start(0);
        System.setProperty("ixdebex.server", server.url());
        SoftTokenApi.clockOffsetSeconds = 600;
        Activity host = Pins.host();
        GetTimestampService_.getInstance_(host).getTimestamp();
        // A delta of 60 s leaves room for the time the request and clock reads take.
        assertEquals(600, ILCAT.getInstance().getAdjustment(), 60);
    }
}
