/*
 * Small working replacement of the Places nearby search web service, which can't be reached
 * here. It serves /maps/api/place/nearbysearch/json?location=LAT,LNG&radius=M&type=T on this
 * machine, from the places in places.tsv: those within M metres of the location whose types hold
 * T (status OK), ZERO_RESULTS when there are none, INVALID_REQUEST without a location or radius.
 *
 * Run: java stubs/places/NearbySearchServer.java [port [places file]]   (port 0 picks a free one)
 */

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NearbySearchServer {

    private static final double EARTH_RADIUS_METRES = 6371000;

    record Place(String name, String vicinity, double lat, double lng, List<String> types) {
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        List<Place> places = load(Path.of(args.length > 1 ? args[1] : "stubs/places/places.tsv"));

        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/maps/api/place/nearbysearch/json", exchange -> {
            byte[] body = search(places, exchange.getRequestURI().getRawQuery())
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("Places nearby search on http://127.0.0.1:" + server.getAddress().getPort());
    }

    static List<Place> load(Path file) throws IOException {
        List<Place> places = new ArrayList<>();
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\t");
            places.add(new Place(f[0], f[1], Double.parseDouble(f[2]), Double.parseDouble(f[3]),
                    Arrays.asList(f[4].split(","))));
        }
        return places;
    }

    static String search(List<Place> places, String query) {
        Map<String, String> params = new HashMap<>();
        // Any key parameter is ignored, so no request is answered REQUEST_DENIED, unlike the web
        // service, which requires a valid key.
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        double lat, lng, radius;
        try {
            String[] location = params.get("location").split(",");
            lat = Double.parseDouble(location[0]);
            lng = Double.parseDouble(location[1]);
            // A missing radius gives INVALID_REQUEST even with rankby=distance, which the web
            // service accepts in place of a radius; no 50,000-metre cap on radius is applied
            // either.
            radius = Double.parseDouble(params.get("radius"));
        } catch (RuntimeException e) {
            return "{\"results\": [], \"status\": \"INVALID_REQUEST\"}";
        }
        String type = params.get("type");

        List<String> results = new ArrayList<>();
        for (Place place : places) {
            if (distance(lat, lng, place.lat(), place.lng()) <= radius
                    && (type == null || place.types().contains(type))) {
                results.add("{\"name\": " + quote(place.name())
                        + ", \"vicinity\": " + quote(place.vicinity())
                        + ", \"geometry\": {\"location\": {\"lat\": " + place.lat()
                        + ", \"lng\": " + place.lng() + "}}"
                        + ", \"types\": [" + String.join(", ", place.types().stream()
                        .map(NearbySearchServer::quote).toList()) + "]}");
            }
        }
        // Every match is returned at once, without place_id or next_page_token, unlike the web
        // service, which pages at most 20 results.
        return "{\"results\": [" + String.join(", ", results) + "], \"status\": \""
                + (results.isEmpty() ? "ZERO_RESULTS" : "OK") + "\"}";
    }

    ///Great-circle distance in metres (haversine)
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS_METRES * Math.asin(Math.sqrt(a));
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
