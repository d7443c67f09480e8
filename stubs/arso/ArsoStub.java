package arso;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import javax.imageio.ImageIO;

/**
 * Stands in for ARSO, the Slovenian Environment Agency: its web site's animation pages of radar,
 * satellite, ALADIN forecast and webcam images (under /vreme/napovedi in podatki/), the images they
 * name (generated PNGs, coloured by their path) and its forecast API (/api/1.0/locations/ and
 * /api/1.0/location/?lang=en|sl&location=NAME). Every answer is computed from the request and the
 * clock. Run: java stubs/arso/ArsoStub.java [port]
 */
public class ArsoStub {
    static final ZoneId ZONE = ZoneId.of("Europe/Ljubljana");
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyyMMddHHmm");
    static final String PAGES = "/vreme/napovedi in podatki/";
    static final String[] PLACES = {"Ljubljana", "Maribor", "Celje", "Koper", "Kranj", "Novo mesto"};
    // Slovene and English; the English one also names the icon.
    static final String[][] WEATHER = {{"jasno", "clear"}, {"obla\u010dno", "overcast"}, {"de\u017e", "rain"}, {"sneg", "snow"}};
    // id, title, then the orientations the camera looks in
    static final String[][] CAMERAS = {
            {"kredarica", "Kredarica", "Sever", "Jug", "Zahod"},
            {"ljubljana", "Ljubljana - Be\u017eigrad", "Vzhod"},
            {"koper", "Koper", "Jug", "Zahod"},
            {"rogla", "Rogla", "Sever", "Vzhod"},
    };

    public static HttpServer start(int port) throws IOException {
        System.setProperty("sun.net.httpserver.nodelay", "true"); // else each small answer waits ~40 ms
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ArsoStub::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("http://127.0.0.1:" + server.getAddress().getPort());
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        int place = Arrays.asList(PLACES).indexOf(query.get("location"));
        String page = path.startsWith(PAGES) && path.endsWith(".html")
                ? page(path.substring(PAGES.length(), path.length() - 5)) : null;
        // Any path ending in .png gets a 200 answer with an image, whether or not a page names it,
        // while the real site serves only the frames and icons it has published.
        if (path.endsWith(".png")) {
            send(exchange, 200, "image/png", png(path));
        } else if (path.equals("/api/1.0/locations/")) {
            StringBuilder json = new StringBuilder();
            for (int i = 0; i < PLACES.length; i++) json.append(",{\"id\":").append(i + 1).append(",\"name\":\"").append(PLACES[i]).append("\"}");
            send(exchange, 200, "application/json", "[" + json.substring(1) + "]");
        } else if (path.equals("/api/1.0/location/") && place >= 0) {
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
            send(exchange, 200, "application/json", forecast(base, place, "en".equals(query.get("lang"))));
        } else if (page != null) {
            send(exchange, 200, "text/html; charset=utf-8", page);
        } else {
            send(exchange, 404, "text/plain", "Not found: " + path);
        }
    }

