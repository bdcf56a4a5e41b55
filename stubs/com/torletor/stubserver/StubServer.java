// Stand-in for the app's config and games servers: a small local HTTP server (JDK com.sun.net.httpserver)
// answering GET /integrated/common_config?product_names=a,b with the products asked for, and
// GET /fun/api/v1/games and the news feed's GET /funfeed/api/v1/cards, from the JSON files under its data
// folder (default stubs/server-data).
// Start: java -cp <classes> com.torletor.stubserver.StubServer <port> [data folder]
package com.torletor.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class StubServer {
    private final HttpServer server;
    private final File dataDir;

    private StubServer(HttpServer server, File dataDir) {
        this.server = server;
        this.dataDir = dataDir;
    }

    /** Starts on the loopback address; port 0 picks a free port (see {@link #port()}). */
    public static StubServer start(int port, File dataDir) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        final StubServer stub = new StubServer(http, dataDir);
        http.createContext("/integrated/common_config", stub::commonConfig);
        http.createContext("/fun/api/v1/games", stub::games);
        http.createContext("/funfeed/api/v1/cards", stub::newsCards);
        http.start();
        return stub;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The address to give the app's setting bbase.http.base. */
    public String baseUrl() {
        return "http://localhost:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Every known product named in product_names, each under its own name; unknown names are left out. */
    private void commonConfig(HttpExchange ex) throws IOException {
        String names = queryParam(ex, "product_names");
        if (!"GET".equals(ex.getRequestMethod()) || names == null || names.isEmpty()) {
            send(ex, 400, "{\"error_code\":400}");
            return;
        }
        StringBuilder body = new StringBuilder("{\"error_code\":0,\"version\":\"1\",\"time_stamp\":")
                .append(System.currentTimeMillis() / 1000).append(",\"next_request_interval\":3600");
        for (String name : names.split(",")) {
            File f = new File(dataDir, "common_config/" + name.trim() + ".json");
            if (name.trim().matches("[A-Za-z0-9_]+") && f.isFile()) {
                body.append(",\"").append(name.trim()).append("\":").append(read(f));
            }
        }
        send(ex, 200, body.append('}').toString());
    }

    private void games(HttpExchange ex) throws IOException {
        File f = new File(dataDir, "games/games.json");
        if (!"GET".equals(ex.getRequestMethod()) || !f.isFile()) {
            send(ex, 404, "{\"error_code\":404}");
            return;
        }
        send(ex, 200, "{\"error_code\":0,\"games\":" + read(f) + "}");
    }

    private void newsCards(HttpExchange ex) throws IOException {
        File f = new File(dataDir, "news/cards.json");
        if (!"GET".equals(ex.getRequestMethod()) || !f.isFile()) {
            send(ex, 404, "{\"error_code\":404}");
            return;
        }
        send(ex, 200, "{\"error_code\":0,\"cards\":" + read(f) + "}");
    }

    private static String queryParam(HttpExchange ex, String key) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        if (query == null) return null;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), "UTF-8").equals(key)) {
                return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return null;
    }

    private static String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).trim();
    }

    private static void send(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File data = new File(args.length > 1 ? args[1] : "stubs/server-data");
        StubServer stub = start(port, data);
        System.out.println("stub server on " + stub.baseUrl() + " serving " + data.getAbsolutePath());
    }
}
