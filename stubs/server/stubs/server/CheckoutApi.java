package stubs.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the checkout API (mobile-proxy) that the checkout module reaches through its secure
 * channel: enrolled devices, the cards of each account with their default, in memory. A device is
 * enrolled for a known commerce app key; the other calls name the device by the UUID header. The
 * server is also served over HTTPS with the local test CA (TestCa), which answers the module's
 * TLS probe: point "ixdebex.server" at httpsUrl() for the checkout.
 */
public class CheckoutApi {

    public static final String BASE = "/mobile-proxy/";

    /** Commerce app keys that may enroll devices. */
    public static final Set<String> APP_KEYS = new HashSet<>();
    /** Enrolled devices: UUID to account id. */
    public static final Map<String, String> DEVICES = new HashMap<>();
    /** Cards by account id: paymentChannel, publicToken, userUid, isDefault, paymentMethodData. */
    public static final Map<String, List<Map<String, Object>>> CARDS = new HashMap<>();

    private static HttpsServer https;

    static void register(StandInServer server) throws IOException {
        APP_KEYS.clear();
        DEVICES.clear();
        CARDS.clear();
        if (https != null) https.stop(0);
        try {
            https = TestCa.front(server, TestCa.PINNED_ROOT);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        server.route(BASE + "device/enrollDevice", (exchange, body) -> {
            JsonObject request = StandInServer.parse(body);
            String uuid = text(request, "uuid"), accountId = text(request, "accountId");
            boolean enrolled = APP_KEYS.contains(text(request, "appKey")) && !uuid.isEmpty() && !accountId.isEmpty();
            if (enrolled) DEVICES.put(uuid, accountId);
            return StandInServer.json(200, Map.of("enrolled", enrolled));
        });
        server.route(BASE + "payment-method/list", (exchange, body) -> {
            String account = account(exchange);
            if (account == null) return StandInServer.json(401, "{}");
            return StandInServer.json(200, Map.of("paymentMethods", cards(account, text(StandInServer.parse(body), "paymentChannel"))));
        });
        server.route(BASE + "payment-method/setDefault", (exchange, body) -> {
            String account = account(exchange);
            if (account == null) return StandInServer.json(401, "{}");
            JsonObject request = StandInServer.parse(body);
            List<Map<String, Object>> cards = cards(account, text(request, "paymentChannel"));
            String token = text(request, "publicToken");
            if (cards.stream().anyMatch(card -> token.equals(card.get("publicToken")))) {
                cards.forEach(card -> card.put("isDefault", token.equals(card.get("publicToken"))));
            }
            // The answer names the channel's default card after the call.
            Map<String, Object> answer = new HashMap<>();
            cards.stream().filter(card -> Boolean.TRUE.equals(card.get("isDefault")))
                    .findFirst().ifPresent(card -> answer.put("token", card.get("publicToken")));
            return StandInServer.json(200, answer);
        });
    }

    /** The stand-in server's HTTPS address (for "ixdebex.server"). */
    public static String httpsUrl() {
        return "https://127.0.0.1:" + https.getAddress().getPort();
    }

    /** Stores a card of an account, as an inscription does. */
    public static Map<String, Object> card(String accountId, String channel, String token, String lastFourDigits,
                                           String brand, boolean isDefault) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("lastFourDigits", lastFourDigits);
        data.put("cardBrand", brand);
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("paymentChannel", channel);
        card.put("publicToken", token);
        card.put("userUid", accountId);
        card.put("isDefault", isDefault);
        card.put("paymentMethodData", data);
        CARDS.computeIfAbsent(accountId, k -> new ArrayList<>()).add(card);
        return card;
    }

    private static List<Map<String, Object>> cards(String accountId, String channel) {
        List<Map<String, Object>> cards = new ArrayList<>();
        for (Map<String, Object> card : CARDS.getOrDefault(accountId, new ArrayList<>())) {
            if (card.get("paymentChannel").equals(channel)) cards.add(card);
        }
        return cards;
    }

    /** The account of the enrolled device that sent the request, or null. */
    private static String account(HttpExchange exchange) {
        String uuid = exchange.getRequestHeaders().getFirst("UUID");
        return uuid == null ? null : DEVICES.get(uuid);
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : "";
    }
}
