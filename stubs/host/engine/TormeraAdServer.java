// Host side: a small local replacement of the ad service that the Tormera ad SDK
// (io.tormera.sdk) talks to, which can't be had here. It listens on a free loopback port (Servers
// points the SDK's setting TormeraSettings.apiUrl at it) and answers from the data it holds: the manifest
// (flags, settings, campaigns with their ads, granted offers) for a known API key and bundle id,
// the ads' image files, and it takes the uploaded events. It keeps the last manifest request.
// Nobody buys anything here, so it grants no purchase: its list of them is empty unless a test fills it.
package engine;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.imageio.ImageIO;

public final class TormeraAdServer {
    private static String base;
    /** The API keys the service knows, each for one app. */
    public static final Map<String, String> KEYS = Map.of("TrmDemoKey16char", "io.jalteren.callbreak");

    private static HttpServer server;
    private static boolean adsAvailable = true;
    private static JSONObject lastManifestRequest;
    private static String lastNetworkType;
    private static final List<String> uploads = new ArrayList<>();
    /** The Play purchases the service grants (id, orderId, purchaseToken, quantity); none by default. */
    public static final List<JSONObject> PURCHASES = new CopyOnWriteArrayList<>();

    private TormeraAdServer() {}

    /** Starts the service once and returns its address. */
    public static synchronized String start() throws IOException {
        if (server != null) return base;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", TormeraAdServer::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        return base;
    }

    /** Whether the manifest offers ads; without them it sends no campaigns. */
    public static synchronized void setAdsAvailable(boolean available) {
        adsAvailable = available;
    }

    public static synchronized JSONObject lastManifestRequest() {
        return lastManifestRequest;
    }

    public static synchronized String lastNetworkType() {
        return lastNetworkType;
    }

    public static synchronized List<String> uploads() {
        return new ArrayList<>(uploads);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/files/")) {
                reply(exchange, 200, "image/png", image(path.substring(7)));
                return;
            }
            JSONObject body = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String key = body.optString("apiKey");
            if (!KEYS.containsKey(key)) {
                reply(exchange, 401, "application/json", "{\"error\":\"unknown api key\"}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            switch (path) {
                case "/v1/manifest" -> {
                    if (!KEYS.get(key).equals(body.optString("bundleId"))) {
                        reply(exchange, 403, "application/json", "{\"error\":\"key not for this app\"}".getBytes(StandardCharsets.UTF_8));
                        return;
                    }
                    synchronized (TormeraAdServer.class) {
                        lastManifestRequest = body;
                        lastNetworkType = exchange.getRequestHeaders().getFirst("X-Network-Type");
                    }
                    reply(exchange, 200, "application/json", manifest(body).toString().getBytes(StandardCharsets.UTF_8));
                }
                case "/v1/events", "/v1/ad-events", "/v1/session" -> {
                    synchronized (TormeraAdServer.class) {
                        uploads.add(path + " " + body.optJSONArray("events"));
                    }
                    reply(exchange, 200, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
                }
                default -> reply(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException | JSONException e) {
            reply(exchange, 400, "text/plain", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static synchronized JSONObject manifest(JSONObject request) throws JSONException {
        JSONArray campaigns = new JSONArray();
        if (adsAvailable) {
            campaigns.put(new JSONObject().put("id", "camp-1").put("ads", new JSONArray()
                    .put(ad("int-1", "interstitial", "video", 4))
                    .put(ad("rew-1", "rewarded", "video", 4))
                    .put(ad("ban-1", "banner", "image", 0))));
        }
        // a purchase is granted until the app reports it delivered
        JSONArray purchases = new JSONArray();
        String delivered = String.valueOf(request.optJSONArray("deliveredPurchases"));
        for (JSONObject purchase : PURCHASES) {
            if (!delivered.contains(JSONObject.quote(purchase.optString("purchaseToken")))) purchases.put(purchase);
        }
        JSONObject context = request.optJSONObject("userContext");
        boolean payer = context != null && context.has("level");
        return new JSONObject()
                .put("flags", new JSONObject().put("enabled", true).put("segmentControl", new JSONObject()
                        .put("id", "seg-a").put("value", payer).put("state", payer ? "applied" : "not_ready")))
                .put("settings", new JSONObject().put("analyticsEnabled", true).put("bannerRefreshSeconds", 30))
                .put("tracking", new JSONObject().put("enabled", true))
                .put("campaigns", campaigns)
                .put("purchases", purchases);
    }

    private static JSONObject ad(String id, String type, String contentType, int duration) throws JSONException {
        String t = base + "/track/" + id + "/";
        return new JSONObject().put("id", id).put("type", type).put("contentType", contentType)
                .put("duration", duration)
                .put("source", new JSONObject().put("high", base + "/files/" + id + ".png"))
                .put("tracker", new JSONObject().put("impression", t + "impression").put("videoStart", t + "start")
                        .put("video1stQuartile", t + "q1").put("videoMidpoint", t + "mid")
                        .put("video3rdQuartile", t + "q3").put("videoEnd", t + "end").put("adReward", t + "reward"))
                .put("targetApp", new JSONObject().put("storeId", "com.example.puzzle")
                        .put("iconUrl", base + "/files/icon-" + id + ".png").put("storeName", "Puzzle Quest " + id));
    }

    private static byte[] image(String name) throws IOException {
        BufferedImage img = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new Color(name.hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, 32, 32);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
