package stubs.guard;

import cl.calbemex.guard.P2PEResponse;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the P2PEResponse natives (see ShadowGuard): status, headers as JSON, body. */
@Implements(P2PEResponse.class)
public class ShadowP2PEResponse {

    long statusCode;
    String headers;
    String data;

    @Implementation
    protected long statusCode() {
        return statusCode;
    }

    @Implementation
    protected String headers() {
        return headers;
    }

    @Implementation
    protected String data() {
        return data;
    }
}
