/*
 * A stand-in for the vendor's score, version and ad servers (games.example,
 * ad.gamevendor.example), for running Captain Skull on this machine. The MIDlet
 * reaches it as an HTTP proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT),
 * so requests arrive with the absolute URL in the request line; it answers on
 * the URL's path alone. Scores are kept in memory only (lost when it stops).
 * The ad is a fixed one given on the command line, not a real ad server.
 *
 *   java stubs/VendorServer.java [port [latestVersion [adText [adLink [adAliveTime]]]]]
 *   defaults: 8089 1.1.0 "Play more games!" games.example/more 30
 *
 *   /version?vg=V           -> "Y|latest" when latest > V (a newer version exists), else "N|latest"
 *   /score?id=&name=&score=&top=&max=
 *                           -> "rank|R" then up to max lines "name|score", best first
 *   /adrequest.jsp          -> <ad_response><text_ad>...</text_ad></ad_response>
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VendorServer {

    /** game id -> (player name -> best score) */
    private static final Map<String, Map<String, Integer>> SCORES = new HashMap<>();

    private static String latest;
    private static String adXml;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        latest = args.length > 1 ? args[1] : "1.1.0";
        String adText = args.length > 2 ? args[2] : "Play more games!";
        String adLink = args.length > 3 ? args[3] : "games.example/more";
        int adAlive = args.length > 4 ? Integer.parseInt(args[4]) : 30;
        parseVersion(latest); // refuse a bad version at start
        adXml = "<ad_response><text_ad><alive_time>" + adAlive + "</alive_time><text_ad_text>"
                + xml(adText) + "</text_ad_text><text_ad_link>" + xml(adLink)
                + "</text_ad_link></text_ad></ad_response>";

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // one root context: the request line holds an absolute URL, dispatch on its path
        server.createContext("/", VendorServer::handle);
        server.start(); // default executor: one request at a time, so plain maps are safe
        System.out.println("VendorServer on 127.0.0.1:" + port + ", latest version " + latest);
    }

    private static void handle(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String path = uri.getPath() == null ? "" : uri.getPath();
        int code = 200;
        String type = "text/plain; charset=UTF-8";
        String body;
        try {
            Map<String, String> q = query(uri.getRawQuery());
            if (path.equals("/version")) {
                String vg = q.get("vg");
                if (vg == null) {
                    throw new IllegalArgumentException("missing vg");
                }
                boolean newer = compare(parseVersion(latest), parseVersion(vg)) > 0;
                body = (newer ? "Y|" : "N|") + latest;
            } else if (path.equals("/score")) {
                body = score(q);
            } else if (path.equals("/adrequest.jsp")) {
                type = "text/xml; charset=UTF-8";
                body = adXml;
            } else {
                code = 404;
                body = "not found";
            }
        } catch (IllegalArgumentException e) { // also NumberFormatException, bad %-escapes
            code = 400;
            body = "bad request: " + e.getMessage();
        }
        System.out.println(ex.getRequestMethod() + " " + uri + " -> " + code
                + (code == 200 ? "" : " (" + body + ")"));
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String score(Map<String, String> q) {
        String id = q.get("id");
        String name = q.get("name");
        if (id == null || id.isEmpty() || name == null || name.trim().isEmpty()) {
            throw new IllegalArgumentException("missing id or name");
        }
        if (name.chars().anyMatch(Character::isISOControl)) {
            throw new IllegalArgumentException("control character in name");
        }
        int score = nonNegative(q.get("score"), "score");
        int top = nonNegative(q.get("top"), "top");
        int max = nonNegative(q.get("max"), "max");
        Map<String, Integer> game = SCORES.computeIfAbsent(id, k -> new HashMap<>());
        int best = Math.max(Math.max(score, top), game.getOrDefault(name, 0));
        game.put(name, best);

        List<Map.Entry<String, Integer>> list = new ArrayList<>(game.entrySet());
        list.sort((a, b) -> a.getValue().equals(b.getValue())
                ? a.getKey().compareTo(b.getKey()) : b.getValue() - a.getValue());
        int rank = 1; // 1 + the number of players with a strictly better score
        for (Map.Entry<String, Integer> e : list) {
            if (e.getValue() > best) {
                rank++;
            }
        }
        StringBuilder sb = new StringBuilder("rank|").append(rank).append('\n');
        for (int i = 0; i < list.size() && i < max; i++) {
            sb.append(list.get(i).getKey()).append('|').append(list.get(i).getValue()).append('\n');
        }
        return sb.toString();
    }

    private static int nonNegative(String s, String what) {
        if (s == null) {
            throw new IllegalArgumentException("missing " + what);
        }
        int n = Integer.parseInt(s.trim());
        if (n < 0) {
            throw new IllegalArgumentException("negative " + what);
        }
        return n;
    }

    /** "1.10.2" -> {1, 10, 2}; anything else than digits and dots is refused. */
    private static int[] parseVersion(String v) {
        if (!v.matches("\\d+(\\.\\d+)*")) {
            throw new IllegalArgumentException("bad version '" + v + "'");
        }
        String[] parts = v.split("\\.");
        int[] n = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            n[i] = Integer.parseInt(parts[i]);
        }
        return n;
    }

    /** Numeric compare, missing parts count as 0 (1.1 == 1.1.0). */
    private static int compare(int[] a, int[] b) {
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? a[i] : 0;
            int y = i < b.length ? b[i] : 0;
            if (x != y) {
                return Integer.compare(x, y);
            }
        }
        return 0;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                q.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                        URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
