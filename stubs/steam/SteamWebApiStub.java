/*
 * Stand-in for the Steam Web API, which can't be reached here: an HTTP server on 127.0.0.1 (a free
 * port) that answers ISteamUser/ResolveVanityURL and ISteamUserStats/GetUserStatsForGame from the
 * players in players.tsv beside this file. The tests and the start point URLs at it.
 */
package steam;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.StringJoiner;

public class SteamWebApiStub {
    private final Map<String, String> steamIds = new HashMap<>();
    private final Map<String, String> stats = new HashMap<>();
    private final HttpServer server;

    public SteamWebApiStub() throws IOException {
        for (String line : Files.readAllLines(Paths.get("stubs/steam/players.tsv"))) {
            if (line.startsWith("#")) continue;
            String[] fields = line.split("\t");
            steamIds.put(fields[0], fields[1]);
            StringJoiner array = new StringJoiner(",", "[", "]");
            for (String stat : fields[2].split(",")) {
                String[] nameValue = stat.split("=");
                array.add("{\"name\":\"" + nameValue[0] + "\",\"value\":" + nameValue[1] + "}");
            }
            stats.put(fields[1], array.toString());
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/ISteamUser/ResolveVanityURL/v0001/", exchange -> {
            String steamId = steamIds.get(query(exchange).get("vanityurl"));
            reply(exchange, 200, steamId == null
                    ? "{\"response\":{\"success\":42,\"message\":\"No match\"}}"
                    : "{\"response\":{\"steamid\":\"" + steamId + "\",\"success\":1}}");
        });
        server.createContext("/ISteamUserStats/GetUserStatsForGame/v0002/", exchange -> {
            // The key and appid parameters are ignored here; the real Steam Web API rejects a
            // request without a valid key and returns the stats of the game named by appid.
            String steamId = query(exchange).get("steamid");
            String playerStats = stats.get(steamId);
            if (playerStats == null) reply(exchange, 400, "Bad Request");
            else reply(exchange, 200, "{\"playerstats\":{\"steamID\":\"" + steamId + "\",\"stats\":" + playerStats + "}}");
        });
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> parameters = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query == null) return parameters;
        for (String parameter : query.split("&")) {
            String[] nameValue = parameter.split("=", 2);
            parameters.put(nameValue[0], nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
        }
        return parameters;
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
