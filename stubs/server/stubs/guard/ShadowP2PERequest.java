package stubs.guard;

import cl.calbemex.guard.P2PERequest;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the P2PERequest natives (see ShadowGuard): the headers and the body. */
@Implements(P2PERequest.class)
public class ShadowP2PERequest {

    final Map<String, String> headers = new LinkedHashMap<>();
    String data = "";

    @Implementation
    protected void addHeader(String name, String value) {
        headers.put(name, value);
    }

    @Implementation
    protected void addData(String data) {
        this.data = data;
    }

    @Implementation
    protected String data() {
        return data;
    }
}
