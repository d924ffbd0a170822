package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * Stand-in for the app's server, the .php calls of Service/APIService, which can't be had here.
 * JDK only. It answers the form-encoded POSTs that Data.Datas sends with JSON lists of the model
 * classes' fields, and GET img/NAME.jpg and img/NAME-1.jpg with a plain image for a known map or
 * notification. Its maps, notifications and switches come from a data file (stubs/server/maps.txt);
 * visit counts and devices change with the requests. Each request prints one line with its effect.
 *
 * Standalone, on the address in the app's database: java stubs/server/backend/MapServer.java
 * [port, 8080] [data file, stubs/server/maps.txt]
 */
public class MapServer {

    public static class MapEntry {
        public int id, visits;
        public String type, name, image;
    }

    static class Notice {
        int id;
        String topic, content, image;
    }

    static final List<String> TYPES = Arrays.asList("War", "Farming", "Trophy", "Hybrid");
    static final int[] COLORS = {0xC62828, 0x2E7D32, 0xF9A825, 0x1565C0};

    public final List<MapEntry> maps = new ArrayList<>();
    final List<Notice> notices = new ArrayList<>();
    /** The row of Ad.php, by column. */
    public final Map<String, Integer> switches = new LinkedHashMap<>();
    /** Each registered device's date and country, by device id. */
    public final Map<String, String[]> devices = new HashMap<>();
    /** Every line printed, one per request. */
    public final List<String> log = Collections.synchronizedList(new ArrayList<String>());

    private HttpServer server;
    private String base;

    public MapServer(Path data) throws IOException {
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\\s*\\|\\s*");
            if (f[0].equals("switch")) {
                switches.put(f[1], Integer.parseInt(f[2]));
            } else if (f[0].equals("map")) {
                MapEntry map = new MapEntry();
                map.id = maps.size() + 1;
                map.type = f[1];
                map.name = f[2];
                map.image = f[3];
                maps.add(map);
            } else if (f[0].equals("notify")) {
                Notice notice = new Notice();
                notice.id = notices.size() + 1;
                notice.topic = f[1];
                notice.content = f[2];
                notice.image = f[3];
                notices.add(notice);
            }
        }
    }

    /** Listens on 127.0.0.1 at the port, or at a free one for 0. */
    public MapServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The address the app takes as its base URL. */
    public String base() {
        return base;
    }

    public String url(MapEntry map) {
        return base + "img/" + map.image + ".jpg";
    }

    private void print(String line) {
        log.add(line);
        System.out.println("[server] " + line);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        List<String> rows = new ArrayList<>();
        Matcher m;
        if ((m = Pattern.compile("new_(war|farming|trophy|hybrid)\\.php").matcher(path)).matches()) {
            for (MapEntry map : ofType(m.group(1))) {
                rows.add(0, mapJson(map, false));
            }
            print(path + ": " + rows.size() + " maps, newest first");
        } else if ((m = Pattern.compile("updateVisit(War|Farming|Trophy|Hybrid)\\.php").matcher(path)).matches()) {
            String effect = "no " + m.group(1) + " map " + form.get("id");
            for (MapEntry map : ofType(m.group(1))) {
                if (String.valueOf(map.id).equals(form.get("id"))) {
                    map.visits++;
                    rows.add(mapJson(map, false));
                    effect = "map " + map.id + " (" + map.image + ") now has " + map.visits + " visits";
                }
            }
            print(path + ": " + effect);
        } else if ((m = Pattern.compile("search(War|Farming|Trophy|Hybrid)\\.php").matcher(path)).matches()) {
            for (MapEntry map : ofType(m.group(1))) {
                if (map.name.equals(form.get("name"))) {
                    rows.add(mapJson(map, true));
                }
            }
            print(path + ": " + rows.size() + " " + m.group(1) + " maps at " + form.get("name"));
        } else if (path.equals("Ad.php")) {
            List<String> columns = new ArrayList<>();
            for (Map.Entry<String, Integer> e : switches.entrySet()) {
                columns.add(quote(e.getKey()) + ":" + e.getValue());
            }
            rows.add("{" + String.join(",", columns) + "}");
            print(path + ": " + switches);
        } else if (path.equals("Notifications_en.php")) {
            for (Notice n : notices) {
                rows.add("{\"id\":" + n.id + ",\"topic\":" + quote(n.topic) + ",\"content\":" + quote(n.content)
                        + ",\"img\":" + quote(base + "img/" + n.image + ".jpg") + "}");
            }
            print(path + ": " + rows.size() + " notifications");
        } else if (path.equals("InsertUserImei.php") || path.equals("userCount.php")) {
            String imei = form.get("imei_num");
            String effect = "is not registered";
            if (path.equals("InsertUserImei.php") || devices.containsKey(imei)) {
                effect = path.equals("InsertUserImei.php") ? "registered" : "updated";
                devices.put(imei, new String[]{form.get("date"), form.get("country")});
                rows.add("{\"imei_num\":" + quote(imei) + ",\"date\":" + quote(form.get("date"))
                        + ",\"country\":" + quote(form.get("country")) + "}");
            }
            print(path + ": device " + imei + " " + effect + " (date " + form.get("date") + ", country "
                    + form.get("country") + "), " + devices.size() + " devices");
        } else if ((m = Pattern.compile("img/(.+?)(-1)?\\.jpg").matcher(path)).matches() && color(m.group(1)) != null) {
            int size = m.group(2) == null ? 600 : 300;
            BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(color(m.group(1)));
            g.fillRect(0, 0, size, size);
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            ImageIO.write(image, "jpg", jpeg);
            print(path + ": image of " + m.group(1) + ", " + jpeg.size() + " bytes");
            send(exchange, "image/jpeg", jpeg.toByteArray());
            return;
        } else {
            print(path + ": not found");
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        send(exchange, "application/json", ("[" + String.join(",", rows) + "]").getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, String contentType, byte[] answer) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private List<MapEntry> ofType(String type) {
        List<MapEntry> list = new ArrayList<>();
        for (MapEntry map : maps) {
            if (map.type.equalsIgnoreCase(type)) {
                list.add(map);
            }
        }
        return list;
    }

    /** A map's image takes the colour of its type, a notification's is grey; null for an unknown name. */
    private Color color(String image) {
        for (MapEntry map : maps) {
            if (map.image.equals(image)) {
                return new Color(COLORS[TYPES.indexOf(map.type)]);
            }
        }
        for (Notice n : notices) {
            if (n.image.equals(image)) {
                return Color.GRAY;
            }
        }
        return null;
    }

    private String mapJson(MapEntry map, boolean withType) {
        return "{\"id\":" + map.id + ",\"name\":" + quote(map.name) + ",\"url\":" + quote(url(map))
                + (withType ? ",\"type\":" + quote(map.type) : "") + "}";
    }

    private static String quote(String s) {
        if (s == null) {
            return "null";
        }
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                b.append('\\').append(c);
            } else if (c < 0x20) {
                b.append(String.format("\\u%04x", (int) c));
            } else {
                b.append(c);
            }
        }
        return b.append('"').toString();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/maps.txt");
        MapServer server = new MapServer(data).start(port);
        System.out.println("[server] listening at " + server.base());
    }
}
