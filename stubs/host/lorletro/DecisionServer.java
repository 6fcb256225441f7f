// Stand-in for the Lorletro inference service's interstitial decision (v2/ads/interstitial/decision),
// which can't be had here: a small HTTP server on 127.0.0.1 that decides from the request it gets.
// Rule, in order:
//   - no "Authorization: Bearer <token>" header: 401; a body that is not JSON: 400;
//   - parameters.forceResponse "showAd", "skipAd" or "defaultAdPolicy": that label; "late": the
//     answer defaultAdPolicy comes after LATE_MS; any other value: 400;
//   - no parameters.adCooldownSeconds: defaultAdPolicy;
//   - else showAd when no ad impression (of parameters.adType, or of any type when it is not given)
//     is in contexts.lastEventIaaTimestamps, or the last one is at least adCooldownSeconds before
//     contexts.currentTimestamp; skipAd otherwise.
// Each request and its answer are printed. startOnce() (called by Servers.startAll()) starts it
// and points the engine at it through the setting ai.lorletro.server.url.
package lorletro;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.concurrent.Executors;

public final class DecisionServer {
    public static final long LATE_MS = 3000;

    private static volatile JSONObject lastRequest;
    private final HttpServer server;

    private DecisionServer(HttpServer server) {
        this.server = server;
    }

    private static DecisionServer running;

    /** Starts the service once and points the engine's setting ai.lorletro.server.url at it. */
    public static synchronized void startOnce() {
        if (running != null) return;
        try {
            running = start();
        } catch (IOException e) {
            throw new IllegalStateException("the decision service can't listen", e);
        }
        System.setProperty("ai.lorletro.server.url", running.url());
    }

    /** Listens on a free loopback port. */
    private static DecisionServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "lorletro-decision");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/v2/ads/interstitial/decision", DecisionServer::handle);
        server.start();
        return new DecisionServer(server);
    }

    /** The body of the last request that was JSON. */
    public static JSONObject lastRequest() {
        return lastRequest;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Bearer ") || auth.length() == "Bearer ".length()) {
            answer(exchange, 401, "{\"error\":\"no app token\"}");
            return;
        }
        JSONObject request;
        try {
            request = new JSONObject(text);
        } catch (Exception e) {
            answer(exchange, 400, "{\"error\":\"body is not JSON\"}");
            return;
        }
        lastRequest = request;
        JSONObject parameters = request.optJSONObject("parameters");
        JSONObject contexts = request.optJSONObject("contexts");
        if (parameters == null) parameters = new JSONObject();
        if (contexts == null) contexts = new JSONObject();
        System.out.println("decision service: parameters=" + parameters + " contexts=" + filled(contexts));
        String label;
        String forced = parameters.optString("forceResponse", null);
        if (forced != null) {
            switch (forced) {
                case "showAd", "skipAd", "defaultAdPolicy" -> label = forced;
                case "late" -> {
                    try {
                        Thread.sleep(LATE_MS);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    label = "defaultAdPolicy";
                }
                default -> {
                    answer(exchange, 400, "{\"error\":\"unknown forceResponse " + forced + "\"}");
                    return;
                }
            }
        } else if (!parameters.has("adCooldownSeconds")) {
            label = "defaultAdPolicy";
        } else {
            long cooldownMs = parameters.optLong("adCooldownSeconds") * 1000;
            long now = contexts.optLong("currentTimestamp", System.currentTimeMillis());
            long last = lastImpression(contexts.optJSONObject("lastEventIaaTimestamps"), parameters.optString("adType", null));
            label = last < 0 || now - last >= cooldownMs ? "showAd" : "skipAd";
        }
        answer(exchange, 200, "{\"label\":\"" + label + "\",\"parameters\":{}}");
    }

    /** The contexts less their empty maps, for the printed line. */
    private static String filled(JSONObject contexts) {
        StringBuilder out = new StringBuilder("{");
        for (Iterator<String> keys = contexts.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = contexts.opt(key);
            if (value instanceof JSONObject o && o.length() == 0) continue;
            out.append(out.length() > 1 ? "," : "").append(key).append('=').append(value);
        }
        return out.append('}').toString();
    }

    private static long lastImpression(JSONObject timestamps, String adType) {
        if (timestamps == null) return -1;
        if (adType != null) return timestamps.optLong(adType, -1);
        long last = -1;
        for (Iterator<String> keys = timestamps.keys(); keys.hasNext(); ) last = Math.max(last, timestamps.optLong(keys.next(), -1));
        return last;
    }

    private static void answer(HttpExchange exchange, int code, String body) throws IOException {
        System.out.println("decision service: " + code + " " + body);
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
