package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the checkout API (mobile-proxy) that the checkout module reaches through its secure
 * channel, and for the payment forms its web views open: enrolled devices, payment channels, the
 * cards of each account with their default, transactions and their payments, in memory. A device
 * is enrolled for a known commerce app key; the other calls name the device by the UUID header.
 * The forms are plain pages; posting one (as a browser would) records the card and redirects to
 * the return URL the flow gave. The server is also served over HTTPS with the local test CA
 * (TestCa), which answers the module's TLS probe: point "ixdebex.server" at httpsUrl().
 */
public class CheckoutApi {

    public static final String BASE = "/mobile-proxy/";

    /** Commerce app keys that may enroll devices. */
    public static final Set<String> APP_KEYS = new HashSet<>();
    /** Enrolled devices: UUID to account id. */
    public static final Map<String, String> DEVICES = new HashMap<>();
    /** Cards by account id: paymentChannel, publicToken, userUid, isDefault, paymentMethodData. */
    public static final Map<String, List<Map<String, Object>>> CARDS = new HashMap<>();
    /** Payment channels, as getPaymentChannels answers them. */
    public static final List<Map<String, Object>> CHANNELS = new ArrayList<>();
    /** Transactions by occ, in the shape getTransaction answers. */
    public static final Map<String, Map<String, Object>> TRANSACTIONS = new HashMap<>();
    /** Headers of the last call to the API. */
    public static final Map<String, String> HEADERS = new HashMap<>();
    /** Card numbers by card token. */
    private static final Map<String, String> NUMBERS = new HashMap<>();
    /** Inscriptions and web payments under way, by their token. */
    private static final Map<String, Map<String, Object>> PENDING = new HashMap<>();

    private static HttpsServer https;
    private static StandInServer current;

