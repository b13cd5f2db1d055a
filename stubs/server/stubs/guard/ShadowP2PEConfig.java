package stubs.guard;

import cl.calbemex.guard.P2PEConfig;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the P2PEConfig natives (see ShadowGuard): the settings, by Guard.P2PECfg* key. */
@Implements(P2PEConfig.class)
public class ShadowP2PEConfig {

    final Map<String, String> values = new HashMap<>();

    @Implementation
    protected void set(String key, String value) {
        values.put(key, value);
    }
}
