package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the customer API (the app's own server): the config list of the V2 base, and
 * the other customer calls as the app's jobs need them.
 */
public class CustomerApi {

    public static final String V2 = "/app/app-api/v2/customer-mapi/";

    /** Config entries served by config/junaeb: key, value, label, active. */
    public static final List<Map<String, Object>> CONFIG = new ArrayList<>();

    static void register(StandInServer server) {
        CONFIG.clear();
        for (String key : new String[]{"RECUPERAR_CONTRASENA", "REGISTRO_DE_USUARIO"}) {
            config(key, server.url() + "/web/" + key.toLowerCase(), true);
        }
        server.route(V2 + "config/junaeb", (exchange, body) -> StandInServer.json(200, CONFIG));
    }

    public static void config(String key, String value, boolean active) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("key", key);
        entry.put("value", value);
        entry.put("label", key);
        entry.put("active", active);
        CONFIG.add(entry);
    }
}
