/*
 * Stand-in for the merchant's 3DS server that the widget posts to (see README): a small HTTP
 * server on 127.0.0.1, started by the tests and by hand (main). It reads the form posts
 * (action, data) and answers from what it receives and what it issued before. The issuer's
 * decision is named by the endpoint's last path segment: frictionless (Y), challenge (C) or
 * rejected (N).
 */
package threedsserver;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ThreeDSServer {
    /** The fields that the SDK fills in an authentication request. */
    static final String[] AREQ_FIELDS = {"deviceData", "messageVersion", "sdkAppID", "sdkEphemeralPublicKey",
            "sdkReferenceNumber", "sdkTransactionID", "sdkMaxTimeout", "threeDSServerTransID"};
    private static final Map<String, String> DECISIONS = Map.of("frictionless", "Y", "challenge", "C", "rejected", "N");

    private final String dsId;
    private final Gson gson = new Gson();
    private final Set<String> issuedTransactions = ConcurrentHashMap.newKeySet();
    /** The ACS transaction of each challenge, keyed by its 3DS server transaction. */
    private final Map<String, String> challenges = new ConcurrentHashMap<>();
    private HttpServer server;

    public ThreeDSServer(String dsId) {
        this.dsId = dsId;
    }

    /** Starts on the given port (0 for any free one) and returns the server's origin. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String decision = DECISIONS.get(path.substring(path.lastIndexOf('/') + 1));
        Map<String, String> form = readForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String action = form.get("action");
        String data = form.getOrDefault("data", "");
        if (decision == null || !"POST".equals(exchange.getRequestMethod())) {
            reply(exchange, 404, "No 3DS endpoint at " + path);
        } else if ("init".equals(action)) {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("threeDSServerTransID", issueTransaction());
            answer.put("dsIdentifier", dsId);
            reply(exchange, 200, gson.toJson(answer));
        } else if ("challenge-request".equals(action)) {
            reply(exchange, 200, gson.toJson(authenticate(parse(data), decision, path)));
        } else if ("app-final-cres".equals(action)) {
            reply(exchange, 200, gson.toJson(finalCRes(parse(data))));
        } else {
            reply(exchange, 400, "Unknown action: " + action);
        }
    }

    private Map<String, Object> authenticate(Map<String, Object> aReq, String decision, String path) {
        if (aReq == null) return error("203", "Invalid format", "The AReq is not a JSON object", null);
        List<String> missing = new ArrayList<>();
        for (String field : AREQ_FIELDS) {
            if (!(aReq.get(field) instanceof String) || ((String) aReq.get(field)).isEmpty()) missing.add(field);
        }
        String transId = (String) aReq.get("threeDSServerTransID");
        // An AReq without a transaction id starts the transaction here, as init would have.
        if (missing.remove("threeDSServerTransID")) transId = issueTransaction();
        if (!missing.isEmpty()) return error("201", "Required data element missing", String.join(",", missing), transId);
        if (!issuedTransactions.contains(transId)) return error("301", "Transaction ID not recognized", transId, transId);

        String acsTransId = UUID.randomUUID().toString();
        // The ARes is built here with random ACS and DS transaction ids, whereas a real 3DS server
        // relays the AReq through the directory server to the issuer's ACS and passes on the ARes
        // it gets back.
        Map<String, Object> aRes = new LinkedHashMap<>();
        aRes.put("messageType", "ARes");
        aRes.put("messageVersion", aReq.get("messageVersion"));
        aRes.put("threeDSServerTransID", transId);
        aRes.put("acsTransID", acsTransId);
        aRes.put("dsTransID", UUID.randomUUID().toString());
        aRes.put("sdkTransID", aReq.get("sdkTransactionID"));
        aRes.put("transStatus", decision);
        if ("C".equals(decision)) {
            challenges.put(transId, acsTransId);
            // The ACS reference number is derived from the DS id here, unlike a real ARes, which
            // carries the number EMVCo assigned to the ACS.
            aRes.put("acsReferenceNumber", "ACS-REF-" + dsId);
            // Here the signed content is an unsigned base64url string of the ACS transaction id
            // and the SDK key, unlike an EMVCo ARes, where it is a JWS signed by the ACS.
            aRes.put("acsSignedContent", java.util.Base64.getUrlEncoder().withoutPadding()
                    .encodeToString((acsTransId + ":" + aReq.get("sdkEphemeralPublicKey")).getBytes(StandardCharsets.UTF_8)));
            aRes.put("acsURL", "http://127.0.0.1:" + server.getAddress().getPort() + path + "/acs");
        }
        return aRes;
    }

    /** A new 3DS server transaction, which later requests may name. */
    private String issueTransaction() {
        String transId = UUID.randomUUID().toString();
        issuedTransactions.add(transId);
        return transId;
    }

    private Map<String, Object> finalCRes(Map<String, Object> cRes) {
        if (cRes == null) return error("203", "Invalid format", "The CRes is not a JSON object", null);
        String transId = (String) cRes.get("threeDSServerTransID");
        if (!"CRes".equals(cRes.get("messageType"))) return error("101", "Message received invalid", "messageType", transId);
        String acsTransId = transId == null ? null : challenges.remove(transId);
        if (acsTransId == null || !acsTransId.equals(cRes.get("acsTransID"))) {
            return error("301", "Transaction ID not recognized", "No challenge for this transaction", transId);
        }
        Map<String, Object> outcome = new LinkedHashMap<>();
        outcome.put("threeDSServerTransID", transId);
        outcome.put("transStatus", cRes.get("transStatus"));
        return outcome;
    }

    private static Map<String, Object> error(String code, String description, String detail, String transId) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("messageType", "Erro");
        error.put("errorComponent", "S");
        error.put("errorCode", code);
        error.put("errorDescription", description);
        error.put("errorDetail", detail);
        if (transId != null) error.put("threeDSServerTransID", transId);
        return error;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> parse(String json) {
        try {
            Object parsed = gson.fromJson(json, Object.class);
            return parsed instanceof Map ? (Map<String, Object>) parsed : null;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    private static Map<String, String> readForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", status == 200 ? "application/json" : "text/plain");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** By hand: ThreeDSServer [port] [dsId]; endpoints are ORIGIN/any/path/{frictionless,challenge,rejected}. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String origin = new ThreeDSServer(args.length > 1 ? args[1] : "MC00000001").start(port);
        System.out.println("3DS server stand-in at " + origin + "/3ds/{frictionless,challenge,rejected}");
    }
}
