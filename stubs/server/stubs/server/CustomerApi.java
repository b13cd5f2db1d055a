package stubs.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Stand-in for the customer API (the app's own server), with in-memory users, sessions, e-mail
 * codes, cards, commerces and payments: the config list, the login with its e-mail code (kept in
 * the session, CustomerApi.code(rut) reads it), the token refresh, the logout, the balance, the
 * commerce search, the payment at a commerce, the push id and the device cleanup.
 */
public class CustomerApi {

    public static final String LEGACY = "/customer-mapi/";
    public static final String V1_PCC = "/app/app-api/v1/customer-mapi/";
    public static final String V2 = "/app/app-api/v2/customer-mapi/";
    public static final String V3 = "/app/app-api/v3/customer-mapi/";

    /** Seconds an internal session, a login token and an e-mail code last. */
    public static int sessionSeconds = 3600;
    public static int loginTokenSeconds = 1800;
    public static int codeSeconds = 300;
    /** Seconds before another code may be sent, and wrong codes before the code is spent. */
    public static final int RESEND_WAIT_SECONDS = 30;
    public static final int MAX_ATTEMPTS = 3;

    /** Config entries served by config/junaeb: key, value, label, active. */
    public static final List<Map<String, Object>> CONFIG = new ArrayList<>();
    /** The status config/junaeb answers with; anything but 200 answers no list. */
    public static int configStatus;

    public static final Map<String, User> USERS = new LinkedHashMap<>();
    public static final Map<String, Session> SESSIONS = new HashMap<>();
    /** Commerces by code: name, address, code. */
    public static final Map<String, Map<String, Object>> COMMERCES = new LinkedHashMap<>();
    /** Payments created and not authorized yet, by buy order. */
    public static final Map<String, Map<String, Object>> PAYMENTS = new HashMap<>();
    /** Push ids by user, and the ILCAT ids of each user's devices. */
    public static final Map<String, String> PUSH_IDS = new HashMap<>();
    public static final Map<String, List<String>> DEVICES = new HashMap<>();

    private static final Random RANDOM = new Random();

    public static class User {
        public final String rut;
        public final String password;
        public final String email;
        /** Cards: lastFourDigits, brand, balance (long) and transactions. */
        public final List<Map<String, Object>> cards = new ArrayList<>();

        User(String rut, String password, String email) {
            this.rut = rut;
            this.password = password;
            this.email = email;
        }
    }

    public static class Session {
        public final String rut;
        public final long expiresAt;
        public String code;
        public long codeSentAt;
        public int attempts;

        Session(String rut, long expiresAt) {
            this.rut = rut;
            this.expiresAt = expiresAt;
        }
    }

    static void register(StandInServer server) {
        CONFIG.clear();
        configStatus = 200;
        USERS.clear();
        SESSIONS.clear();
        COMMERCES.clear();
        PAYMENTS.clear();
        PUSH_IDS.clear();
        DEVICES.clear();
        config("RECUPERAR_CONTRASENA", "Recuperar contraseña", server.url() + "/web/recuperar_contrasena", true);
        config("REGISTRO_DE_USUARIO", "Registro de usuario", server.url() + "/web/registro_de_usuario", true);
        server.route(V2 + "config/junaeb", (exchange, body) ->
                configStatus == 200 ? StandInServer.json(200, CONFIG) : StandInServer.json(configStatus, ""));
        server.route(V2 + "auth/login/mfa", (exchange, body) -> login(StandInServer.parse(body), true));
        server.route(V2 + "auth/refreshToken", (exchange, body) -> login(StandInServer.parse(body), false));
        server.route(V3 + "trj/auth/mfa/validate", CustomerApi::validate);
        server.route(V3 + "trj/auth/mfa/resend", CustomerApi::resend);
        server.route(V3 + "trj/auth/logout", (exchange, body) -> {
            SESSIONS.remove(bearer(exchange));
            return StandInServer.json(200, "");
        });
        server.route(V3 + "trj/personalized-user/balance", CustomerApi::balance);
        server.route(V1_PCC + "trj/commerce/branch/*", CustomerApi::branch);
        server.route(V1_PCC + "trj/payment/create", CustomerApi::createPayment);
        server.route(V1_PCC + "trj/payment/authorize", CustomerApi::authorizePayment);
        server.route(LEGACY + "pushId/register", (exchange, body) -> registerPushId(StandInServer.parse(body)));
        server.route(LEGACY + "device/deleteIlcatIdByUserId", (exchange, body) -> {
            JsonObject request = StandInServer.parse(body);
            List<String> devices = DEVICES.computeIfAbsent(text(request, "userId"), k -> new ArrayList<>());
            // Every other device of the user is dropped; the one named stays.
            devices.removeIf(id -> !id.equals(text(request, "ilcatId")));
            if (!devices.contains(text(request, "ilcatId"))) devices.add(text(request, "ilcatId"));
            return StandInServer.json(200, base("SUCCESS", "Dispositivos desenrolados"));
        });
    }

    /** Adds a config entry; its label is the text the app shows for it, served as given. */
    public static void config(String key, String label, String value, boolean active) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("key", key);
        entry.put("value", value);
        entry.put("label", label);
        entry.put("active", active);
        CONFIG.add(entry);
    }

    public static User user(String rut, String password, String email) {
        User user = new User(rut, password, email);
        USERS.put(rut, user);
        return user;
    }

    /** A card of a user with its balance, credited once as its first movement. */
    public static Map<String, Object> card(String rut, String lastFourDigits, long balance) {
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("lastFourDigits", lastFourDigits);
        card.put("brand", "JUNAEB");
        card.put("balance", balance);
        card.put("transactions", new ArrayList<Map<String, Object>>());
        movement(card, "ABONO SALDO", balance);
        USERS.get(rut).cards.add(card);
        return card;
    }

    public static Map<String, Object> commerce(String code, String name, String address) {
        Map<String, Object> branch = new LinkedHashMap<>();
        branch.put("name", name);
        branch.put("address", address);
        branch.put("code", code);
        COMMERCES.put(code, branch);
        return branch;
    }

    /** The search names the code in the path; an unknown code finds no branch. */
    private static StandInServer.Reply branch(HttpExchange exchange, String body) {
        String path = exchange.getRequestURI().getPath();
        Map<String, Object> result = new LinkedHashMap<>();
        List<Object> branches = new ArrayList<>();
        Map<String, Object> commerce = COMMERCES.get(path.substring(path.lastIndexOf('/') + 1));
        if (commerce != null) branches.add(commerce);
        result.put("branches", branches);
        Map<String, Object> answer = base("SUCCESS", "OK");
        answer.put("moreResults", false);
        answer.put("result", result);
        return StandInServer.json(200, answer);
    }

    /** The e-mail code last sent to a user, or null. */
    public static String code(String rut) {
        for (Session session : SESSIONS.values()) {
            if (session.rut.equals(rut) && session.code != null) return session.code;
        }
        return null;
    }

    private static StandInServer.Reply login(JsonObject request, boolean sendCode) {
        if (!"junaeb".equals(text(request, "realm"))) {
            return StandInServer.json(400, base("ERROR", "Realm no soportado"));
        }
        User user = USERS.get(text(request, "name"));
        if (user == null || !user.password.equals(text(request, "password"))) {
            return StandInServer.json(401, base("ERROR", "RUT o clave incorrectos"));
        }
        String token = newToken();
        Session session = new Session(user.rut, System.currentTimeMillis() + sessionSeconds * 1000L);
        SESSIONS.put(token, session);
        Map<String, Object> internal = new LinkedHashMap<>();
        internal.put("accessToken", token);
        internal.put("expireIn", sessionSeconds);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("mobileCheckoutToken", newToken());
        result.put("internalSession", internal);
        if (!sendCode) {
            // A refresh comes from a session already checked by its code.
            result.put("commerceSession", commerceSession());
            return StandInServer.json(200, result);
        }
        sendCode(session);
        result.put("messageEmailSent", "Enviamos un código a " + masked(user.email));
        Map<String, Object> answer = base("SUCCESS", "OK");
        answer.put("result", result);
        return StandInServer.json(200, answer);
    }

    private static StandInServer.Reply validate(HttpExchange exchange, String body) {
        Session session = session(exchange);
        if (session == null) return error(412, "Tu sesión expiró");
        if (session.code == null || session.attempts >= MAX_ATTEMPTS) return error(408, "Superaste el número de intentos");
        if (System.currentTimeMillis() > session.codeSentAt + codeSeconds * 1000L) return error(409, "El código expiró");
        if (!session.code.equals(text(StandInServer.parse(body), "code"))) {
            session.attempts++;
            return session.attempts >= MAX_ATTEMPTS ? error(408, "Superaste el número de intentos") : error(407, "El código no es válido");
        }
        session.code = null;
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("commerceSession", commerceSession());
        Map<String, Object> answer = base("SUCCESS", "OK");
        answer.put("result", result);
        return StandInServer.json(200, answer);
    }

    private static StandInServer.Reply resend(HttpExchange exchange, String body) {
        Session session = session(exchange);
        if (session == null) return error(412, "Tu sesión expiró");
        if (System.currentTimeMillis() < session.codeSentAt + RESEND_WAIT_SECONDS * 1000L) {
            return error(410, "Debes esperar antes de pedir otro código");
        }
        sendCode(session);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("messageEmailSent", "Enviamos un nuevo código a " + masked(USERS.get(session.rut).email));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("responseCode", "OK");
        answer.put("description", "OK");
        answer.put("result", result);
        return StandInServer.json(200, answer);
    }

    private static StandInServer.Reply balance(HttpExchange exchange, String body) {
        Session session = session(exchange);
        if (session == null) return StandInServer.json(401, base("ERROR", "Tu sesión expiró"));
        Map<String, Object> card = card(USERS.get(session.rut), query(exchange, "card"));
        if (card == null) return StandInServer.json(200, base("ERROR", "No encontramos la tarjeta"));
        long balance = (long) card.get("balance");
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("cardBrand", card.get("brand"));
        info.put("maskedCardNumber", "**** **** **** " + card.get("lastFourDigits"));
        info.put("balance", String.valueOf(balance));
        info.put("balanceStr", amount(balance));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("cardInfo", info);
        result.put("lastTransactionsList", card.get("transactions"));
        Map<String, Object> answer = base("SUCCESS", "OK");
        answer.put("result", List.of(result));
        return StandInServer.json(200, answer);
    }

    /**
     * The payment is charged to the user's first card; an unknown commerce or an amount over its
     * balance is refused.
     */
    private static StandInServer.Reply createPayment(HttpExchange exchange, String body) {
        Session session = session(exchange);
        if (session == null) return StandInServer.json(401, base("ERROR", "Tu sesión expiró"));
        JsonObject request = StandInServer.parse(body);
        Map<String, Object> commerce = COMMERCES.get(text(request, "branchCode"));
        User user = USERS.get(session.rut);
        long amount;
        try {
            amount = Long.parseLong(text(request, "amount"));
        } catch (NumberFormatException e) {
            return StandInServer.json(200, base("ERROR", "Monto no válido"));
        }
        if (commerce == null) return StandInServer.json(200, base("ERROR", "Comercio no encontrado"));
        if (user.cards.isEmpty() || amount <= 0 || amount > (long) user.cards.get(0).get("balance")) {
            return StandInServer.json(200, base("ERROR", "Saldo insuficiente"));
        }
        String buyOrder = String.valueOf(100000 + RANDOM.nextInt(900000));
        Map<String, Object> payment = new LinkedHashMap<>();
        payment.put("rut", session.rut);
        payment.put("amount", amount);
        payment.put("occ", newToken());
        payment.put("commerce", commerce);
        PAYMENTS.put(buyOrder, payment);
        Map<String, Object> answer = base("SUCCESS", "OK");
        answer.put("creationDate", iso(new Date()));
        answer.put("occ", payment.get("occ"));
        answer.put("commerceBuyOrder", buyOrder);
        return StandInServer.json(200, answer);
    }

    private static StandInServer.Reply authorizePayment(HttpExchange exchange, String body) {
        Session session = session(exchange);
        if (session == null) return StandInServer.json(401, base("ERROR", "Tu sesión expiró"));
        JsonObject request = StandInServer.parse(body);
        Map<String, Object> payment = PAYMENTS.get(text(request, "commerceBuyOrder"));
        if (payment == null || !payment.get("occ").equals(text(request, "occ")) || !payment.get("rut").equals(session.rut)) {
            return StandInServer.json(200, base("ERROR", "Pago no encontrado"));
        }
        if (!text(request, "otp").matches("\\d{6,}")) return StandInServer.json(200, base("ERROR", "Código de pago no válido"));
        PAYMENTS.remove(text(request, "commerceBuyOrder"));
        long amount = (long) payment.get("amount");
        @SuppressWarnings("unchecked")
        Map<String, Object> commerce = (Map<String, Object>) payment.get("commerce");
        Map<String, Object> card = USERS.get(session.rut).cards.get(0);
        card.put("balance", (long) card.get("balance") - amount);
        movement(card, (String) commerce.get("name"), -amount);
        String authorization = String.valueOf(100000 + RANDOM.nextInt(900000));
        Map<String, Object> voucher = new LinkedHashMap<>();
        voucher.put("amount", String.valueOf(amount));
        voucher.put("authnumber", authorization);
        voucher.put("commerceName", commerce.get("name"));
        voucher.put("availablebalance", String.valueOf(card.get("balance")));
        voucher.put("timestamp", iso(new Date()));
        Map<String, Object> answer = base("SUCCESS", "OK");
        answer.put("amount", String.valueOf(amount));
        answer.put("authorizationCode", authorization);
        answer.put("authorizationDate", System.currentTimeMillis());
        answer.put("commerceBuyOrder", text(request, "commerceBuyOrder"));
        answer.put("currency", "CLP");
        answer.put("occ", payment.get("occ"));
        answer.put("voucherData", voucher);
        return StandInServer.json(200, answer);
    }

    private static StandInServer.Reply registerPushId(JsonObject request) {
        String code = text(request, "pushId").isEmpty() ? "PUSH_ID_MISSING"
                : text(request, "username").isEmpty() ? "USERNAME_MISSING"
                : text(request, "channel").isEmpty() ? "CHANNEL_MISSING"
                : !"junaeb".equals(text(request, "channel")) ? "CHANNEL_NOT_SUPPORTED"
                : !USERS.containsKey(text(request, "username")) ? "USER_NOT_FOUND" : "OK";
        if (code.equals("OK")) PUSH_IDS.put(text(request, "username"), text(request, "pushId"));
        return StandInServer.json(200, base(code, code));
    }

    private static void sendCode(Session session) {
        session.code = String.format("%06d", RANDOM.nextInt(1000000));
        session.codeSentAt = System.currentTimeMillis();
        session.attempts = 0;
    }

    /** The login token of the web pages, in the form their headers are read from. */
    private static Map<String, Object> commerceSession() {
        Map<String, Object> commerce = new LinkedHashMap<>();
        commerce.put("accessToken", "wrap_access_token=" + newToken() + "&wrap_access_token_expires_in=" + loginTokenSeconds
                + "&wrap_deflated=true");
        commerce.put("accessTokenExpiresIn", loginTokenSeconds);
        return commerce;
    }

    private static void movement(Map<String, Object> card, String label, long amount) {
        Date now = new Date();
        Map<String, Object> movement = new LinkedHashMap<>();
        movement.put("business", label);
        movement.put("amount", amount);
        movement.put("amountStr", amount(amount));
        movement.put("date", iso(now));
        movement.put("dateStr", new SimpleDateFormat("dd/MM/yyyy").format(now));
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> transactions = (List<Map<String, Object>>) card.get("transactions");
        transactions.add(0, movement);
    }

    private static Map<String, Object> card(User user, String lastFourDigits) {
        for (Map<String, Object> card : user.cards) {
            if (card.get("lastFourDigits").equals(lastFourDigits)) return card;
        }
        return null;
    }

    /** The session of the request's bearer token while it lasts, or null. */
    private static Session session(HttpExchange exchange) {
        Session session = SESSIONS.get(bearer(exchange));
        return session != null && System.currentTimeMillis() < session.expiresAt ? session : null;
    }

    private static String bearer(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        return header != null && header.startsWith("Bearer ") ? header.substring(7) : "";
    }

    private static String query(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) return pair.substring(name.length() + 1);
            }
        }
        return "";
    }

    /** The error body of the code-check calls: a numeric code and its description. */
    private static StandInServer.Reply error(int code, String description) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("responseCode", code);
        answer.put("description", description);
        return StandInServer.json(code >= 400 && code < 500 ? 400 : 500, answer);
    }

    private static Map<String, Object> base(String code, String description) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("responseCode", code);
        answer.put("description", description);
        return answer;
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String masked(String email) {
        int at = email.indexOf('@');
        return email.charAt(0) + "***" + email.substring(at);
    }

    private static String amount(long value) {
        return (value < 0 ? "-" : "") + new DecimalFormat("$#,###").format(Math.abs(value)).replace(",", ".");
    }

    private static String iso(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : "";
    }
}