    // A page is named by its product and choices joined by '-', e.g. radar-slovenia-short.
    static String page(String name) {
        String[] p = name.split("-");
        LocalDateTime now = LocalDateTime.now(ZONE);
        boolean isLong = name.endsWith("-long");
        if (name.matches("radar-(slovenia|neighbours)-(short|long)")) return frames("radar-" + p[1], now, 5, isLong ? 36 : 12);
        if (name.matches("satelit-(slovenia|europe)-(short|long)")) return frames("satelit-" + p[1], now, 15, isLong ? 24 : 8);
        if (name.matches("aladin-(slovenia|alps_adriatic)-(rain|temperature|wind_floor|wind_700m|wind_1500m)")) {
            // 24 frames, 3 hours apart, from the latest model run at 00:00 or 12:00
            LocalDateTime run = now.truncatedTo(ChronoUnit.DAYS).plusHours(now.getHour() / 12 * 12);
            return frames(name, run.plusHours(69), 180, 24);
        }
        for (String[] camera : CAMERAS) {
            for (int i = 2; i < camera.length; i++) {
                if (name.matches("kamere-" + camera[0] + "-(?i:" + camera[i] + ")-(short|long)")) {
                    return frames("kamere-" + p[1] + "-" + p[2], now, 10, isLong ? 18 : 6);
                }
            }
        }
        if (!name.equals("kamere")) return null;
        StringBuilder html = new StringBuilder("<html><body><ul class=\"cameras\">\n");
        for (String[] camera : CAMERAS) {
            html.append("<li class=\"camera\" id=\"").append(camera[0]).append("\"><b>").append(camera[1]).append("</b>");
            for (int i = 2; i < camera.length; i++) html.append(" <span class=\"orientation\">").append(camera[i]).append("</span>");
            html.append("</li>\n");
        }
        return html.append("</ul></body></html>").toString();
    }

    // count frames step minutes apart, the newest at the last step at or before last; oldest first
    static String frames(String dir, LocalDateTime last, int step, int count) {
        LocalDateTime end = last.truncatedTo(ChronoUnit.HOURS).plusMinutes(last.getMinute() / step * step);
        StringBuilder html = new StringBuilder("<html><body><div class=\"animation\">\n");
        for (int i = count - 1; i >= 0; i--) {
            LocalDateTime time = end.minusMinutes((long) i * step);
            html.append("<img class=\"frame\" src=\"/uploads/").append(dir).append('/').append(time.format(STAMP))
                    .append(".png\" alt=\"").append(time).append("\">\n");
        }
        return html.append("</div></body></html>").toString();
    }

    // 48 hours from the current one; snow only when it is cold, visibility left out every fifth hour
    static String forecast(String base, int place, boolean en) {
        LocalDateTime hour = LocalDateTime.now(ZONE).truncatedTo(ChronoUnit.HOURS);
        StringBuilder json = new StringBuilder("{\"title\":\"" + PLACES[place] + "\",\"timeline\":[");
        for (int i = 0; i < 48; i++, hour = hour.plusHours(1)) {
            double t = 12 - 10 * Math.cos((hour.getMonthValue() - 1) * Math.PI / 6)
                    + 5 * Math.sin((hour.getHour() - 9) * Math.PI / 12) - place % 3;
            double rain = (place + i) % 4 == 0 ? 0.4 * (1 + place % 3) : 0;
            int kind = rain > 0 ? (t < 2 ? 3 : 2) : (place + i) % 3 == 0 ? 1 : 0;
            json.append(i > 0 ? "," : "").append(String.format(Locale.ROOT,
                    "{\"time\":\"%s\",\"description\":\"%s\",\"iconUrl\":\"%s/uploads/icons/%s.png\",\"temperature\":%.1f,"
                            + "\"windDirection\":%d,\"windSpeed\":%.1f,\"humidity\":%d,\"rain\":%.1f,\"pressure\":%d",
                    hour, WEATHER[kind][en ? 1 : 0], base, WEATHER[kind][1], t, (place * 47 + i * 15) % 360,
                    1 + (place + i) % 7 * 1.5, 55 + (place * 13 + i * 7) % 45, rain, 1005 + (place * 3 + i) % 20));
            if (t < 2) json.append(String.format(Locale.ROOT, ",\"snow\":%.1f", rain * 10));
            if (i % 5 != 4) json.append(",\"visibility\":").append(10 + (place + i) % 30);
            json.append('}');
        }
        return json.append("]}").toString();
    }

    static byte[] png(String path) throws IOException {
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 32 * 32; i++) image.setRGB(i % 32, i / 32, path.hashCode() & 0xffffff);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return query;
    }

    static void send(HttpExchange exchange, int code, String type, Object body) throws IOException {
        byte[] bytes = body instanceof byte[] ? (byte[]) body : body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
