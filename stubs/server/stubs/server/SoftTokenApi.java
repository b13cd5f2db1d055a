package stubs.server;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * Stand-in for the soft-token (ILCAT) server: its clock, which the module reads through
 * getTimestamp before it builds a token. Its other calls carry the device's key material, which
 * the module cannot make in this build (README, ILCAT), so they are not stood in for.
 */
public class SoftTokenApi {

    public static final String BASE = "/soft-token-mapi/rest/";

    /** Seconds the server's clock runs ahead of this machine's. */
    public static int clockOffsetSeconds;

    static void register(StandInServer server) {
        clockOffsetSeconds = 0;
        server.route(BASE + "getTimestamp", (exchange, body) -> {
            Date now = new Date(System.currentTimeMillis() + clockOffsetSeconds * 1000L);
            SimpleDateFormat gmt = new SimpleDateFormat("yyyyMMddHHmm");
            gmt.setTimeZone(TimeZone.getTimeZone("GMT"));
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("timestamp", gmt.format(now) + ":" + new SimpleDateFormat("yyyyMMddHHmm").format(now));
            Map<String, Object> response = new LinkedHashMap<>();
            response.put("responseCode", "OK");
            response.put("result", result);
            return StandInServer.json(200, response);
        });
    }
}
