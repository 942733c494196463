/*
 * Stand-in for the game catalogue and feedback cloud, which cannot be had here: a small HTTP
 * server on localhost (plain JDK com.sun.net.httpserver) that answers the calls of the app's
 * CldGameApi and CldFeedbackRepositoryImpl. It serves the catalogue from a tab-separated data file
 * (catalogue.tsv), the placeholder images in images/ beside it, and appends each feedback message
 * it receives to a file, one JSON object a line.
 *
 * Run from the project folder:
 *   java stubs/test/com/daltanor/controller/cloud/CloudServer.java [port] [data file] [feedback file]
 * The defaults are 8090 (the app's cloud_base_url), the catalogue.tsv beside this file and
 * target/cloud-feedback.jsonl.
 */
package com.daltanor.controller.cloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CloudServer {

    /** One catalogue row: a game as listed under one genre. */
    private static final class Game {
        String genre, packageName, title, rating, shortDescription, description, appUrl, mappingUrl, icon;
        String[] images, genres;
        boolean hot, promoted;
    }

    private final HttpServer server;
    private final List<Game> games = new ArrayList<>();
    private final Path imageDir;
    private final Path feedbackFile;

    private CloudServer(int port, Path dataFile, Path feedbackFile) throws IOException {
        for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) continue;
            String[] c = line.split("\t", -1);
            Game g = new Game();
            g.genre = c[0];
            g.packageName = c[1];
            g.title = c[2];
            g.rating = c[3];
            g.hot = c[4].equals("yes");
            g.promoted = c[5].equals("yes");
            g.genres = c[6].split(",");
            g.icon = c[7];
            g.images = c[8].split(",");
            g.appUrl = c[9];
            g.mappingUrl = c[10];
            g.shortDescription = c[11];
            g.description = c[12];
            games.add(g);
        }
        this.imageDir = dataFile.toAbsolutePath().getParent().resolve("images");
        this.feedbackFile = feedbackFile;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/discovery", ex -> send(ex, 200, "application/json", discovery(ex).getBytes(StandardCharsets.UTF_8)));
        server.createContext("/game", this::game);
        server.createContext("/genre", this::genre);
        server.createContext("/images/", this::image);
        server.createContext("/feedback", this::feedback);
    }

    public static CloudServer start(int port, Path dataFile, Path feedbackFile) throws IOException {
        CloudServer cloud = new CloudServer(port, dataFile, feedbackFile);
        cloud.server.start();
        return cloud;
    }

    public void stop() {
        server.stop(0);
    }

    private String discovery(HttpExchange ex) {
        Map<String, List<Game>> byGenre = new LinkedHashMap<>();
        List<String> hot = new ArrayList<>();
        List<String> hotPackages = new ArrayList<>();
        for (Game g : games) {
            byGenre.computeIfAbsent(g.genre, k -> new ArrayList<>()).add(g);
            if (g.hot && !hotPackages.contains(g.packageName)) {
                hotPackages.add(g.packageName);
                hot.add(json(ex, g));
            }
        }
        List<String> genres = new ArrayList<>();
        for (Map.Entry<String, List<Game>> e : byGenre.entrySet()) genres.add(genreJson(ex, e.getKey(), e.getValue()));
        return "{\"hot_this_month\":[" + String.join(",", hot) + "],\"games_by_genre\":[" + String.join(",", genres) + "]}";
    }

    private void game(HttpExchange ex) throws IOException {
        String packageName = query(ex).get("package_name");
        for (Game g : games) {
            if (g.packageName.equals(packageName)) {
                send(ex, 200, "application/json", json(ex, g).getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        send(ex, 404, "application/json", "{\"error\":\"unknown package\"}".getBytes(StandardCharsets.UTF_8));
    }

    private void genre(HttpExchange ex) throws IOException {
        String genre = query(ex).get("genre");
        List<Game> listed = new ArrayList<>();
        for (Game g : games) if (g.genre.equals(genre)) listed.add(g);
        send(ex, 200, "application/json", genreJson(ex, genre == null ? "" : genre, listed).getBytes(StandardCharsets.UTF_8));
    }

    private void image(HttpExchange ex) throws IOException {
        Path file = imageDir.resolve(ex.getRequestURI().getPath().substring("/images/".length())).normalize();
        if (!file.startsWith(imageDir) || !Files.isRegularFile(file)) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, "image/png", Files.readAllBytes(file));
    }

    private void feedback(HttpExchange ex) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = ex.getRequestBody().read(buffer)) > 0; ) body.write(buffer, 0, n);
        Map<String, String> form = parse(new String(body.toByteArray(), StandardCharsets.UTF_8));
        String email = form.get("email"), message = form.get("message");
        if (!"POST".equals(ex.getRequestMethod()) || email == null || message == null || message.trim().isEmpty()) {
            send(ex, 400, "application/json", "{\"error\":\"email and message needed\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String line = "{\"time\":" + System.currentTimeMillis() + ",\"email\":" + quote(email) + ",\"message\":" + quote(message) + "}\n";
        synchronized (this) {
            if (feedbackFile.toAbsolutePath().getParent() != null) Files.createDirectories(feedbackFile.toAbsolutePath().getParent());
            Files.write(feedbackFile, line.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        }
        send(ex, 200, "application/json", "{\"status\":\"received\"}".getBytes(StandardCharsets.UTF_8));
    }

    private String genreJson(HttpExchange ex, String genre, List<Game> listed) {
        List<String> items = new ArrayList<>();
        String promoted = "null";
        for (Game g : listed) {
            items.add(json(ex, g));
            if (g.promoted) promoted = json(ex, g);
        }
        return "{\"genre\":" + quote(genre) + ",\"games\":[" + String.join(",", items) + "],\"promoted_game\":" + promoted + "}";
    }

    private String json(HttpExchange ex, Game g) {
        // images are served from this server, under the host name the client used
        String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/images/";
        List<String> images = new ArrayList<>();
        for (String image : g.images) images.add(quote(base + image));
        List<String> genres = new ArrayList<>();
        for (String genre : g.genres) genres.add(quote(genre));
        return "{\"title\":" + quote(g.title) + ",\"short_description\":" + quote(g.shortDescription)
                + ",\"description\":" + quote(g.description) + ",\"package_name\":" + quote(g.packageName)
                + ",\"app_icon_url\":" + quote(base + g.icon) + ",\"rating\":" + g.rating
                + ",\"feature_images\":[" + String.join(",", images) + "],\"app_url\":" + quote(g.appUrl)
                + ",\"genres\":[" + String.join(",", genres) + "],\"app_mapping_url\":" + quote(g.mappingUrl) + "}";
    }

    private static String quote(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        return b.append('"').toString();
    }

    private static Map<String, String> query(HttpExchange ex) throws IOException {
        String q = ex.getRequestURI().getRawQuery();
        return parse(q == null ? "" : q);
    }

    private static Map<String, String> parse(String encoded) throws IOException {
        Map<String, String> values = new HashMap<>();
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) values.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                    URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return values;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/test/com/daltanor/controller/cloud/catalogue.tsv");
        Path feedback = Paths.get(args.length > 2 ? args[2] : "target/cloud-feedback.jsonl");
        start(port, data, feedback);
        System.out.println("Cloud stand-in on http://localhost:" + port + "/ serving " + data + ", feedback to " + feedback);
    }
}