    static void register(StandInServer server) throws IOException {
        APP_KEYS.clear();
        // The app's commerce key (auth.AuthenticationManager).
        APP_KEYS.add("ixdebex-junaeb-commerce");
        DEVICES.clear();
        CARDS.clear();
        TRANSACTIONS.clear();
        PENDING.clear();
        NUMBERS.clear();
        // One HTTPS address for the whole run (the module keeps its base URL once built): it
        // serves the server registered last.
        current = server;
        if (https == null) {
            try {
                https = TestCa.front(() -> current.url(), TestCa.PINNED_ROOT);
            } catch (GeneralSecurityException e) {
                throw new IOException(e);
            }
        }
        CHANNELS.clear();
        channel(1, "WEBPAY_ONECLICK_MC", "Webpay OneClick", true);
        channel(2, "WEBPAY_MC", "Webpay Plus", false);
        channel(3, "WEBPAY_COMPLETE", "Webpay", false);
        channel(4, "IXDEBEX_JUNAEB", "Tarjeta Junaeb", true);
        server.route(BASE + "device/enrollDevice", (exchange, body) -> {
            headers(exchange);
            JsonObject request = StandInServer.parse(body);
            String uuid = text(request, "uuid"), accountId = text(request, "accountId");
            boolean enrolled = APP_KEYS.contains(text(request, "appKey")) && !uuid.isEmpty() && !accountId.isEmpty();
            if (enrolled) DEVICES.put(uuid, accountId);
            return StandInServer.json(200, Map.of("enrolled", enrolled));
        });
        api(server, "payment-channel/getPaymentChannels", (account, request) -> Map.of("paymentChannels", CHANNELS));
        api(server, "payment-method/list", (account, request) ->
                Map.of("paymentMethods", cards(account, text(request, "paymentChannel"))));
        api(server, "payment-method/setDefault", (account, request) -> {
            List<Map<String, Object>> cards = cards(account, text(request, "paymentChannel"));
            String token = text(request, "publicToken");
            if (cards.stream().anyMatch(card -> token.equals(card.get("publicToken")))) {
                cards.forEach(card -> card.put("isDefault", token.equals(card.get("publicToken"))));
            }
            // The answer names the channel's default card after the call.
            Map<String, Object> answer = new HashMap<>();
            cards.stream().filter(card -> Boolean.TRUE.equals(card.get("isDefault"))).findFirst()
                    .ifPresent(card -> answer.put("token", card.get("publicToken")));
            return answer;
        });
        api(server, "payment-channel/v2/initInscription", (account, request) -> {
            String channel = text(request, "channelUid");
            JsonObject data = request.getAsJsonObject("paymentMethodData");
            if (data.has("cardNumber")) {
                String number = text(data, "cardNumber");
                if (!number.matches("[0-9]{16}")) return error("The inscription attempt failed: invalid card number");
                for (Map<String, Object> card : cards(account, channel)) {
                    if (number.equals(NUMBERS.get(card.get("publicToken")))) return error("The card has already been enrolled");
                }
                return Map.of("paymentMethodData", inscribe(account, channel, number));
            }
            String token = UUID.randomUUID().toString();
            PENDING.put(token, new HashMap<>(Map.of("account", account, "channel", channel, "returnUrl", text(data, "returnUrl"))));
            return Map.of("paymentMethodData", Map.of("uri", httpsUrl() + "/webpay/oneclick", "token", token));
        });
        api(server, "payment-channel/finishInscription", (account, request) -> {
            Map<String, Object> inscription = PENDING.remove(text(request.getAsJsonObject("paymentMethodData"), "token"));
            if (inscription == null || !inscription.containsKey("number") || !account.equals(inscription.get("account"))) {
                return Map.of();
            }
            return Map.of("paymentMethodData", inscribe(account, (String) inscription.get("channel"), (String) inscription.get("number")));
        });
        api(server, "payment-channel/removeInscription", (account, request) -> {
            List<Map<String, Object>> cards = CARDS.getOrDefault(account, new ArrayList<>());
            String token = text(request.getAsJsonObject("paymentMethodData"), "token");
            for (Map<String, Object> card : cards) {
                if (card.get("publicToken").equals(token) && card.get("paymentChannel").equals(text(request, "channelUid"))) {
                    cards.remove(card);
                    List<Map<String, Object>> left = cards(account, (String) card.get("paymentChannel"));
                    if (Boolean.TRUE.equals(card.get("isDefault")) && !left.isEmpty()) left.get(0).put("isDefault", true);
                    return Map.of("paymentMethodData", Map.of("token", token));
                }
            }
            return Map.of();
        });
        api(server, "payment-channel/initInscription", (account, request) -> {
            JsonObject businessData = request.getAsJsonObject("paymentMethodData");
            for (Map<String, Object> transaction : TRANSACTIONS.values()) {
                Object buyOrder = ((Map<?, ?>) transaction.get("businessData")).get("buyOrder");
                if (text(request, "commerceUid").equals(transaction.get("commerceUid")) && text(businessData, "buyOrder").equals(buyOrder)) {
                    String token = UUID.randomUUID().toString();
                    PENDING.put(token, new HashMap<>(Map.of("occ", transaction.get("occ"))));
                    return Map.of("paymentMethodData", Map.of("url", httpsUrl() + "/webpay/plus", "token", token));
                }
            }
            return Map.of();
        });
        api(server, "payment-channel/authorize", (account, request) -> {
            Map<String, Object> transaction = TRANSACTIONS.get(text(request, "occ"));
            if (transaction == null) return Map.of();
            JsonObject paymentData = request.getAsJsonObject("paymentData");
            boolean paid;
            if (paymentData.has("tokenInput")) {
                Map<String, Object> payment = PENDING.remove(text(paymentData, "tokenInput"));
                paid = payment != null && payment.containsKey("number") && transaction.get("occ").equals(payment.get("occ"));
            } else {
                String token = text(request, "paymentMethodIdentifier");
                paid = cards(account, text(request, "channelUid")).stream().anyMatch(card -> token.equals(card.get("publicToken")))
                        && String.valueOf(transaction.get("amount")).equals(text(paymentData, "amount"));
            }
            return pay(transaction, paid, text(request, "channelUid"));
        });
        api(server, "transactions/getTransaction", (account, request) -> TRANSACTIONS.get(text(request, "occ")));
        api(server, "transactions/createTransaction", (account, request) -> {
            Map<String, Object> transaction = StandInServer.GSON.fromJson(request, Map.class);
            transaction.put("amount", request.get("amount").getAsLong());
            transaction.put("commerceId", transaction.get("commerceUid"));
            Map<String, Object> answer = new HashMap<>();
            answer.put("occ", transaction(transaction));
            answer.put("commerceBuyOrder", transaction.get("commerceBuyOrder"));
            answer.put("creationDate", String.valueOf(System.currentTimeMillis()));
            return answer;
        });
        // The payment forms and the voucher, as plain pages.
        server.route("/webpay/oneclick", (exchange, body) -> page("Inscripción OneClick",
                "<form method='post' action='/webpay/oneclick/card'><input type='hidden' name='TBK_TOKEN' value='" + form(body).get("TBK_TOKEN")
                        + "'><input name='cardNumber'><button>Inscribir</button></form>"));
        server.route("/webpay/oneclick/card", (exchange, body) -> {
            Map<String, String> form = form(body);
            Map<String, Object> inscription = PENDING.get(form.get("TBK_TOKEN"));
            if (inscription == null) return new StandInServer.Reply(404, "{}");
            inscription.put("number", form.get("cardNumber"));
            return redirect(inscription.get("returnUrl") + "?TBK_TOKEN=" + form.get("TBK_TOKEN"));
        });
        server.route("/webpay/plus", (exchange, body) -> page("Webpay Plus",
                "<form method='post' action='/webpay/plus/pay'><input type='hidden' name='token_ws' value='" + form(body).get("token_ws")
                        + "'><input name='cardNumber'><button>Pagar</button><button formaction='/webpay/plus/cancel'>Anular</button></form>"));
        server.route("/webpay/plus/pay", (exchange, body) -> {
            Map<String, String> form = form(body);
            Map<String, Object> payment = PENDING.get(form.get("token_ws"));
            if (payment == null) return new StandInServer.Reply(404, "{}");
            payment.put("number", form.get("cardNumber"));
            return redirect(businessData(payment).get("returnURL") + "?token_ws=" + form.get("token_ws"));
        });
        server.route("/webpay/plus/cancel", (exchange, body) -> {
            Map<String, Object> payment = PENDING.remove(form(body).get("token_ws"));
            return payment == null ? new StandInServer.Reply(404, "{}") : redirect((String) businessData(payment).get("finalURL"));
        });
        server.route("/webpay/plus/voucher", (exchange, body) -> page("Comprobante", "<a href='https://www.checkout.example/'>Continuar</a>"));
        server.route("/payment-form/creditCard", (exchange, body) -> page("Pago con tarjeta",
                "<form method='post' action='/payment-form/pay'><input type='hidden' name='occ' value='" + query(exchange).get("occ")
                        + "'><input name='cardNumber'><button>Pagar</button></form><a href='/payment-form/errorPage'>Anular</a>"));
        server.route("/payment-form/pay", (exchange, body) -> {
            Map<String, Object> transaction = TRANSACTIONS.get(form(body).get("occ"));
            if (transaction == null) return redirect("/payment-form/errorPage");
            pay(transaction, form(body).get("cardNumber").matches("[0-9]{16}"), "WEBPAY_COMPLETE");
            return redirect("AUTHORIZED".equals(transaction.get("status")) ? "/payment-form/voucher?occ=" + transaction.get("occ") : "/payment-form/errorPage");
        });
        server.route("/payment-form/voucher", (exchange, body) -> page("Comprobante", "<a href='/payment-form/finishPage'>Finalizar</a>"));
        server.route("/payment-form/finishPage", (exchange, body) -> page("Pago finalizado", ""));
        server.route("/payment-form/errorPage", (exchange, body) -> page("Pago anulado", ""));
        // The channels' terms and their logo.
        server.route("/terms", (exchange, body) -> page("Términos y condiciones", query(exchange).get("channel")));
        server.route("/logo.bmp", (exchange, body) -> new StandInServer.Reply(200, logo()).header("Content-Type", "image/bmp"));
    }

