// Stand-in for the three servers the app talks to and that can't be reached here: the game's API
// (DsfmApiClient.DsfmApiInterface, under /api/), the tracking server (ZTrackService, under /track/) and the
// preview-image store behind the pre-signed URLs that imageURL/generate hands out (under /images/).
// One plain HTTP server on 127.0.0.1 that keeps everything in memory (GameState) and starts with seeded
// content (SeedData). The app finds it through the system properties dsfm.api.url and dsfm.track.url,
// which pointAppAtMe() sets.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInServer {

    /** Base URL of the game's API; read in DsfmApiClient. */
    public static final String API_URL_PROPERTY = "dsfm.api.url";
    /** Base URL of the tracking server; read in ZTrack. */
    public static final String TRACK_URL_PROPERTY = "dsfm.track.url";

    /** Seed of the random choices (words, prizes), so that runs repeat. */
    private static final long SEED = 1L;

    private static StandInServer shared;

    private HttpServer server;
    private ExecutorService executor;
    private volatile GameState state;

    /**
     * One server per class loader, started on a free port and pointed at on first use. The app keeps its
     * HTTP clients in statics, so tests share it and call reset() between tests.
     */
    public static synchronized StandInServer shared() throws IOException {
        if (shared == null) {
            StandInServer server = new StandInServer();
            server.start(0);
            server.pointAppAtMe();
            shared = server;
        }
        return shared;
    }

    /** Starts on 127.0.0.1 at the port (0: any free port) with freshly seeded content. */
    public synchronized void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/api/", this::handleApi);
        server.createContext("/track/", this::handleTrack);
        server.createContext("/images/", this::handleImage);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "standin-server");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.start();
        reset();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public String apiUrl() {
        return baseUrl() + "api/";
    }

    public String trackUrl() {
        return baseUrl() + "track/";
    }

    public String imagesUrl() {
        return baseUrl() + "images/";
    }

    /** Sets the system properties that DsfmApiClient and ZTrack read for their base URLs. */
    public void pointAppAtMe() {
        System.setProperty(API_URL_PROPERTY, apiUrl());
        System.setProperty(TRACK_URL_PROPERTY, trackUrl());
    }

    /** Forgets everything that was sent and seeds the starting content again. */
    public void reset() {
        GameState fresh = new GameState(SEED);
        SeedData.seed(fresh, imagesUrl());
        state = fresh;
    }

    // ----- read accessors for tests; each JSON object is what the API would answer for it

    /** The user with this id, or null. */
    public JsonObject user(long userId) {
        GameState s = state;
        synchronized (s) {
            GameState.Player player = s.players.get(userId);
            return player == null ? null : s.userJson(player);
        }
    }

    /** The user signed in with this Facebook id, or null. */
    public JsonObject userByFacebookId(long facebookId) {
        GameState s = state;
        synchronized (s) {
            GameState.Player player = s.playerByFacebookId(facebookId);
            return player == null ? null : s.userJson(player);
        }
    }

    /** All drawings, oldest first, with their paths and guesses. */
    public List<JsonObject> drawings() {
        GameState s = state;
        synchronized (s) {
            List<JsonObject> result = new ArrayList<>();
            for (GameState.DrawingEntry drawing : s.drawings.values()) {
                result.add(s.drawingJson(drawing));
            }
            return result;
        }
    }

    /** All guesses on the drawings that still exist, with their feedback ("responses"). */
    public List<JsonObject> guesses() {
        GameState s = state;
        synchronized (s) {
            List<JsonObject> result = new ArrayList<>();
            for (GameState.DrawingEntry drawing : s.drawings.values()) {
                for (GameState.GuessEntry guess : drawing.guesses) {
                    result.add(s.guessJson(guess));
                }
            }
            return result;
        }
    }

    /** Reports as {drawing_id, reporter_id}. */
    public List<JsonObject> reports() {
        GameState s = state;
        synchronized (s) {
            return copies(s.reports);
        }
    }

    /** Registered device tokens as {user_id, device_token, platform}. */
    public List<JsonObject> deviceTokens() {
        GameState s = state;
        synchronized (s) {
            return copies(s.deviceTokens);
        }
    }

    /** The requests the tracking server received, in order. */
    public List<Recorded> trackRequests() {
        GameState s = state;
        synchronized (s) {
            return new ArrayList<>(s.trackRequests);
        }
    }

    /** The bytes stored for an image's download URL (or key), or null. */
    public byte[] image(String url) {
        String key = url.substring(url.lastIndexOf('/') + 1);
        int query = key.indexOf('?');
        GameState.Image image = state.image(query < 0 ? key : key.substring(0, query));
        return image == null ? null : image.data.clone();
    }

    private static List<JsonObject> copies(List<JsonObject> list) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject entry : list) {
            result.add(entry.deepCopy());
        }
        return result;
    }

    // ----- the game's API

    private void handleApi(HttpExchange exchange) throws IOException {
        GameState s = state;
        try {
            String method = exchange.getRequestMethod();
            String[] parts = exchange.getRequestURI().getPath().substring("/api/".length()).split("/");
            Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());

            JsonElement result;
            if ("POST".equals(method) && parts.length == 1 && "login".equals(parts[0])) {
                result = s.login(form.get("facebook_id"), form.get("name"));
            } else {
                GameState.Player me = s.playerForToken(basicUserName(exchange.getRequestHeaders().getFirst("Authorization")));
                if (me == null) {
                    // 401 is what makes the app's Authenticator (LogoutInterceptor) run and log out.
                    exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"dsfm\"");
                    throw new GameState.ApiError(401, "Not signed in");
                }
                result = route(s, me, method, parts, form, query);
            }
            send(exchange, 200, result);
        } catch (GameState.ApiError e) {
            send(exchange, e.status, error(e.getMessage()));
        } catch (IllegalArgumentException e) {
            send(exchange, 400, error(String.valueOf(e.getMessage())));
        } catch (RuntimeException e) {
            send(exchange, 500, error(e.toString()));
        }
    }

    private JsonElement route(GameState s, GameState.Player me, String method, String[] parts,
            Map<String, String> form, Map<String, String> query) {
        int n = parts.length;
        switch (parts[0]) {
            case "users":
                if (n == 2 && "GET".equals(method)) {
                    return s.user(Long.parseLong(parts[1]));
                }
                if (n == 2 && "PUT".equals(method)) {
                    return s.updatePrivacy(me, Long.parseLong(parts[1]), parseBoolean(form.get("private")));
                }
                if (n == 3 && "drawings".equals(parts[2]) && "GET".equals(method)) {
                    String maxId = query.get("max_id");
                    return s.userDrawings(Long.parseLong(parts[1]), maxId == null ? null : Long.valueOf(maxId));
                }
                if (n == 3 && "deviceTokens".equals(parts[2]) && "POST".equals(method)) {
                    return s.registerDeviceToken(me, Long.parseLong(parts[1]), form.get("device_token"), form.get("platform"));
                }
                break;
            case "gallery":
                if (n == 1 && "GET".equals(method)) {
                    return s.gallery(me);
                }
                break;
            case "drawings":
                if (n == 1 && "POST".equals(method)) {
                    return s.createDrawing(me, Long.parseLong(form.get("word_id")), form.get("image_url"), form.get("path_json"));
                }
                if (n == 2 && "harvest".equals(parts[1]) && "POST".equals(method)) {
                    return s.harvestAll(me);
                }
                if (n == 2 && "GET".equals(method)) {
                    return s.drawing(Long.parseLong(parts[1]));
                }
                if (n == 2 && "DELETE".equals(method)) {
                    long drawingId = Long.parseLong(parts[1]);
                    s.deleteDrawing(me, drawingId);
                    JsonObject deleted = new JsonObject();
                    deleted.addProperty("deleted", drawingId);
                    return deleted;
                }
                if (n == 3 && "harvest".equals(parts[2]) && "POST".equals(method)) {
                    return s.harvest(me, Long.parseLong(parts[1]));
                }
                if (n == 3 && "report".equals(parts[2]) && "POST".equals(method)) {
                    return s.reportDrawing(me, Long.parseLong(parts[1]));
                }
                if (n == 3 && "guesses".equals(parts[2]) && "POST".equals(method)) {
                    return s.guess(me, Long.parseLong(parts[1]), parseBoolean(form.get("success")),
                            Double.parseDouble(form.get("duration")));
                }
                if (n == 5 && "guesses".equals(parts[2]) && "responses".equals(parts[4]) && "POST".equals(method)) {
                    return s.addFeedback(me, Long.parseLong(parts[1]), Long.parseLong(parts[3]), form.get("response_string"));
                }
                break;
            case "shop":
                if (n == 1 && "POST".equals(method)) {
                    return s.shop(me);
                }
                break;
            case "imageURL":
                if (n == 2 && "generate".equals(parts[1]) && "POST".equals(method)) {
                    return s.generateImageUrl(imagesUrl());
                }
                break;
            case "bombs":
                if (n == 1 && "POST".equals(method)) {
                    return s.addBombs(me, Long.parseLong(form.get("bombs")));
                }
                break;
            case "coins":
                if (n == 1 && "POST".equals(method)) {
                    return s.addCoins(me, Long.parseLong(form.get("coins")));
                }
                break;
            case "words":
                if (n == 1 && "GET".equals(method)) {
                    return s.pickWords();
                }
                break;
            default:
                break;
        }
        throw new GameState.ApiError(404, "No endpoint " + method + " " + String.join("/", parts));
    }

    // ----- the preview-image store

    private void handleImage(HttpExchange exchange) throws IOException {
        GameState s = state;
        String key = exchange.getRequestURI().getPath().substring("/images/".length());
        byte[] body = exchange.getRequestBody().readAllBytes();
        if ("PUT".equals(exchange.getRequestMethod())) {
            String signature = parseForm(exchange.getRequestURI().getRawQuery()).get("signature");
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            boolean stored = s.putImage(key, signature, body, contentType == null ? "application/octet-stream" : contentType);
            exchange.sendResponseHeaders(stored ? 200 : 403, -1);
        } else if ("GET".equals(exchange.getRequestMethod())) {
            GameState.Image image = s.image(key);
            if (image == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.getResponseHeaders().set("Content-Type", image.contentType);
                exchange.sendResponseHeaders(200, image.data.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(image.data);
                }
            }
        } else {
            exchange.sendResponseHeaders(405, -1);
        }
        exchange.close();
    }

    // ----- the tracking server

    private void handleTrack(HttpExchange exchange) throws IOException {
        GameState s = state;
        String endpoint = exchange.getRequestURI().getPath().substring("/track/".length());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, error("POST only"));
            return;
        }
        JsonObject params = body.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        send(exchange, 200, s.track(endpoint, exchange.getRequestHeaders().getFirst("Authorization"), params));
    }

    // ----- helpers

    /** The user name of an HTTP Basic header, which is where the app puts its token. */
    private static String basicUserName(String header) {
        if (header == null || !header.startsWith("Basic ")) {
            return null;
        }
        String decoded = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
        int colon = decoded.indexOf(':');
        return colon < 0 ? decoded : decoded.substring(0, colon);
    }

    /** Retrofit sends a boolean field as "true" or "false". */
    private static boolean parseBoolean(String value) {
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }

    private static Map<String, String> parseForm(String encoded) {
        Map<String, String> result = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return result;
        }
        for (String pair : encoded.split("&")) {
            int equals = pair.indexOf('=');
            String name = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            result.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return result;
    }

    private static JsonObject error(String message) {
        JsonObject json = new JsonObject();
        json.addProperty("error", message);
        return json;
    }

    private static void send(HttpExchange exchange, int status, JsonElement json) throws IOException {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the server alone: {@code java standin.server.StandInServer [port]}. */
    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer();
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Stand-in server: game API " + server.apiUrl() + ", tracking " + server.trackUrl()
                + ", images " + server.imagesUrl());
        System.out.println("Point the app at it with -D" + API_URL_PROPERTY + "=" + server.apiUrl()
                + " -D" + TRACK_URL_PROPERTY + "=" + server.trackUrl());
    }
}
