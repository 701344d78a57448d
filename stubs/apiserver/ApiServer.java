/*
 * Stand-in for the servers the app talks to that can't be had here: its own HTTP API (setting
 * apiRoot), its analytics endpoint (analyticsApiRoot) and its three payment gateways (M-Pesa STK
 * push, PayPal receive, Pesapal start-pay: mpesaStkPushUrl, paypalReceiveUrl, pesapalStartPayUrl),
 * all in src/main/res/values/api.xml. It runs on the JDK's HTTP server bound to the loopback
 * address and answers from a small data file (stubs/apiserver/data.json from the working
 * directory, or the file that the system property "apiserver.data" names) and from the requests
 * of this run, kept in memory. It also serves the audio, images and pages its answers link to.
 *
 * Billing stays in force: wallets hold nothing and nobody is subscribed or owns a download, and
 * gateway payments stay pending for ever. Only a test may change that, through the methods named
 * testOnly... below.
 *
 * From a test: ApiServer server = ApiServer.start(8686); ... server.stop();
 * From the command line (blocks until stopped):
 *   java -cp <android-all jar> stubs/apiserver/ApiServer.java [port]
 */
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class ApiServer {

    /** The port the app's settings name. */
    public static final int DEFAULT_PORT = 8686;

    private final HttpServer server;
    private final ExecutorService executor;
    private final String root;
    private final Store store;

    private ApiServer(HttpServer server, ExecutorService executor, String root, Store store) {
        this.server = server;
        this.executor = executor;
        this.root = root;
        this.store = store;
    }

    /**
     * Starts a server with fresh state from the data file on the loopback address and the given
     * port (the settings name 8686).
     */
    public static ApiServer start(int port) {
        try {
            String dataFile = System.getProperty("apiserver.data", "stubs/apiserver/data.json");
            String text = new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8);
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            String root = "http://" + server.getAddress().getAddress().getHostAddress() + ":"
                    + server.getAddress().getPort() + "/";
            ExecutorService executor = Executors.newCachedThreadPool(r -> {
                Thread thread = new Thread(r, "apiserver");
                thread.setDaemon(true);
                return thread;
            });
            ApiServer apiServer = new ApiServer(server, executor, root, new Store(root, new JSONObject(text)));
            server.createContext("/", apiServer::handle);
            server.setExecutor(executor);
            server.start();
            return apiServer;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (JSONException e) {
            throw new IllegalStateException("Bad data file", e);
        }
    }

    /** The server's base URL, e.g. "http://127.0.0.1:8686/"; the API is under root() + "api/". */
    public String root() {
        return root;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        ApiServer apiServer = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("Stand-in API server at " + apiServer.root() + " (API at " + apiServer.root() + "api/)");
        CountDownLatch stopped = new CountDownLatch(1);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            apiServer.stop();
            stopped.countDown();
        }));
        stopped.await();
    }

    // Test-only control paths: the only ways to put money in a wallet or subscribe someone
    // without paying. No request can reach them.

    /** Test only: sets a user's wallet balance (KES). */
    public void testOnlySetBalance(String userId, double balance) {
        store.setBalance(userId, balance);
    }

    /** Test only: gives a user a paid subscription to a package, from now for its duration. */
    public void testOnlySubscribe(String userId, String packageId) {
        store.grantSubscription(userId, packageId);
    }

    /**
     * Test only: PayPal confirms the package payments received from now on, and the package's
     * price goes to the payer's wallet, from which the app then buys the subscription.
     */
    public void testOnlyConfirmPaypal() {
        store.confirmPaypal = true;
    }

    /**
     * Test only: what the app has sent of a kind that no request reads back: "reports",
     * "analytics", "play-logs", "payments", "devices", "topics", "advert-impressions".
     */
    public JSONArray testOnlyRecords(String kind) {
        return store.copyOfRecords(kind);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
            Map<String, String> params = new HashMap<>();
            addParams(params, exchange.getRequestURI().getRawQuery());
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8).trim();
            if (body.startsWith("{")) {
                JSONObject json = new JSONObject(body);
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    params.putIfAbsent(key, json.optString(key));
                }
            } else {
                addParams(params, body);
            }
            // The app sends its signed-in user both as a header and as a parameter.
            String user = params.containsKey("user") ? params.get("user") : exchange.getRequestHeaders().getFirst("user");

            if (path.startsWith("/api/")) {
                JSONObject reply = store.api(method, path.substring(5), params, user);
                sendJson(exchange, reply == null ? 404 : 200, reply == null ? Store.fail("No such endpoint: " + path) : reply);
            } else if (path.equals("/analytics/events/custom") || path.equals("/analytics/events/custom/")) {
                sendJson(exchange, 200, store.analytics(params));
            } else if (path.startsWith("/gateway/pesapal/pay/")) {
                String page = store.pesapalPage(path.substring("/gateway/pesapal/pay/".length()));
                send(exchange, page == null ? 404 : 200, "text/html; charset=utf-8",
                        (page == null ? "<html><body>No such payment</body></html>" : page).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/gateway/")) {
                JSONObject reply = store.gateway(path.substring("/gateway/".length()), params);
                sendJson(exchange, reply == null ? 404 : 200, reply == null ? Store.fail("No such gateway") : reply);
            } else if (path.startsWith("/files/")) {
                byte[] audio = store.audio(path.substring("/files/".length()));
                send(exchange, audio == null ? 404 : 200, "audio/wav", audio == null ? new byte[0] : audio);
            } else if (path.startsWith("/images/")) {
                send(exchange, 200, "image/png", Media.png(path));
            } else if (path.startsWith("/pages/")) {
                String page = store.page(path.substring("/pages/".length()).replace("/", ""));
                send(exchange, page == null ? 404 : 200, "text/html; charset=utf-8",
                        (page == null ? "<html><body>Not found</body></html>" : page).getBytes(StandardCharsets.UTF_8));
            } else {
                sendJson(exchange, 404, Store.fail("No such path: " + path));
            }
        } catch (Exception e) {
            sendJson(exchange, 500, Store.fail("Server error: " + e));
        }
    }

    private static void addParams(Map<String, String> params, String encoded) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            // A repeated name keeps its first value.
            params.putIfAbsent(name, value);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void sendJson(HttpExchange exchange, int code, JSONObject reply) throws IOException {
        send(exchange, code, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

/** The API's data and rules. Every entry point is synchronized: one request at a time. */
final class Store {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    private final String root;
    private final JSONObject data;
    private final LocalDateTime started = LocalDateTime.now();
    private final Map<String, JSONObject> users, artists, albums, songs, playlists, events, packages, adverts, lists;
    private final Map<String, UserState> states = new HashMap<>();
    private final Map<String, Integer> plays = new HashMap<>(), eventViews = new HashMap<>();
    private final Map<String, Play> tracking = new HashMap<>();
    private final List<Play> playHistory = new ArrayList<>();
    private final Map<String, JSONObject> payments = new LinkedHashMap<>();
    volatile boolean confirmPaypal;
    private final Map<String, JSONArray> records = new HashMap<>();
    private int counter = 1000;

    Store(String root, JSONObject data) throws JSONException {
        this.root = root;
        this.data = data;
        users = index("users");
        artists = index("artists");
        albums = index("albums");
        songs = index("songs");
        playlists = index("playlists");
        events = index("events");
        packages = index("packages");
        adverts = index("adverts");
        lists = index("dynamic_lists");
    }

    private Map<String, JSONObject> index(String kind) throws JSONException {
        Map<String, JSONObject> map = new LinkedHashMap<>();
        JSONArray array = data.optJSONArray(kind);
        for (int i = 0; array != null && i < array.length(); i++) {
            map.put(array.getJSONObject(i).getString("id"), array.getJSONObject(i));
        }
        return map;
    }

    static final class UserState {
        final Set<String> songs = new LinkedHashSet<>(), albums = new LinkedHashSet<>(), artists = new LinkedHashSet<>(),
                playlists = new LinkedHashSet<>();
        final Set<String> purchases = new LinkedHashSet<>(), promosUsed = new HashSet<>();
        final Map<String, String> rsvps = new HashMap<>();
        final List<Subscription> subscriptions = new ArrayList<>();
        double balance;
    }

    static final class Subscription {
        String id, packageId;
        LocalDateTime starts, ends;
    }

    static final class Play {
        String id, songId, userId;
        LocalDateTime time;
    }

    private UserState state(String userId) {
        return states.computeIfAbsent(userId, k -> new UserState());
    }

    private String newId() {
        return String.valueOf(++counter);
    }

    // ---- replies

    static JSONObject ok(String message, Object data) {
        JSONObject reply = fail(message);
        try {
            reply.put("status", 1);
            if (data != null) reply.put("data", data);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return reply;
    }

    static JSONObject fail(String message) {
        JSONObject reply = new JSONObject();
        try {
            reply.put("status", 0);
            reply.put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return reply;
    }

    private static JSONObject pick(JSONObject source, String... keys) throws JSONException {
        JSONObject out = new JSONObject();
        for (String key : keys) {
            if (source.has(key) && !source.isNull(key)) out.put(key, source.get(key));
        }
        return out;
    }

    private static String blankToNull(String value) {
        return value == null || value.trim().isEmpty() ? null : value.trim();
    }

    private static int toInt(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static double toDouble(String value) {
        try {
            return value == null ? Double.NaN : Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private String withRoot(String value) {
        return value.replace("{root}", root);
    }

    // ---- entry points

    synchronized JSONObject api(String method, String path, Map<String, String> p, String actor) throws JSONException {
        List<String> s = new ArrayList<>();
        for (String part : path.split("/")) {
            if (!part.isEmpty()) s.add(part);
        }
        String a = s.size() > 0 ? s.get(0) : "", b = s.size() > 1 ? s.get(1) : null;
        String c = s.size() > 2 ? s.get(2) : null, d = s.size() > 3 ? s.get(3) : null;
        boolean get = method.equals("GET"), post = method.equals("POST"), delete = method.equals("DELETE");
        UserState me = actor != null && users.containsKey(actor) ? state(actor) : null;
        if (s.size() > 4) return null;

        switch (a) {
            case "config":
                return ok("Config", config());
            case "app-updates":
                return "check".equals(b) ? appUpdate(p) : null;
            case "dynamic-lists":
                if (b == null) return ok("Lists", dynamicLists(p));
                return "items".equals(c) ? listItems(b, p, me) : null;
            case "songs":
            case "albums":
            case "artists":
            case "playlists":
            case "events": {
                if (c != null) return null;
                List<JSONObject> list = list(a, b == null ? "" : b, p, me);
                return list == null ? null : ok("Found " + list.size(), out(a, page(list, p), me));
            }
            case "charts":
                if (!"songs".equals(b) || c == null || d != null) return null;
                List<JSONObject> chart = chart(c);
                return chart == null ? null : ok(c, out("songs", page(chart, p), me));
            case "song":
                return song(method, b, c, p, actor, me);
            case "album":
                return album(method, b, c, p, me);
            case "artist":
                return artist(method, b, c, p, me);
            case "playlist":
                return playlist(method, b, c, p, actor, me);
            case "user":
                if ("mobile-connect".equals(b)) return post ? connect(p) : null;
                return user(method, b, c, d, p);
            case "packages":
                return ok("Packages", out("packages", new ArrayList<>(packages.values()), null));
            case "promos":
                return "verify-code".equals(b) ? verifyPromo(p, actor) : null;
            case "payments":
                if (!"mpesa-instructions".equals(b)) return null;
                if (me == null) return fail("Sign in first");
                String paybill = configValue("mpesa_paybill_number", "");
                return ok("Instructions", new JSONObject()
                        .put("instructions", data.optString("mpesa_instructions").replace("{paybill}", paybill).replace("{refNo}", actor))
                        .put("refNo", actor));
            case "search":
                return search(p, me);
            case "event":
                return event(method, b, c, me);
            case "content-reports":
                return post ? report(p, actor) : null;
            case "adverts":
                if ("active".equals(b) && get) return activeAdvert();
                return "impressions".equals(b) && post ? advertImpression(p, actor) : null;
            case "messaging":
                return messaging(b, post, delete, p, actor);
            default:
                return null;
        }
    }

    // ---- lists

    private int pageLimit() {
        return Math.max(1, toInt(configValue("PAGE_LIMIT", "20"), 20));
    }

    /** No page = page 0; pages hold `limit` items ("all" = every item), else PAGE_LIMIT. */
    private static <T> List<T> page(List<T> all, Map<String, String> p, int defaultSize) {
        String limit = p.get("limit");
        int size = "all".equalsIgnoreCase(limit) ? Integer.MAX_VALUE : Math.max(1, toInt(limit, defaultSize));
        long from = (long) Math.max(0, toInt(p.get("page"), 0)) * size;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
    }

    private <T> List<T> page(List<T> all, Map<String, String> p) {
        return page(all, p, pageLimit());
    }

    private static List<JSONObject> sorted(Collection<JSONObject> items, Comparator<JSONObject> order) {
        List<JSONObject> list = new ArrayList<>(items);
        list.sort(order);
        return list;
    }

    private static Comparator<JSONObject> byText(String key) {
        return Comparator.comparing((JSONObject o) -> o.optString(key));
    }

    /** Lists of one kind: songs, albums, artists, playlists or events; null for an unknown list. */
    private List<JSONObject> list(String kind, String which, Map<String, String> p, UserState me) {
        switch (kind + "/" + which) {
            case "songs/": {
                List<JSONObject> list = sorted(songs.values(), byText("release_date").reversed());
                String artist = blankToNull(p.get("artist")), album = blankToNull(p.get("album"));
                list.removeIf(song -> (artist != null && !artist.equals(song.optString("artist_id")))
                        || (album != null && !album.equals(song.optString("album_id"))));
                return list;
            }
            case "songs/latest":
                return sorted(songs.values(), byText("release_date").reversed());
            case "songs/popular":
                return sorted(songs.values(), Comparator.comparingLong(this::songPlays).reversed());
            case "songs/top":
                return sorted(songs.values(), Comparator.comparingLong(this::songLikes).reversed());
            case "songs/discover":
                return notIn(songs.values(), me == null ? null : me.songs);
            case "albums/":
            case "albums/latest":
                return sorted(albums.values(), byText("release_date").reversed());
            case "albums/popular":
                return sorted(albums.values(), Comparator.comparingLong((JSONObject o) -> sum(o, "album_id", this::songPlays)).reversed());
            case "albums/top":
                return sorted(albums.values(), Comparator.comparingLong((JSONObject o) -> sum(o, "album_id", this::songLikes)).reversed());
            case "albums/discover":
                return notIn(albums.values(), me == null ? null : me.albums);
            case "artists/":
                return new ArrayList<>(artists.values());
            case "artists/latest":
                return sorted(artists.values(), Comparator.comparing(this::latestRelease).reversed());
            case "artists/popular":
                return sorted(artists.values(), Comparator.comparingLong((JSONObject o) -> sum(o, "artist_id", this::songPlays)).reversed());
            case "artists/featured":
                return flagged(artists.values(), "featured");
            case "artists/discover":
                return notIn(artists.values(), me == null ? null : me.artists);
            case "playlists/":
            case "playlists/discover":
                return publicPlaylists(false);
            case "playlists/latest":
                return sorted(publicPlaylists(false), byText("date_created").reversed());
            case "playlists/popular":
                return sorted(publicPlaylists(false), Comparator.comparingLong((JSONObject o) -> o.optLong("total_fans")).reversed());
            case "playlists/featured":
                return flagged(publicPlaylists(false), "featured");
            case "playlists/moods":
                return publicPlaylists(true);
            case "events/upcoming": {
                List<JSONObject> list = sorted(events.values(), Comparator.comparing(this::eventStart));
                list.removeIf(e -> !eventEnd(e).isAfter(LocalDateTime.now()));
                // Paged by cursor: the events after the one named by "event".
                String after = blankToNull(p.get("event"));
                for (int i = 0; after != null && i < list.size(); i++) {
                    if (list.get(i).optString("id").equals(after)) return new ArrayList<>(list.subList(i + 1, list.size()));
                }
                return list;
            }
            case "events/featured": {
                List<JSONObject> list = list("events", "upcoming", new HashMap<>(), me);
                list.removeIf(e -> e.optInt("featured") != 1);
                return list;
            }
            case "events/past": {
                List<JSONObject> list = sorted(events.values(), Comparator.comparing(this::eventStart).reversed());
                list.removeIf(e -> eventEnd(e).isAfter(LocalDateTime.now()));
                return list;
            }
            default:
                return null;
        }
    }

    private static List<JSONObject> notIn(Collection<JSONObject> items, Set<String> ids) {
        List<JSONObject> list = new ArrayList<>(items);
        if (ids != null) list.removeIf(o -> ids.contains(o.optString("id")));
        return list;
    }

    private static List<JSONObject> flagged(Collection<JSONObject> items, String flag) {
        List<JSONObject> list = new ArrayList<>(items);
        list.removeIf(o -> !o.optBoolean(flag));
        return list;
    }

    private List<JSONObject> publicPlaylists(boolean moods) {
        List<JSONObject> list = new ArrayList<>(playlists.values());
        list.removeIf(o -> o.has("owner_id") || o.optBoolean("mood") != moods);
        return list;
    }

    private long sum(JSONObject owner, String songKey, java.util.function.ToLongFunction<JSONObject> value) {
        long total = 0;
        for (JSONObject song : songs.values()) {
            if (song.optString(songKey).equals(owner.optString("id"))) total += value.applyAsLong(song);
        }
        return total;
    }

    private String latestRelease(JSONObject artist) {
        String latest = "";
        for (JSONObject album : albums.values()) {
            String date = album.optString("release_date");
            if (album.optString("artist_id").equals(artist.optString("id")) && date.compareTo(latest) > 0) latest = date;
        }
        return latest;
    }

    private long songPlays(JSONObject song) {
        return song.optLong("total_plays") + plays.getOrDefault(song.optString("id"), 0);
    }

    private long songFavorites(JSONObject song) {
        long count = song.optLong("total_favorites");
        for (UserState state : states.values()) {
            if (state.songs.contains(song.optString("id"))) count++;
        }
        return count;
    }

    private long songLikes(JSONObject song) {
        return song.optLong("total_likes") + songFavorites(song);
    }

    /** Charts: "top" by likes, "top-alltime" by plays, the others by the plays of their period. */
    private List<JSONObject> chart(String which) {
        if (which.equals("top")) return list("songs", "top", new HashMap<>(), null);
        if (which.equals("top-alltime")) return list("songs", "popular", new HashMap<>(), null);
        Map<String, Integer> days = new HashMap<>();
        days.put("top-daily", 1);
        days.put("top-weekly", 7);
        days.put("top-monthly", 30);
        if (!days.containsKey(which)) return null;
        JSONObject seed = data.optJSONObject("charts") == null ? new JSONObject()
                : data.optJSONObject("charts").optJSONObject(which.substring(4));
        LocalDateTime since = LocalDateTime.now().minusDays(days.get(which));
        Map<String, Long> counts = new HashMap<>();
        for (JSONObject song : songs.values()) {
            long count = seed == null ? 0 : seed.optLong(song.optString("id"));
            for (Play play : playHistory) {
                if (play.songId.equals(song.optString("id")) && play.time.isAfter(since)) count++;
            }
            if (count > 0) counts.put(song.optString("id"), count);
        }
        List<JSONObject> list = new ArrayList<>(songs.values());
        list.removeIf(song -> !counts.containsKey(song.optString("id")));
        list.sort(Comparator.comparingLong((JSONObject song) -> counts.get(song.optString("id"))).reversed());
        return list;
    }

    // ---- output shapes

    private JSONArray out(String kind, List<JSONObject> items, UserState me) throws JSONException {
        JSONArray array = new JSONArray();
        for (JSONObject item : items) {
            switch (kind) {
                case "songs": array.put(songOut(item)); break;
                case "albums": array.put(albumOut(item)); break;
                case "artists": array.put(artistOut(item)); break;
                case "playlists": array.put(playlistOut(item)); break;
                case "events": array.put(eventOut(item, me)); break;
                default: array.put(pick(item, "id", "name", "description", "duration", "price_local", "price_international"));
            }
        }
        return array;
    }

    private JSONObject songOut(JSONObject song) throws JSONException {
        JSONObject out = pick(song, "id", "title", "artist_id", "album_id", "lyrics", "img_art", "duration",
                "track_no", "price", "release_date", "total_views", "total_comments");
        JSONObject artist = artists.get(song.optString("artist_id")), album = albums.get(song.optString("album_id"));
        if (artist != null) out.put("artist_name", artist.optString("stage_name"));
        if (album != null) out.put("album_name", album.optString("name")).put("album_art", album.optString("picture"));
        out.put("filename", "song-" + song.optString("id") + ".wav");
        out.put("total_plays", songPlays(song));
        out.put("total_likes", songLikes(song));
        out.put("total_favorites", songFavorites(song));
        return out;
    }

    private JSONObject albumOut(JSONObject album) throws JSONException {
        JSONObject out = pick(album, "id", "name", "picture", "artist_id", "release_date");
        JSONObject artist = artists.get(album.optString("artist_id"));
        if (artist != null) out.put("artist_name", artist.optString("stage_name"));
        return out.put("total_songs", sum(album, "album_id", song -> 1));
    }

    private JSONObject artistOut(JSONObject artist) throws JSONException {
        JSONObject out = pick(artist, "id", "stage_name", "band_name", "genre", "picture");
        long albumCount = 0, followers = artist.optLong("total_followers");
        for (JSONObject album : albums.values()) {
            if (album.optString("artist_id").equals(artist.optString("id"))) albumCount++;
        }
        for (UserState state : states.values()) {
            if (state.artists.contains(artist.optString("id"))) followers++;
        }
        return out.put("total_songs", sum(artist, "artist_id", song -> 1)).put("total_albums", albumCount)
                .put("total_followers", followers);
    }

    private JSONObject playlistOut(JSONObject playlist) throws JSONException {
        JSONObject out = pick(playlist, "id", "name", "picture", "level", "type", "owner_id", "owner_name",
                "owner_picture");
        long fans = playlist.optLong("total_fans");
        for (UserState state : states.values()) {
            if (state.playlists.contains(playlist.optString("id"))) fans++;
        }
        return out.put("total_fans", fans).put("total_songs", playlist.optJSONArray("songs") == null ? 0 : playlist.optJSONArray("songs").length());
    }

    private LocalDateTime eventStart(JSONObject event) {
        return started.toLocalDate().atTime(19, 0).plusDays(event.optInt("starts_in_days"));
    }

    private LocalDateTime eventEnd(JSONObject event) {
        return eventStart(event).plusHours(event.optInt("hours", 4));
    }

    private JSONObject eventOut(JSONObject event, UserState me) throws JSONException {
        String id = event.optString("id");
        JSONObject out = pick(event, "id", "title", "short_description", "description", "type", "image_thumb",
                "image_full", "amount");
        out.put("start_date", TIME.format(eventStart(event))).put("end_date", TIME.format(eventEnd(event)));
        out.put("featured", event.optInt("featured"));
        out.put("total_views", event.optLong("total_views") + eventViews.getOrDefault(id, 0));
        long attendees = event.optLong("total_attendees");
        for (UserState state : states.values()) {
            if ("attending".equals(state.rsvps.get(id))) attendees++;
        }
        out.put("total_attendees", attendees);
        out.put("attending", me != null && "attending".equals(me.rsvps.get(id)) ? "yes" : "no");
        JSONArray artistIds = event.optJSONArray("artist_ids"), eventArtists = new JSONArray();
        for (int i = 0; artistIds != null && i < artistIds.length(); i++) {
            JSONObject artist = artists.get(artistIds.optString(i));
            if (artist != null) eventArtists.put(artistOut(artist));
        }
        return out.put("artists", eventArtists).put("total_artists", eventArtists.length());
    }

    private JSONObject userOut(String userId) throws JSONException {
        JSONObject user = users.get(userId);
        UserState state = state(userId);
        Subscription active = activeSubscription(state);
        JSONObject out = pick(user, "id", "fullnames", "phone_no", "email", "picture", "source", "date_created");
        out.put("phone_verified", user.optString("phone_no").isEmpty() ? 0 : 1);
        out.put("balance", state.balance);
        out.put("has_paid", active != null ? 1 : 0);
        if (active != null) out.put("next_payment_date", TIME.format(active.ends));
        return out;
    }

    private JSONObject subscriptionOut(Subscription subscription) throws JSONException {
        return new JSONObject()
                .put("subscription", new JSONObject().put("id", subscription.id)
                        .put("date_starts", TIME.format(subscription.starts)).put("date_ends", TIME.format(subscription.ends)))
                .put("package", out("packages", java.util.Collections.singletonList(packages.get(subscription.packageId)), null).get(0));
    }

    // ---- config, updates, dynamic lists

    private String configValue(String key, String fallback) {
        JSONArray rows = data.optJSONArray("config");
        for (int i = 0; rows != null && i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            if (row.optString("key").equals(key)) return withRoot(row.optString("value"));
        }
        return fallback;
    }

    private JSONArray config() throws JSONException {
        JSONArray out = new JSONArray(), rows = data.optJSONArray("config");
        for (int i = 0; rows != null && i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            out.put(new JSONObject().put("id", String.valueOf(i + 1)).put("key", row.getString("key"))
                    .put("value", withRoot(row.getString("value"))).put("comments", row.optString("comments")));
        }
        // The discover tiles show how much of each kind there is.
        String[][] counts = {{"DISCOVER_SONGS", "" + songs.size()}, {"DISCOVER_ALBUMS", "" + albums.size()},
                {"DISCOVER_ARTISTS", "" + artists.size()}, {"DISCOVER_PLAYLISTS", "" + publicPlaylists(false).size()},
                {"DISCOVER_EVENTS", "" + list("events", "upcoming", new HashMap<>(), null).size()}};
        for (String[] count : counts) {
            out.put(new JSONObject().put("id", String.valueOf(out.length() + 1)).put("key", count[0])
                    .put("value", count[1]).put("comments", "count of the catalogue"));
        }
        return out;
    }

    private JSONObject appUpdate(Map<String, String> p) throws JSONException {
        String current = blankToNull(p.get("AppVersion"));
        if (current == null) return fail("Missing AppVersion");
        JSONObject latest = data.optJSONObject("app_version");
        if (latest == null || compareVersions(latest.optString("version"), current) <= 0) return ok("Up to date", null);
        return ok("Update available", pick(latest, "version", "type", "comments"));
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = toInt(i < x.length ? x[i] : "0", 0) - toInt(i < y.length ? y[i] : "0", 0);
            if (diff != 0) return diff;
        }
        return 0;
    }

    private JSONArray dynamicLists(Map<String, String> p) throws JSONException {
        String section = blankToNull(p.get("section"));
        JSONArray out = new JSONArray();
        for (JSONObject list : lists.values()) {
            if (section == null || section.equalsIgnoreCase(list.optString("section"))) {
                out.put(pick(list, "id", "name", "tracking_id", "content_type"));
            }
        }
        return out;
    }

    /** A list's items are the list its tracking id names, e.g. song_popular or playlist_featured. */
    private JSONObject listItems(String id, Map<String, String> p, UserState me) throws JSONException {
        JSONObject list = lists.get(id);
        if (list == null) return fail("No such list");
        String type = list.optString("content_type").toLowerCase(Locale.ROOT);
        String which = list.optString("tracking_id").toLowerCase(Locale.ROOT).replaceFirst("^" + type + "_", "")
                .replace("new_releases", "latest").replace("new", "latest").replace("recommendations", "discover");
        String kind = type + "s";
        List<JSONObject> items = list(kind, which, new HashMap<>(), me);
        if (items == null) return fail("List " + list.optString("tracking_id") + " has no items");
        return ok(list.optString("name"), new JSONObject().put("content_type", type)
                .put("items", out(kind, page(items, p, 10), me)));
    }

    // ---- songs, albums, artists, playlists

    private JSONObject song(String method, String id, String action, Map<String, String> p, String actor, UserState me)
            throws JSONException {
        JSONObject song = id == null ? null : songs.get(id);
        if (action == null) {
            if (!method.equals("GET")) return null;
            return song == null ? fail("No such song") : ok("Song", songOut(song));
        }
        if (!action.equals("favorite") && !method.equals("POST")) return null;
        if (song == null) return fail("No such song");
        switch (action) {
            case "play": {
                // Billing: a song marked subscribers_only streams only during a subscription.
                if (song.optBoolean("subscribers_only") && (me == null || activeSubscription(me) == null)) {
                    return fail("Subscribe to play this song")
                            .put("error", new JSONObject().put("code", "subscription_required"));
                }
                Play play = new Play();
                play.id = newId();
                play.songId = id;
                play.userId = me == null ? null : actor;
                play.time = LocalDateTime.now();
                String trackingId = "trk-" + play.id;
                tracking.put(trackingId, play);
                playHistory.add(play);
                plays.merge(id, 1, Integer::sum);
                return ok("Enjoy", new JSONObject().put("tracking_id", trackingId)
                        .put("stream_link", root + "files/song-" + id + ".wav"));
            }
            case "play-logs": {
                String event = p.get("event"), trackingId = p.get("tracking_id");
                if (event == null || trackingId == null) return fail("Missing event or tracking_id");
                if (!tracking.containsKey(trackingId) || !tracking.get(trackingId).songId.equals(id)) return fail("Unknown tracking_id");
                record("play-logs", new JSONObject().put("song_id", id).put("event", event).put("tracking_id", trackingId)
                        .put("position", p.get("position")).put("duration", p.get("duration")).put("user", actor));
                return ok("Logged", null);
            }
            case "downloaded": {
                JSONObject reply = ok(null, null);
                return reply.put("downloaded", me != null && me.purchases.contains(id) ? 1 : 0)
                        .put("message", me != null && me.purchases.contains(id) ? "Bought" : "Not bought");
            }
            case "download":
                return download(song, p, actor, me);
            case "favorite":
                if (me == null) return fail("Sign in first");
                return toggle(me.songs, id, method, "song");
            default:
                return null;
        }
    }

    private JSONObject toggle(Set<String> set, String id, String method, String what) {
        if (method.equals("POST")) {
            set.add(id);
            return ok("Added the " + what + " to your library", null);
        }
        if (!method.equals("DELETE")) return fail("Unsupported method");
        return set.remove(id) ? ok("Removed the " + what + " from your library", null) : fail("The " + what + " is not in your library");
    }

    /** A song is bought from the wallet, at its price less a valid promo code's discount. */
    private JSONObject download(JSONObject song, Map<String, String> p, String actor, UserState me) throws JSONException {
        if (me == null) return fail("Sign in first");
        String id = song.optString("id");
        if (!me.purchases.contains(id)) {
            String code = blankToNull(p.get("promo_code"));
            JSONObject promo = code == null ? null : promo(code, "download", "SONG", id, me);
            if (code != null && promo == null) return fail("Invalid promo code");
            double price = discounted(song.optDouble("price", 0), promo);
            if (me.balance < price) {
                return fail(String.format(Locale.US, "Insufficient balance: this song costs KES %.0f. Top up your wallet to download it.", price));
            }
            me.balance -= price;
            me.purchases.add(id);
            if (promo != null) me.promosUsed.add(promo.optString("code"));
        }
        return ok("Download ready", new JSONObject().put("download_link", root + "files/song-" + id + ".wav"));
    }

    private static double discounted(double price, JSONObject promo) {
        return promo == null ? price : price * (100 - promo.optDouble("percent_off", 0)) / 100;
    }

    private JSONObject album(String method, String id, String action, Map<String, String> p, UserState me) throws JSONException {
        JSONObject album = id == null ? null : albums.get(id);
        if (action != null && action.equals("followers")) {
            if (album == null) return fail("No such album");
            return me == null ? fail("Sign in first") : toggle(me.albums, id, method, "album");
        }
        if (!method.equals("GET")) return null;
        if (album == null) return fail("No such album");
        if (action == null) return ok("Album", albumOut(album));
        if (action.equals("songs")) {
            List<JSONObject> list = list("songs", "", java.util.Collections.singletonMap("album", id), me);
            list.sort(Comparator.comparingInt((JSONObject song) -> song.optInt("track_no")));
            return ok("Songs", out("songs", page(list, p), me));
        }
        if (!action.equals("related")) return null;
        // Related: the same artist's other albums first, then albums by artists of the same genre.
        String genre = artists.containsKey(album.optString("artist_id")) ? artists.get(album.optString("artist_id")).optString("genre") : "";
        List<JSONObject> related = new ArrayList<>();
        for (int pass = 0; pass < 2; pass++) {
            for (JSONObject other : albums.values()) {
                JSONObject artist = artists.get(other.optString("artist_id"));
                boolean sameArtist = other.optString("artist_id").equals(album.optString("artist_id"));
                boolean sameGenre = artist != null && artist.optString("genre").equalsIgnoreCase(genre);
                if (other != album && (pass == 0 ? sameArtist : !sameArtist && sameGenre)) related.add(other);
            }
        }
        return ok("Related", out("albums", page(related, p), me));
    }

    private JSONObject artist(String method, String id, String action, Map<String, String> p, UserState me) throws JSONException {
        JSONObject artist = id == null ? null : artists.get(id);
        if (action != null && action.equals("followers")) {
            if (artist == null) return fail("No such artist");
            return me == null ? fail("Sign in first") : toggle(me.artists, id, method, "artist");
        }
        if (!method.equals("GET")) return null;
        if (artist == null) return fail("No such artist");
        if (action == null) return ok("Artist", artistOut(artist));
        if (action.equals("albums")) {
            List<JSONObject> list = list("albums", "latest", p, me);
            list.removeIf(album -> !album.optString("artist_id").equals(id));
            return ok("Albums", out("albums", page(list, p), me));
        }
        if (!action.equals("related")) return null;
        List<JSONObject> related = new ArrayList<>();
        for (JSONObject other : artists.values()) {
            if (other != artist && other.optString("genre").equalsIgnoreCase(artist.optString("genre"))) related.add(other);
        }
        return ok("Related", out("artists", page(related, p), me));
    }

    private JSONObject playlist(String method, String id, String action, Map<String, String> p, String actor, UserState me)
            throws JSONException {
        boolean signedIn = actor != null && users.containsKey(actor);
        if (id == null) {
            if (!method.equals("POST")) return null;
            String name = blankToNull(p.get("name"));
            if (name == null) return fail("Missing name");
            if (!signedIn) return fail("Sign in first");
            JSONObject user = users.get(actor);
            JSONObject playlist = new JSONObject().put("id", newId()).put("name", name).put("picture", "playlist.png")
                    .put("type", "user").put("owner_id", actor)
                    .put("owner_name", user.optString("fullnames").isEmpty() ? user.optString("phone_no") : user.optString("fullnames"))
                    .put("owner_picture", user.optString("picture")).put("songs", new JSONArray())
                    .put("date_created", TIME.format(LocalDateTime.now()));
            playlists.put(playlist.getString("id"), playlist);
            return ok("Playlist created", playlistOut(playlist));
        }
        JSONObject playlist = playlists.get(id);
        if (playlist == null) return fail("No such playlist");
        boolean owner = signedIn && actor.equals(playlist.optString("owner_id"));
        if ("followers".equals(action)) return me == null ? fail("Sign in first") : toggle(me.playlists, id, method, "playlist");
        if (action == null) {
            if (method.equals("GET")) return ok("Playlist", playlistOut(playlist));
            if (!method.equals("DELETE")) return null;
            if (!owner) return fail("Only the owner may delete this playlist");
            playlists.remove(id);
            return ok("Playlist deleted", null);
        }
        if (!action.equals("songs")) return null;
        JSONArray ids = playlist.optJSONArray("songs") == null ? new JSONArray() : playlist.optJSONArray("songs");
        if (method.equals("GET")) {
            List<JSONObject> list = new ArrayList<>();
            for (int i = 0; i < ids.length(); i++) {
                if (songs.containsKey(ids.optString(i))) list.add(songs.get(ids.optString(i)));
            }
            return ok("Songs", out("songs", page(list, p, Integer.MAX_VALUE), null));
        }
        // PUT adds the songs "1,2," names, POST removes them.
        if (!method.equals("PUT") && !method.equals("POST")) return null;
        if (!owner) return fail("Only the owner may change this playlist");
        String given = blankToNull(p.get("songs"));
        if (given == null) return fail("Missing songs");
        Set<String> current = new LinkedHashSet<>();
        for (int i = 0; i < ids.length(); i++) current.add(ids.optString(i));
        for (String songId : given.split(",")) {
            if (songId.trim().isEmpty()) continue;
            if (!songs.containsKey(songId.trim())) return fail("No such song: " + songId.trim());
            if (method.equals("PUT")) current.add(songId.trim()); else current.remove(songId.trim());
        }
        playlist.put("songs", new JSONArray(current));
        return ok(method.equals("PUT") ? "Added to " + playlist.optString("name") : "Removed from " + playlist.optString("name"), null);
    }

    // ---- users, subscriptions, promos

    /** Signs in by phone: finds the user by (source, source_id) or by phone, else creates one. */
    private JSONObject connect(Map<String, String> p) throws JSONException {
        String phone = blankToNull(p.get("phone")), sourceId = blankToNull(p.get("source_id")), source = blankToNull(p.get("source"));
        if (phone == null || sourceId == null) return fail("Missing phone or source_id");
        for (JSONObject user : users.values()) {
            boolean sameSource = sourceId.equals(user.optString("source_id")) && String.valueOf(source).equals(user.optString("source"));
            if (sameSource || phone.equals(user.optString("phone_no"))) {
                user.put("source_id", sourceId).put("source", source);
                return ok("Welcome back", userOut(user.getString("id")));
            }
        }
        JSONObject user = new JSONObject().put("id", newId()).put("fullnames", "").put("phone_no", phone)
                .put("source", source).put("source_id", sourceId).put("joined_through", p.get("joined_through"))
                .put("date_created", DAY.format(LocalDate.now()));
        users.put(user.getString("id"), user);
        return ok("Welcome", userOut(user.getString("id")));
    }

    private JSONObject user(String method, String userId, String what, String which, Map<String, String> p) throws JSONException {
        if (userId == null || !users.containsKey(userId)) return fail("No such user");
        UserState state = state(userId);
        if (what == null) {
            if (method.equals("GET")) return ok("User", userOut(userId));
            if (!method.equals("POST")) return null;
            int changed = 0;
            for (String key : new String[]{"fullnames", "email", "picture", "phone_no"}) {
                if (p.containsKey(key)) {
                    users.get(userId).put(key, p.get(key));
                    changed++;
                }
            }
            return changed == 0 ? fail("Nothing to update") : ok("Profile updated", null);
        }
        if (what.equals("subscriptions")) return subscriptions(method, userId, which, p, state);
        if (which != null || !method.equals("GET")) return null;
        JSONArray out = new JSONArray();
        switch (what) {
            case "favorite-songs":
            case "downloads":
            case "recent-plays": {
                List<String> ids = new ArrayList<>(what.equals("favorite-songs") ? state.songs
                        : what.equals("downloads") ? state.purchases : recentPlays(userId));
                if (!what.equals("recent-plays")) java.util.Collections.reverse(ids);
                for (String id : page(ids, p)) {
                    if (songs.containsKey(id)) out.put(new JSONObject().put("id", what + "-" + userId + "-" + id).put("song", songOut(songs.get(id))));
                }
                return ok("Songs", out);
            }
            case "favorite-albums":
            case "favorite-artists": {
                boolean albumsWanted = what.equals("favorite-albums");
                List<String> ids = new ArrayList<>(albumsWanted ? state.albums : state.artists);
                java.util.Collections.reverse(ids);
                for (String id : page(ids, p)) {
                    JSONObject item = albumsWanted ? albums.get(id) : artists.get(id);
                    if (item != null) out.put(new JSONObject().put("id", what + "-" + userId + "-" + id)
                            .put(albumsWanted ? "album" : "artist", albumsWanted ? albumOut(item) : artistOut(item)));
                }
                return ok(albumsWanted ? "Albums" : "Artists", out);
            }
            case "playlists": {
                List<JSONObject> own = new ArrayList<>(playlists.values());
                own.removeIf(playlist -> !userId.equals(playlist.optString("owner_id")));
                java.util.Collections.reverse(own);
                return ok("Playlists", out("playlists", page(own, p), null));
            }
            case "favorites-info":
                return ok("Favorites", new JSONObject().put("songs", new JSONArray(state.songs))
                        .put("albums", new JSONArray(state.albums)).put("artists", new JSONArray(state.artists)));
            default:
                return null;
        }
    }

    private List<String> recentPlays(String userId) {
        Set<String> ids = new LinkedHashSet<>();
        for (int i = playHistory.size() - 1; i >= 0; i--) {
            if (userId.equals(playHistory.get(i).userId)) ids.add(playHistory.get(i).songId);
        }
        return new ArrayList<>(ids);
    }

    private Subscription activeSubscription(UserState state) {
        for (Subscription subscription : state.subscriptions) {
            if (subscription.ends.isAfter(LocalDateTime.now())) return subscription;
        }
        return null;
    }

    private JSONObject subscriptions(String method, String userId, String which, Map<String, String> p, UserState state)
            throws JSONException {
        Subscription active = activeSubscription(state);
        if ("current".equals(which) && method.equals("GET")) {
            return active == null ? fail("No active subscription") : ok("Subscribed", subscriptionOut(active));
        }
        if ("has-paid".equals(which) && method.equals("GET")) {
            JSONObject reply = ok(active == null ? "Not subscribed" : "Subscribed", active == null ? null : subscriptionOut(active));
            return reply.put("has_subscription", active == null ? 0 : 1);
        }
        if (which != null || !method.equals("POST")) return null;
        // A subscription is paid from the wallet, less a valid promo code's discount.
        String packageId = blankToNull(p.get("package"));
        if (packageId == null) return fail("Missing package");
        JSONObject pack = packages.get(packageId);
        if (pack == null) return fail("No such package");
        if (active != null) return fail("You already have a subscription until " + TIME.format(active.ends));
        String code = blankToNull(p.get("promo_code"));
        JSONObject promo = code == null ? null : promo(code, "subscription", "PACKAGE", packageId, state);
        if (code != null && promo == null) return fail("Invalid promo code");
        double price = discounted(pack.optDouble("price_local", 0), promo);
        if (state.balance < price) {
            return fail(String.format(Locale.US, "Insufficient balance: %s costs KES %.0f. Top up your wallet first.", pack.optString("name"), price));
        }
        state.balance -= price;
        if (promo != null) state.promosUsed.add(promo.optString("code"));
        Subscription subscription = addSubscription(state, pack);
        return ok("Subscribed to " + pack.optString("name") + " until " + TIME.format(subscription.ends), null);
    }

    private Subscription addSubscription(UserState state, JSONObject pack) {
        Subscription subscription = new Subscription();
        subscription.id = newId();
        subscription.packageId = pack.optString("id");
        subscription.starts = LocalDateTime.now();
        subscription.ends = subscription.starts.plusDays(toInt(pack.optString("duration"), 30));
        state.subscriptions.add(0, subscription);
        return subscription;
    }

    /** The promo code that fits the action and item, unexpired and unused by this user, or null. */
    private JSONObject promo(String code, String action, String contentType, String contentId, UserState state) {
        JSONArray promos = data.optJSONArray("promo_codes");
        for (int i = 0; promos != null && i < promos.length(); i++) {
            JSONObject promo = promos.optJSONObject(i);
            String type = promo.optString("content_type"), id = promo.optString("content_id");
            if (promo.optString("code").equalsIgnoreCase(code) && promo.optString("action").equalsIgnoreCase(action)
                    && (type.isEmpty() || type.equalsIgnoreCase(contentType)) && (id.isEmpty() || id.equals(contentId))
                    && promo.optString("expires").compareTo(DAY.format(LocalDate.now())) >= 0
                    && (state == null || !state.promosUsed.contains(promo.optString("code")))) {
                return promo;
            }
        }
        return null;
    }

    private JSONObject verifyPromo(Map<String, String> p, String actor) throws JSONException {
        String code = blankToNull(p.get("code")), action = blankToNull(p.get("action"));
        if (code == null || action == null) return fail("Missing code or action");
        UserState state = actor != null && users.containsKey(actor) ? state(actor) : null;
        JSONObject promo = promo(code, action, String.valueOf(p.get("content_type")), String.valueOf(p.get("content_id")), state);
        if (promo == null) return fail("Invalid promo code");
        return ok("Promo code accepted: " + promo.optString("offer"), new JSONObject().put("id", promo.optString("id"))
                .put("offer", promo.optString("offer")).put("offer_value", promo.optString("percent_off"))
                .put("expires", promo.optString("expires")));
    }

    // ---- search, events, reports, adverts, messaging, analytics

    private JSONObject search(Map<String, String> p, UserState me) throws JSONException {
        String query = blankToNull(p.get("query"));
        if (query == null) return fail("Missing query");
        String q = query.toLowerCase(Locale.ROOT);
        String[][] kinds = {{"songs", "title", "artist_id"}, {"albums", "name", "artist_id"}, {"artists", "stage_name", "band_name"},
                {"playlists", "name", null}, {"events", "title", "short_description"}};
        JSONObject result = new JSONObject();
        for (String[] kind : kinds) {
            List<JSONObject> found = list(kind[0], "", new HashMap<>(), me);
            if (kind[0].equals("playlists")) found = publicPlaylists(false);
            if (kind[0].equals("events")) found = list("events", "upcoming", new HashMap<>(), me);
            found.removeIf(item -> {
                String text = item.optString(kind[1]);
                if (kind[2] != null) {
                    JSONObject artist = artists.get(item.optString(kind[2]));
                    text += " " + (artist != null ? artist.optString("stage_name") : item.optString(kind[2]));
                }
                return !text.toLowerCase(Locale.ROOT).contains(q);
            });
            result.put(kind[0], out(kind[0], page(found, p), me));
        }
        return ok("Results for " + query, result);
    }

    private JSONObject event(String method, String id, String action, UserState me) throws JSONException {
        JSONObject event = id == null ? null : events.get(id);
        if (action == null && method.equals("GET")) return event == null ? fail("No such event") : ok("Event", eventOut(event, me));
        if (action == null || !method.equals("POST")) return null;
        if (event == null) return fail("No such event");
        if (action.equals("view")) {
            eventViews.merge(id, 1, Integer::sum);
            return ok("Viewed", null);
        }
        if (!java.util.Arrays.asList("attending", "maybe", "decline", "interested").contains(action)) return null;
        if (me == null) return fail("Sign in first");
        me.rsvps.put(id, action);
        return ok("Your answer for " + event.optString("title") + ": " + action, null);
    }

    private JSONObject report(Map<String, String> p, String actor) throws JSONException {
        String type = String.valueOf(p.get("item_type")), id = String.valueOf(p.get("item_id"));
        Map<String, Map<String, JSONObject>> kinds = new HashMap<>();
        kinds.put("song", songs);
        kinds.put("album", albums);
        kinds.put("artist", artists);
        kinds.put("playlist", playlists);
        if (!kinds.containsKey(type) || !kinds.get(type).containsKey(id)) return fail("No such " + type);
        record("reports", new JSONObject().put("item_type", type).put("item_id", id)
                .put("comments", p.get("comments")).put("user", actor));
        return ok("Thank you, we will look into it", null);
    }

    private JSONObject activeAdvert() throws JSONException {
        // The active advert shown least so far, so that adverts take turns.
        JSONObject best = null;
        int bestViews = Integer.MAX_VALUE;
        for (JSONObject advert : adverts.values()) {
            int views = impressions(advert.optString("id"), "view");
            if (advert.optBoolean("active") && views < bestViews) {
                best = advert;
                bestViews = views;
            }
        }
        if (best == null) return fail("No active advert");
        return ok("Advert", pick(best, "id", "title", "type").put("mobile_landscape", withRoot(best.optString("mobile_landscape"))));
    }

    private int impressions(String advertId, String action) {
        JSONArray all = records("advert-impressions");
        int count = 0;
        for (int i = 0; i < all.length(); i++) {
            JSONObject one = all.optJSONObject(i);
            if (one.optString("id").equals(advertId) && one.optString("action").equals(action)) count++;
        }
        return count;
    }

    private JSONObject advertImpression(Map<String, String> p, String actor) throws JSONException {
        String id = String.valueOf(p.get("id")), action = String.valueOf(p.get("action"));
        if (!adverts.containsKey(id)) return fail("No such advert");
        if (!action.equals("view") && !action.equals("click")) return fail("Unknown action");
        record("advert-impressions", new JSONObject().put("id", id).put("action", action).put("user", actor)
                .put("source", p.get("source")));
        return ok("Recorded", null);
    }

    private JSONObject messaging(String what, boolean post, boolean delete, Map<String, String> p, String actor) throws JSONException {
        String kind = "device".equals(what) ? "devices" : "subscribe".equals(what) || "un-subscribe".equals(what) ? "topics" : null;
        if (kind == null || (what.equals("subscribe") && !post) || (what.equals("un-subscribe") && !delete) || !(post || delete)) return null;
        String value = blankToNull(p.get(kind.equals("devices") ? "token" : "topic"));
        if (value == null) return fail(kind.equals("devices") ? "Missing token" : "Missing topic");
        JSONArray list = records(kind);
        for (int i = 0; i < list.length(); i++) {
            JSONObject one = list.optJSONObject(i);
            if (one.optString("value").equals(value) && one.optString("user").equals(String.valueOf(actor))) {
                if (post) return ok("Already registered", null);
                list.remove(i);
                return ok("Removed", null);
            }
        }
        if (delete) return fail("Not registered");
        record(kind, new JSONObject().put("value", value).put("user", String.valueOf(actor)));
        return ok("Registered", null);
    }

    synchronized JSONObject analytics(Map<String, String> p) throws JSONException {
        String name = blankToNull(p.get("event_name"));
        if (name == null) return fail("Missing event_name");
        JSONObject params = new JSONObject();
        if (p.get("params") != null) {
            try {
                params = new JSONObject(p.get("params"));
            } catch (JSONException e) {
                return fail("params is not a JSON object");
            }
        }
        record("analytics", new JSONObject().put("event_name", name).put("params", params).put("user", p.get("user")));
        return ok("Recorded", null);
    }

    // ---- payment gateways: every payment stays pending

    synchronized JSONObject gateway(String path, Map<String, String> p) throws JSONException {
        String method = path.replaceAll("/+$", "");
        String user = blankToNull(p.get("user"));
        if (!method.equals("mpesa/stk-push") && !method.equals("paypal/receive") && !method.equals("pesapal/start-pay")) return null;
        if (user == null || !users.containsKey(user)) return fail("Unknown user");
        JSONObject payment = new JSONObject().put("id", "PAY" + newId()).put("gateway", method.substring(0, method.indexOf('/')))
                .put("user", user).put("status", "pending").put("time", TIME.format(LocalDateTime.now()));
        if (method.equals("paypal/receive")) {
            try {
                payment.put("payload", new JSONObject(String.valueOf(p.get("payload"))));
            } catch (JSONException e) {
                return fail("The payment confirmation is not valid");
            }
            payment.put("item", p.get("transaction_item")).put("item_id", p.get("transaction_item_id"));
            payments.put(payment.getString("id"), payment);
            record("payments", payment);
            JSONObject pack = "PACKAGE".equals(p.get("transaction_item")) ? packages.get(String.valueOf(p.get("transaction_item_id"))) : null;
            if (confirmPaypal && pack != null) {
                payment.put("status", "confirmed");
                state(user).balance += pack.optDouble("price_local", 0);
                return ok("Payment " + payment.getString("id") + " confirmed.", null);
            }
            return fail("Payment " + payment.getString("id") + " received. It is pending until PayPal confirms it.");
        }
        double amount = toDouble(p.get("amount"));
        String phone = blankToNull(p.get("phone"));
        if (!(amount > 0) || phone == null) return fail("Missing amount or phone");
        payment.put("amount", amount).put("phone", phone).put("reason", p.get("reason")).put("reason_id", p.get("reasonId"));
        payments.put(payment.getString("id"), payment);
        record("payments", payment);
        if (method.equals("mpesa/stk-push")) {
            return ok(String.format(Locale.US, "A request to pay KES %.0f was sent to %s. The payment is pending until you confirm it.", amount, phone), null);
        }
        return ok("Complete the payment on the Pesapal page", null).put("url", root + "gateway/pesapal/pay/" + payment.getString("id"));
    }

    synchronized String pesapalPage(String id) {
        JSONObject payment = payments.get(id.replace("/", ""));
        if (payment == null || !payment.optString("gateway").equals("pesapal")) return null;
        return String.format(Locale.US, "<html><body><h1>Pesapal</h1><p>Payment %s of KES %.0f from %s: %s.</p></body></html>",
                id, payment.optDouble("amount"), payment.optString("phone"), payment.optString("status"));
    }

    // ---- files, pages, records

    synchronized byte[] audio(String name) {
        String id = name.replaceFirst("^song-", "").replaceFirst("\\.wav$", "");
        JSONObject song = songs.get(id);
        if (song == null || !name.equals("song-" + id + ".wav")) return null;
        return Media.wav(Math.min(5, Math.max(1, song.optInt("duration", 1000) / 1000)), 220 + 20 * (Math.abs(id.hashCode()) % 12));
    }

    synchronized String page(String name) {
        JSONObject pages = data.optJSONObject("pages");
        return pages == null || !pages.has(name) ? null : withRoot(pages.optString(name));
    }

    private void record(String kind, JSONObject entry) throws JSONException {
        records.computeIfAbsent(kind, k -> new JSONArray()).put(entry.put("time", TIME.format(LocalDateTime.now())));
    }

    synchronized JSONArray records(String kind) {
        return records.computeIfAbsent(kind, k -> new JSONArray());
    }

    synchronized JSONArray copyOfRecords(String kind) {
        JSONArray copy = new JSONArray();
        for (int i = 0; i < records(kind).length(); i++) copy.put(records(kind).opt(i));
        return copy;
    }

    synchronized void setBalance(String userId, double balance) {
        if (!users.containsKey(userId)) throw new IllegalArgumentException("No such user: " + userId);
        state(userId).balance = balance;
    }

    synchronized void grantSubscription(String userId, String packageId) {
        if (!users.containsKey(userId) || !packages.containsKey(packageId)) {
            throw new IllegalArgumentException("No such user or package: " + userId + ", " + packageId);
        }
        addSubscription(state(userId), packages.get(packageId));
    }
}

/** Generated media: a solid-colour PNG per image path and a short sine-tone WAV per song. */
final class Media {

    static byte[] png(String path) throws IOException {
        int hash = path.hashCode(), size = 32;
        byte[] rgb = {(byte) (64 + (hash & 0x7f)), (byte) (64 + ((hash >> 7) & 0x7f)), (byte) (64 + ((hash >> 14) & 0x7f))};
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < size; y++) {
                deflater.write(0);
                for (int x = 0; x < size; x++) deflater.write(rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(body);
        out.write(int32(body.length));
        out.write(typeBytes);
        out.write(body);
        out.write(int32((int) crc.getValue()));
    }

    private static byte[] int32(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    /** 8 kHz, 8-bit mono PCM. */
    static byte[] wav(int seconds, int frequency) {
        int rate = 8000, samples = rate * seconds;
        byte[] wav = new byte[44 + samples];
        String[] tags = {"RIFF", "WAVE", "fmt ", "data"};
        int[] at = {0, 8, 12, 36};
        for (int i = 0; i < tags.length; i++) {
            System.arraycopy(tags[i].getBytes(StandardCharsets.US_ASCII), 0, wav, at[i], 4);
        }
        littleEndian(wav, 4, 36 + samples, 4);
        littleEndian(wav, 16, 16, 4);      // fmt chunk size
        littleEndian(wav, 20, 1, 2);       // PCM
        littleEndian(wav, 22, 1, 2);       // mono
        littleEndian(wav, 24, rate, 4);
        littleEndian(wav, 28, rate, 4);    // bytes per second
        littleEndian(wav, 32, 1, 2);       // block align
        littleEndian(wav, 34, 8, 2);       // bits per sample
        littleEndian(wav, 40, samples, 4);
        for (int i = 0; i < samples; i++) {
            wav[44 + i] = (byte) (128 + 90 * Math.sin(2 * Math.PI * frequency * i / rate));
        }
        return wav;
    }

    private static void littleEndian(byte[] target, int offset, int value, int bytes) {
        for (int i = 0; i < bytes; i++) target[offset + i] = (byte) (value >>> (8 * i));
    }
}