    /**
     * A placeholder logo, one solid blue square: a 16x16 24-bit BMP whose bytes all stay below 0x80,
     * so that the text reply carries them unchanged.
     */
    private static String logo() {
        int side = 16;
        StringBuilder bmp = new StringBuilder("BM");
        for (int value : new int[]{54 + side * side * 3, 0, 54, 40, side, side}) littleEndian(bmp, value, 4);
        littleEndian(bmp, 1, 2);
        littleEndian(bmp, 24, 2);
        for (int value : new int[]{0, side * side * 3, 0, 0, 0, 0}) littleEndian(bmp, value, 4);
        for (int i = 0; i < side * side; i++) bmp.append((char) 0x70).append((char) 0x50).append((char) 0x20);
        return bmp.toString();
    }

    private static void littleEndian(StringBuilder out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) out.append((char) ((value >> (8 * i)) & 0xFF));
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

    /** Stores a pending transaction (amount, commerceUid, commerceBuyOrder, businessData...); returns its occ. */
    public static String transaction(Map<String, Object> transaction) {
        String occ = String.valueOf(1_000_000 + TRANSACTIONS.size());
        transaction.put("occ", occ);
        transaction.put("status", "PENDING");
        TRANSACTIONS.put(occ, transaction);
        return occ;
    }

