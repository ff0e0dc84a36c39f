/*
 * Stands in for the content servers the app calls, which can't be had here: the structure file,
 * the news/video/audio/live/programme APIs, radio schedules, news and programme search, DRM tokens,
 * subtitles, images, media streams and the push-open report.
 *
 * It serves the documents kept in stubs/server/data/<host>/<path>, chosen by the request's Host
 * header and path, over HTTPS and HTTP on 127.0.0.1. The JVM under test reaches it through the
 * hosts file stubs/server/hosts (-Djdk.net.hosts.file) and trusts it through the store written at
 * start (-Djavax.net.ssl.trustStore=target/stub-server/truststore.jks, password changeit).
 *
 * - Text documents may hold {{now}}, {{now+2h}}, {{now-30m}}, {{now+1d|HH:mm}}: the current Madrid
 *   time, shifted, as "dd-MM-yyyy HH:mm:ss" or the pattern after the bar.
 * - page (1-based) and size query parameters page the list page.items of a JSON document.
 * - A .redirect file answers 302 to the URL it holds (the stream resolver's token URLs).
 * - A missing file is answered from the nearest "_any" file with its extension (any extension when
 *   the path has none) in its folder or above, if there is one (images, streams).
 * - /api/{videos,audios,lives,noticias,programas}/{id}.json on the API hosts, when no file holds
 *   it, answers the stored item with that id (or idAsset).
 * - The news and programme searches answer from the stored items; POSTs to
 *   notifications.example/Prod/api/ are recorded.
 * - Anything else: 404.
 *
 * Run: java stubs/server/StubServer.java [--port-https 443] [--port-http 80] [--dir stubs/server]
 *      [--store target/stub-server]
 * In process: StubServer.start(443, 80) ... StubServer.stop(); settings stubServer.dir and
 * stubServer.store (system properties) give the folders.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.Normalizer;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class StubServer {

    public static final String STORE_PASSWORD = "changeit";
    static final ZoneId MADRID = ZoneId.of("Europe/Madrid");
    static final DateTimeFormatter API_DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss");
    static final int DEFAULT_SIZE = 10;
    static final Pattern NOW = Pattern.compile("\\{\\{now(?:([+-]\\d+)([mhd]))?(?:\\|([^}]+))?}}");
    static final Pattern BY_ID = Pattern.compile("/api/(videos|audios|lives|noticias|programas)/([^/]+)\\.json");
    static final Set<String> API_HOSTS = Set.of("api.broadcaster.example", "api.rtve.es", "api.videoservice.example");
    static final Map<String, String> KIND_TYPES = Map.of("videos", "video", "audios", "audio", "lives", "directo",
            "noticias", "noticia", "programas", "programa");
    static final Map<String, String> TYPES = Map.of(".json", "application/json; charset=utf-8",
            ".m3u8", "application/vnd.apple.mpegurl", ".mp3", "audio/mpeg", ".vtt", "text/vtt; charset=utf-8",
            ".srt", "application/x-subrip; charset=utf-8", ".html", "text/html; charset=utf-8", ".png", "image/png",
            ".mpd", "application/dash+xml");

    private static HttpsServer https;
    private static HttpServer http;
    private static ExecutorService executor;
    private static Path data;
    private static boolean verbose;
    private static final List<String> received = new CopyOnWriteArrayList<>();

    private record Response(int status, String type, byte[] body) {
    }

    public static void main(String[] args) throws Exception {
        Map<String, String> opts = new LinkedHashMap<>();
        for (int a = 0; a + 1 < args.length; a += 2) opts.put(args[a], args[a + 1]);
        verbose = true;
        if (opts.containsKey("--store-only")) {
            // The build makes the trust store before any test JVM starts, so the JVM's TLS reads it.
            ensureStore(Paths.get(opts.get("--store-only"), "hosts"),
                    Paths.get(opts.getOrDefault("--store", System.getProperty("stubServer.store", "target/stub-server"))));
            return;
        }
        start(Paths.get(opts.getOrDefault("--dir", System.getProperty("stubServer.dir", "stubs/server"))),
                Paths.get(opts.getOrDefault("--store", System.getProperty("stubServer.store", "target/stub-server"))),
                Integer.parseInt(opts.getOrDefault("--port-https", "443")),
                Integer.parseInt(opts.getOrDefault("--port-http", "80")));
        System.out.println("StubServer on 127.0.0.1, data " + data);
    }

    /** Starts on the given ports (a negative port leaves that server off), folders from the settings. */
    public static void start(int httpsPort, int httpPort) throws Exception {
        start(Paths.get(System.getProperty("stubServer.dir", "stubs/server")),
                Paths.get(System.getProperty("stubServer.store", "target/stub-server")), httpsPort, httpPort);
    }

    public static synchronized void start(Path dir, Path storeDir, int httpsPort, int httpPort) throws Exception {
        stop();
        data = dir.resolve("data").toAbsolutePath().normalize();
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        if (httpsPort >= 0) {
            https = HttpsServer.create(new InetSocketAddress("127.0.0.1", httpsPort), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext(ensureStore(dir.resolve("hosts"), storeDir))));
            https.createContext("/", StubServer::handle);
            https.setExecutor(executor);
            https.start();
        }
        if (httpPort >= 0) {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
            http.createContext("/", StubServer::handle);
            http.setExecutor(executor);
            http.start();
        }
    }

    public static synchronized void stop() {
        if (https != null) https.stop(0);
        if (http != null) http.stop(0);
        if (executor != null) executor.shutdownNow();
        https = null;
        http = null;
        executor = null;
    }

    /** Bodies of the POSTs taken so far, each as "path body". */
    public static List<String> received() {
        return List.copyOf(received);
    }

    /**
     * The key store, also the trust store of the JVM under test: a self-signed certificate for every
     * host in the hosts file, made again when the hosts file is newer.
     */
    public static Path ensureStore(Path hostsFile, Path storeDir) throws IOException, InterruptedException {
        Path store = storeDir.resolve("truststore.jks");
        if (Files.isRegularFile(store)
                && Files.getLastModifiedTime(store).compareTo(Files.getLastModifiedTime(hostsFile)) >= 0) return store;
        Files.createDirectories(storeDir);
        Files.deleteIfExists(store);
        StringBuilder san = new StringBuilder("SAN=ip:127.0.0.1");
        for (String line : Files.readAllLines(hostsFile)) {
            String[] words = line.replaceAll("#.*", "").trim().split("\\s+");
            for (int w = 1; w < words.length; w++) san.append(",dns:").append(words[w]);
        }
        Process p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-noprompt", "-alias", "stub-server", "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "3650", "-dname", "CN=stub-server", "-ext", san.toString(),
                "-keystore", store.toString(), "-storetype", "JKS",
                "-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IOException("keytool failed: " + out);
        return store;
    }

    private static SSLContext sslContext(Path store) throws Exception {
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = Files.newInputStream(store)) {
            ks.load(in, STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, STORE_PASSWORD.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "").toLowerCase();
            URI uri = ex.getRequestURI();
            String method = ex.getRequestMethod();
            Response r;
            try {
                if (method.equals("POST")) r = post(host, uri.getPath(), ex.getRequestBody().readAllBytes());
                else if (method.equals("GET") || method.equals("HEAD")) r = get(host, uri.getPath(), query(uri.getRawQuery()));
                else r = text(405, "method not allowed");
            } catch (RuntimeException e) {
                r = text(400, String.valueOf(e.getMessage()));
            } catch (IOException e) {
                r = text(500, String.valueOf(e));
            }
            if (verbose) System.out.println(method + " " + host + uri + " -> " + r.status());
            send(ex, r);
        }
    }

    private static Response get(String host, String path, Map<String, String> q) throws IOException {
        if (host.equals("www.media-portal.example") && path.equals("/grafo/buscador/noticia")) return json(newsSearch(q));
        if (host.equals("api.broadcaster.example") && path.equals("/api/search/contents")) return json(programSearch(q));
        if (host.equals("img2.media.example") && path.equals("/i/") && q.containsKey("i")) {
            // The image resizer: answers the image it is given (at its own size).
            URI target = URI.create(q.get("i"));
            return get(String.valueOf(target.getHost()), target.getPath(), query(target.getRawQuery()));
        }
        Path file = resolve(host, path);
        if (file != null && Files.isRegularFile(file)) return file(file, q);
        Matcher m = BY_ID.matcher(path);
        if (API_HOSTS.contains(host) && m.matches()) {
            String type = KIND_TYPES.get(m.group(1));
            for (Map<String, Object> item : storedItems()) {
                if (type.equals(item.get("contentType"))
                        && (m.group(2).equals(item.get("id")) || m.group(2).equals(item.get("idAsset")))) {
                    return json(api(List.of(item), 1, 1));
                }
            }
        }
        Path any = fallback(host, path);
        return any != null ? file(any, q) : text(404, "not found: " + host + path);
    }

    private static Response post(String host, String path, byte[] body) {
        if (!host.equals("notifications.example") || !path.startsWith("/Prod/api/")) return text(404, "not found: " + host + path);
        String text = new String(body, StandardCharsets.UTF_8);
        Object report = Json.parse(text);
        received.add(path + " " + text);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", "OK");
        answer.put("received", report);
        return json(answer);
    }

    // ---- Documents

    private static Path resolve(String host, String path) {
        if (!host.matches("[a-z0-9.-]+") || path.contains("..")) return null;
        Path root = data.resolve(host);
        Path p = root.resolve(path.replaceFirst("^/+", "")).normalize();
        return p.startsWith(root) ? p : null;
    }

    private static Path fallback(String host, String path) throws IOException {
        Path file = resolve(host, path);
        if (file == null) return null;
        String name = path.endsWith("/") ? "" : file.getFileName().toString();
        String ext = name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.')) : "";
        Path root = data.resolve(host);
        for (Path dir = path.endsWith("/") ? file : file.getParent(); dir != null && dir.startsWith(root); dir = dir.getParent()) {
            if (!Files.isDirectory(dir)) continue;
            // A path without an extension takes any "_any.*" (an image id such as /n/123 takes _any.png).
            try (Stream<Path> list = Files.list(dir)) {
                Path any = list.filter(f -> f.getFileName().toString().equals("_any" + ext)
                        || (ext.isEmpty() && f.getFileName().toString().startsWith("_any."))).sorted().findFirst().orElse(null);
                if (any != null) return any;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Response file(Path file, Map<String, String> q) throws IOException {
        byte[] bytes = Files.readAllBytes(file);
        if (file.getFileName().toString().endsWith(".redirect")) return new Response(302, "text/plain", fill(new String(bytes, StandardCharsets.UTF_8)).trim().getBytes(StandardCharsets.UTF_8));
        String type = type(file.getFileName().toString(), bytes);
        if (!type.startsWith("text/") && !type.contains("json") && !type.contains("mpegurl")) return new Response(200, type, bytes);
        String text = fill(new String(bytes, StandardCharsets.UTF_8));
        if (type.contains("json") && (q.containsKey("page") || q.containsKey("size"))) {
            Object doc = Json.parse(text);
            if (doc instanceof Map<?, ?> map && map.get("page") instanceof Map<?, ?> page && page.get("items") instanceof List<?> items) {
                ((Map<String, Object>) map).put("page", api((List<Object>) items, intParam(q, "page", 1), intParam(q, "size", DEFAULT_SIZE)).get("page"));
                return json(doc);
            }
        }
        return new Response(200, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static String type(String name, byte[] bytes) {
        int dot = name.lastIndexOf('.');
        String byName = dot > 0 ? TYPES.get(name.substring(dot)) : null;
        if (byName != null) return byName;
        if (bytes.length > 4 && bytes[0] == (byte) 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G') return "image/png";
        if (bytes.length > 0 && (bytes[0] == '{' || bytes[0] == '[')) return TYPES.get(".json");
        return "application/octet-stream";
    }

    /** Fills {{now...}} with the Madrid time, shifted and formatted as asked. */
    static String fill(String text) {
        ZonedDateTime now = ZonedDateTime.now(MADRID);
        Matcher m = NOW.matcher(text);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            ZonedDateTime t = now;
            if (m.group(1) != null) {
                long n = Long.parseLong(m.group(1));
                t = switch (m.group(2)) {
                    case "m" -> t.plusMinutes(n);
                    case "h" -> t.plusHours(n);
                    default -> t.plusDays(n);
                };
            }
            DateTimeFormatter f = m.group(3) != null ? DateTimeFormatter.ofPattern(m.group(3)) : API_DATE;
            m.appendReplacement(sb, Matcher.quoteReplacement(t.format(f)));
        }
        return m.appendTail(sb).toString();
    }

    /** An Api document {page:{items,number,size,total,totalPages}} holding one page of the list. */
    private static Map<String, Object> api(List<?> all, int number, int size) {
        int from = Math.min(all.size(), (number - 1) * size);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("items", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
        page.put("number", number);
        page.put("size", size);
        page.put("total", all.size());
        page.put("totalPages", (all.size() + size - 1) / size);
        Map<String, Object> doc = new LinkedHashMap<>();
        doc.put("page", page);
        return doc;
    }

    // ---- Stored items and searches

    /** Every object with an id and a contentType in the JSON documents, first of each kind and id. */
    private static List<Map<String, Object>> storedItems() throws IOException {
        Map<String, Map<String, Object>> items = new LinkedHashMap<>();
        List<Path> files;
        try (Stream<Path> walk = Files.walk(data)) {
            files = walk.filter(p -> p.toString().endsWith(".json")).sorted().collect(Collectors.toList());
        }
        for (Path f : files) {
            try {
                collect(Json.parse(fill(Files.readString(f))), items);
            } catch (RuntimeException e) {
                System.err.println("StubServer: skipping " + f + ": " + e.getMessage());
            }
        }
        return new ArrayList<>(items.values());
    }

    @SuppressWarnings("unchecked")
    private static void collect(Object node, Map<String, Map<String, Object>> items) {
        if (node instanceof Map<?, ?> map) {
            if (map.get("id") instanceof String id && map.get("contentType") instanceof String type) {
                items.putIfAbsent(type + "/" + id, (Map<String, Object>) map);
            }
            map.values().forEach(v -> collect(v, items));
        } else if (node instanceof List<?> list) {
            list.forEach(v -> collect(v, items));
        }
    }

    /** News search: noticia items whose title holds terminoBusqueda, published between fechaDesde and fechaHasta (yyyy-MM-dd). */
    private static Map<String, Object> newsSearch(Map<String, String> q) throws IOException {
        String term = fold(q.getOrDefault("terminoBusqueda", ""));
        LocalDate from = q.containsKey("fechaDesde") ? LocalDate.parse(q.get("fechaDesde")) : null;
        LocalDate to = q.containsKey("fechaHasta") ? LocalDate.parse(q.get("fechaHasta")) : null;
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> item : storedItems()) {
            LocalDateTime date = date(item);
            if ("noticia".equals(item.get("contentType")) && fold(String.valueOf(item.get("title"))).contains(term)
                    && (from == null || (date != null && !date.toLocalDate().isBefore(from)))
                    && (to == null || (date != null && !date.toLocalDate().isAfter(to)))) {
                found.add(item);
            }
        }
        return api(newestFirst(found), intParam(q, "page", 1), intParam(q, "size", DEFAULT_SIZE));
    }

    /** Programme search: items of the tipology (video/audio) of programme programId, title holding search, published between from and to (epoch ms). */
    private static Map<String, Object> programSearch(Map<String, String> q) throws IOException {
        String term = fold(q.getOrDefault("search", ""));
        String programId = q.getOrDefault("programId", "");
        Long from = q.containsKey("from") ? Long.valueOf(q.get("from")) : null;
        Long to = q.containsKey("to") ? Long.valueOf(q.get("to")) : null;
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> item : storedItems()) {
            LocalDateTime date = date(item);
            Long millis = date == null ? null : date.atZone(MADRID).toInstant().toEpochMilli();
            String ref = String.valueOf(item.get("programRef")).replaceFirst("\\.json$", "");
            if (String.valueOf(item.get("contentType")).equals(q.get("tipology"))
                    && ref.substring(ref.lastIndexOf('/') + 1).equals(programId)
                    && fold(String.valueOf(item.get("title"))).contains(term)
                    && (from == null || (millis != null && millis >= from))
                    && (to == null || (millis != null && millis <= to))) {
                found.add(item);
            }
        }
        return api(newestFirst(found), intParam(q, "page", 1), intParam(q, "size", DEFAULT_SIZE));
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> items) {
        items.sort(Comparator.comparing((Map<String, Object> i) -> {
            LocalDateTime d = date(i);
            return d == null ? LocalDateTime.MIN : d;
        }).reversed());
        return items;
    }

    private static LocalDateTime date(Map<String, Object> item) {
        try {
            return LocalDateTime.parse(String.valueOf(item.get("publicationDate")), API_DATE);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Lower case without accents, so "economia" finds "Economía". */
    private static String fold(String s) {
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase();
    }

    // ---- HTTP plumbing

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            q.putIfAbsent(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return q;
    }

    private static int intParam(Map<String, String> q, String name, int def) {
        try {
            int v = Integer.parseInt(q.getOrDefault(name, ""));
            return v > 0 ? v : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static Response json(Object doc) {
        return new Response(200, TYPES.get(".json"), Json.write(doc).getBytes(StandardCharsets.UTF_8));
    }

    private static Response text(int status, String message) {
        return new Response(status, "text/plain; charset=utf-8", message.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, Response r) throws IOException {
        int status = r.status();
        byte[] body = r.body();
        ex.getResponseHeaders().set("Content-Type", r.type());
        if (status == 302) ex.getResponseHeaders().set("Location", new String(body, StandardCharsets.UTF_8));
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range);
        // Only one range is honoured, of the form bytes=first-last or bytes=first-. A suffix range
        // such as bytes=-500 or a list of several ranges does not match, and neither does a start
        // at or past the end, so these get the whole body with 200. An HTTP server that supports
        // ranges answers a suffix range with 206 and an unsatisfiable start with 416.
        if (status == 200 && m != null && m.matches() && Long.parseLong(m.group(1)) < body.length) {
            int from = Integer.parseInt(m.group(1));
            int to = m.group(2).isEmpty() ? body.length - 1 : (int) Math.min(body.length - 1, Long.parseLong(m.group(2)));
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
            body = java.util.Arrays.copyOfRange(body, from, to + 1);
            status = 206;
        }
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
        if (!head) ex.getResponseBody().write(body);
    }

    // ---- A small JSON reader and writer (objects keep their key order)

    static final class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        static Object parse(String s) {
            Json j = new Json(s);
            Object v = j.value();
            j.ws();
            if (j.i != s.length()) throw j.error("trailing text");
            return v;
        }

        private Object value() {
            ws();
            if (i >= s.length()) throw error("unexpected end");
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                i++;
                ws();
                if (peek('}')) return map;
                do {
                    ws();
                    String key = string();
                    ws();
                    expect(':');
                    map.put(key, value());
                    ws();
                } while (peek(','));
                expect('}');
                return map;
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                i++;
                ws();
                if (peek(']')) return list;
                do {
                    list.add(value());
                    ws();
                } while (peek(','));
                expect(']');
                return list;
            }
            if (c == '"') return string();
            if (s.startsWith("true", i)) { i += 4; return Boolean.TRUE; }
            if (s.startsWith("false", i)) { i += 5; return Boolean.FALSE; }
            if (s.startsWith("null", i)) { i += 4; return null; }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            try {
                return new BigDecimal(s.substring(start, i));
            } catch (NumberFormatException e) {
                throw error("bad value");
            }
        }

        private String string() {
            expect('"');
            StringBuilder sb = new StringBuilder();
            while (true) {
                if (i >= s.length()) throw error("unterminated string");
                char c = s.charAt(i++);
                if (c == '"') return sb.toString();
                if (c != '\\') { sb.append(c); continue; }
                char e = s.charAt(i++);
                switch (e) {
                    case 'b' -> sb.append('\b');
                    case 'f' -> sb.append('\f');
                    case 'n' -> sb.append('\n');
                    case 'r' -> sb.append('\r');
                    case 't' -> sb.append('\t');
                    case 'u' -> { sb.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; }
                    default -> sb.append(e);
                }
            }
        }

        private void ws() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        private boolean peek(char c) {
            if (i < s.length() && s.charAt(i) == c) { i++; return true; }
            return false;
        }

        private void expect(char c) {
            if (!peek(c)) throw error("expected " + c);
        }

        private IllegalArgumentException error(String what) {
            return new IllegalArgumentException("JSON: " + what + " at " + i);
        }

        static String write(Object v) {
            StringBuilder sb = new StringBuilder();
            write(v, sb);
            return sb.toString();
        }

        private static void write(Object v, StringBuilder sb) {
            if (v instanceof Map<?, ?> map) {
                sb.append('{');
                boolean first = true;
                for (Map.Entry<?, ?> e : map.entrySet()) {
                    if (!first) sb.append(',');
                    first = false;
                    write(String.valueOf(e.getKey()), sb);
                    sb.append(':');
                    write(e.getValue(), sb);
                }
                sb.append('}');
            } else if (v instanceof List<?> list) {
                sb.append('[');
                for (int k = 0; k < list.size(); k++) {
                    if (k > 0) sb.append(',');
                    write(list.get(k), sb);
                }
                sb.append(']');
            } else if (v instanceof String str) {
                sb.append('"');
                for (char c : str.toCharArray()) {
                    if (c == '"' || c == '\\') sb.append('\\').append(c);
                    else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                    else sb.append(c);
                }
                sb.append('"');
            } else {
                sb.append(v);
            }
        }
    }
}
