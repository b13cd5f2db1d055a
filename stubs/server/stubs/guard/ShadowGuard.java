package stubs.guard;

import cl.calbemex.guard.Guard;
import cl.calbemex.guard.P2PEChannel;
import cl.calbemex.guard.P2PEConfig;
import cl.calbemex.guard.P2PERequest;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * Stand-in for the natives of the Guard library (a gomobile binding whose native library is not
 * at hand), as Robolectric shadows over the binding's own classes (robolectric.properties names
 * them). Only what the checkout interceptor reaches is answered: configs, requests and a channel
 * that sends a request to its entry point.
 */
@Implements(Guard.class)
public class ShadowGuard {

    @Implementation
    protected static void _init() {
    }

    @Implementation
    protected static P2PEConfig newP2PEConfig() {
        return new P2PEConfig();
    }

    @Implementation
    protected static P2PERequest newP2PERequest() {
        return new P2PERequest();
    }

    @Implementation
    protected static P2PEChannel newP2PEChannel(P2PEConfig cfg) {
        P2PEChannel channel = new P2PEChannel(cfg);
        ((ShadowP2PEChannel) Shadow.extract(channel)).config = ((ShadowP2PEConfig) Shadow.extract(cfg)).values;
        return channel;
    }
}