    private interface Call {
        Object answer(String account, JsonObject request);
    }

    /** A call of an enrolled device: 401 without one, 404 for a null answer. */
    private static void api(StandInServer server, String path, Call call) {
        server.route(BASE + path, (exchange, body) -> {
            headers(exchange);
            String uuid = exchange.getRequestHeaders().getFirst("UUID");
            String account = uuid == null ? null : DEVICES.get(uuid);
            if (account == null) return StandInServer.json(401, "{}");
            Object answer = call.answer(account, StandInServer.parse(body));
            return answer == null ? StandInServer.json(404, "{}") : StandInServer.json(200, answer);
        });
    }

    private static void headers(HttpExchange exchange) {
        HEADERS.clear();
        exchange.getRequestHeaders().forEach((name, values) -> HEADERS.put(name.toLowerCase(), String.join(", ", values)));
    }

    private static void channel(long id, String uid, String name, boolean stored) {
        Map<String, Object> channel = new LinkedHashMap<>();
        channel.put("id", id);
        channel.put("channelUid", uid);
        channel.put("name", name);
        channel.put("imageUrl", httpsUrl() + "/logo.bmp");
        channel.put("termsAndConditionsUrl", httpsUrl() + "/terms?channel=" + uid.toLowerCase());
        channel.put("hasStoredPaymentMethod", stored);
        CHANNELS.add(channel);
    }

    /** Stores the card of a finished inscription; the first card of a channel is its default. */
    private static Map<String, Object> inscribe(String account, String channel, String number) {
        String brand = number.startsWith("4") ? "VISA" : number.startsWith("5") ? "MASTERCARD"
                : number.matches("3[47].*") ? "AMERICANEXPRESS" : number.startsWith("36") ? "DINERSCLUB" : "MAGNA";
        String last4 = number.substring(number.length() - 4);
        Map<String, Object> card = card(account, channel, UUID.randomUUID().toString(), last4, brand, cards(account, channel).isEmpty());
        NUMBERS.put((String) card.get("publicToken"), number);
        return Map.of("token", card.get("publicToken"), "cardBrand", brand, "lastFourDigits", last4);
    }

    /** Settles a pending transaction: AUTHORIZED when paid, REJECTED otherwise. */
    private static Map<String, Object> pay(Map<String, Object> transaction, boolean paid, String channel) {
        paid = paid && "PENDING".equals(transaction.get("status"));
        transaction.put("status", paid ? "AUTHORIZED" : "REJECTED");
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", transaction.get("status"));
        answer.put("occ", transaction.get("occ"));
        answer.put("amount", String.valueOf(transaction.get("amount")));
        answer.put("commerceBuyOrder", transaction.get("commerceBuyOrder"));
        answer.put("currency", transaction.get("currency"));
        answer.put("paymentChannel", channel);
        if (paid) {
            transaction.put("authorizationCode", String.valueOf(100000 + TRANSACTIONS.size()));
            transaction.put("authorizationDate", System.currentTimeMillis());
            answer.put("authorizationCode", transaction.get("authorizationCode"));
            answer.put("authorizationDate", transaction.get("authorizationDate"));
            answer.put("voucherData", Map.of("urlRedirection", httpsUrl() + "/webpay/plus/voucher"));
        }
        return answer;
    }

    private static List<Map<String, Object>> cards(String accountId, String channel) {
        List<Map<String, Object>> cards = new ArrayList<>();
        for (Map<String, Object> card : CARDS.getOrDefault(accountId, new ArrayList<>())) {
            if (card.get("paymentChannel").equals(channel)) cards.add(card);
        }
        return cards;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> businessData(Map<String, Object> payment) {
        return (Map<String, Object>) TRANSACTIONS.get(payment.get("occ")).get("businessData");
    }

    private static Map<String, Object> error(String message) {
        return Map.of("errorData", Map.of("message", message));
    }

    private static StandInServer.Reply page(String title, String content) {
        return new StandInServer.Reply(200, "<html><body><h1>" + title + "</h1>" + content + "</body></html>")
                .header("Content-Type", "text/html; charset=utf-8");
    }

    private static StandInServer.Reply redirect(String location) {
        return new StandInServer.Reply(302, "").header("Location", location);
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2) form.put(parts[0], URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
        }
        return form;
    }

    private static Map<String, String> query(HttpExchange exchange) {
        String query = exchange.getRequestURI().getRawQuery();
        return form(query == null ? "" : query);
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object == null ? null : object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
