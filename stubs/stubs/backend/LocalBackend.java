// Stand-in for the app's backend (com.rd.rdhttp.url.UrlConstants.baseUrl), which can't be had: a
// local HTTP server on the loopback address, on a free port, answering the endpoints that
// com.rd.rdhttp.main.ApiClient calls in the JSON shapes the response beans read. Every answer comes
// from the files of the folder it is given, read at each request:
//   versions.json        {"app": {"version": "2.1.0"},
//                         "firmware": [{"relation": "...", "type": 2, "version": "...",
//                                       "file": "fw/x.bin", "isZip": "0"}]}
//   weather.json         {"cities": [{"name": "...", "lon": 114.05, "lat": 22.55,
//                                     "days": [{"date": "...", "condCode": "...", "tmp": "...",
//                                               "tmpMax": "...", "tmpMin": "..."}]}]}
//   dials/catalogue.json {"pageSize": 10, "dials": [{"dialId": "...", "dialName": "...",
//                         "dialDesc": "...", "dialType": "0", "dialFormat": "0",
//                         "screenSize": "240*280", "screenType": "1", "deviceType": 0,
//                         "firmwareType": "...", "isNew": true, "file": "x.zip", "image": "x.png",
//                         "timePosition": 1, "stepPosition": 1, "heartPosition": 1}]}
//   devices.json         [{"firmwareType": "...", "image": "devices/x.png"}]
// Files named there are served under /files/ (paths relative to the folder). What the collect
// endpoint receives is appended to collected.jsonl in the folder.
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.Map;

public class LocalBackend {
    private static final int DEFAULT_PAGE_SIZE = 10;

    private final HttpServer server;
    private final Path dir;
    private final String baseUrl;

    private LocalBackend(File dataDir) throws IOException {
        dir = dataDir.toPath().toAbsolutePath().normalize();
        InetAddress loopback = InetAddress.getLoopbackAddress();
        server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        String host = loopback instanceof Inet6Address ? "[" + loopback.getHostAddress() + "]" : loopback.getHostAddress();
        baseUrl = "http://" + host + ":" + server.getAddress().getPort();
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server answering from the files in dataDir. */
    public static LocalBackend start(File dataDir) throws IOException {
        return new LocalBackend(dataDir);
    }

    /** The address to give the app as its base URL, e.g. http://127.0.0.1:40123. */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                sendFile(exchange, path.substring("/files/".length()));
                return;
            }
            Map<String, String> params = readParams(exchange);
            JsonObject answer;
            switch (path) {
                case "/api/version/open/getVersion":
                    answer = appVersion();
                    break;
                case "/api/version/open/update":
                    answer = firmwareUpdate(params);
                    break;
                case "/api/dial/auth/page":
                    answer = dialPage(params);
                    break;
                case "/api/dial/auth/new":
                    answer = newDials(params);
                    break;
                case "/api/weather/auth/3d":
                    answer = weather(params);
                    break;
                case "/api/system/open/collect":
                    answer = collect(params);
                    break;
                case "/api/system/open/deviceInfo":
                    answer = deviceInfo(params);
                    break;
                default:
                    send(exchange, 404, "application/json", status(404, "no such endpoint").toString().getBytes(StandardCharsets.UTF_8));
                    return;
            }
            send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(exchange, 500, "application/json", status(500, String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject appVersion() throws IOException {
        JsonObject versions = readObject("versions.json");
        JsonObject app = versions == null ? null : obj(versions, "app");
        if (app == null || str(app, "version").isEmpty()) {
            return status(404, "no app version");
        }
        JsonObject answer = status(200, "OK");
        answer.addProperty("version", str(app, "version"));
        return answer;
    }

    private JsonObject firmwareUpdate(Map<String, String> params) throws IOException {
        JsonObject versions = readObject("versions.json");
        JsonArray list = versions == null ? null : arr(versions, "firmware");
        String relation = params.getOrDefault("relation", "");
        String type = params.getOrDefault("type", "");
        if (list != null) {
            for (JsonElement e : list) {
                JsonObject fw = e.getAsJsonObject();
                if (!relation.equals(str(fw, "relation"))) {
                    continue;
                }
                if (!type.isEmpty() && !str(fw, "type").isEmpty() && !type.equals(str(fw, "type"))) {
                    continue;
                }
                JsonObject answer = status(200, "OK");
                answer.addProperty("version", str(fw, "version"));
                answer.addProperty("fileName", new File(str(fw, "file")).getName());
                answer.addProperty("filePath", fileUrl(str(fw, "file")));
                answer.addProperty("isZip", str(fw, "isZip"));
                return answer;
            }
        }
        return status(404, "no firmware for " + relation);
    }

    private JsonObject dialPage(Map<String, String> params) throws IOException {
        JsonObject catalogue = readObject("dials/catalogue.json");
        JsonArray page = new JsonArray();
        int nextPage = 0;
        if (catalogue != null && arr(catalogue, "dials") != null) {
            int pageSize = catalogue.has("pageSize") ? catalogue.get("pageSize").getAsInt() : DEFAULT_PAGE_SIZE;
            int pageNo = Math.max(1, toInt(params.get("page")));
            int from = (pageNo - 1) * pageSize;
            int matched = 0;
            for (JsonElement e : arr(catalogue, "dials")) {
                JsonObject dial = e.getAsJsonObject();
                if (!fits(dial, params, "screenSize", "screenType", "dialType", "deviceType")
                        || !firmwareFits(str(dial, "firmwareType"), params.getOrDefault("firmwareType", ""))) {
                    continue;
                }
                if (matched >= from && matched < from + pageSize) {
                    page.add(dialData(dial));
                } else if (matched >= from + pageSize) {
                    nextPage = pageNo + 1;
                    break;
                }
                matched++;
            }
        }
        JsonObject answer = status(200, "OK");
        answer.add("data", page);
        answer.addProperty("nextPage", nextPage);
        return answer;
    }

    private JsonObject newDials(Map<String, String> params) throws IOException {
        JsonObject catalogue = readObject("dials/catalogue.json");
        JsonArray list = new JsonArray();
        if (catalogue != null && arr(catalogue, "dials") != null) {
            for (JsonElement e : arr(catalogue, "dials")) {
                JsonObject dial = e.getAsJsonObject();
                if (dial.has("isNew") && dial.get("isNew").getAsBoolean()
                        && fits(dial, params, "screenSize", "screenType", "deviceType")) {
                    list.add(dialData(dial));
                }
            }
        }
        JsonObject answer = status(200, "OK");
        answer.add("data", list);
        return answer;
    }

    private JsonObject dialData(JsonObject dial) {
        JsonObject data = new JsonObject();
        for (String key : new String[]{"dialId", "dialName", "dialDesc", "dialType", "dialFormat", "screenSize", "screenType",
                "timePosition", "stepPosition", "heartPosition"}) {
            if (dial.has(key)) {
                data.add(key, dial.get(key));
            }
        }
        if (!str(dial, "file").isEmpty()) {
            data.addProperty("filePath", fileUrl("dials/" + str(dial, "file")));
        }
        if (!str(dial, "image").isEmpty()) {
            data.addProperty("imagePath", fileUrl("dials/" + str(dial, "image")));
        }
        return data;
    }

    /** Picks the city nearest to "lon,lat", or the one of that name, and answers its first three days. */
    private JsonObject weather(Map<String, String> params) throws IOException {
        JsonObject file = readObject("weather.json");
        JsonArray cities = file == null ? null : arr(file, "cities");
        String location = params.getOrDefault("location", "");
        JsonObject city = null;
        if (cities != null) {
            String[] lonLat = location.split(",");
            double lon = Double.NaN, lat = Double.NaN;
            if (lonLat.length == 2) {
                try {
                    lon = Double.parseDouble(lonLat[0].trim());
                    lat = Double.parseDouble(lonLat[1].trim());
                } catch (NumberFormatException ignored) {
                }
            }
            double best = Double.MAX_VALUE;
            for (JsonElement e : cities) {
                JsonObject c = e.getAsJsonObject();
                if (Double.isNaN(lat)) {
                    if (str(c, "name").equalsIgnoreCase(location.trim())) {
                        city = c;
                        break;
                    }
                } else if (c.has("lat") && c.has("lon")) {
                    double d = distance(lat, lon, c.get("lat").getAsDouble(), c.get("lon").getAsDouble());
                    if (d < best) {
                        best = d;
                        city = c;
                    }
                }
            }
        }
        if (city == null || arr(city, "days") == null) {
            JsonObject answer = status(404, "no weather for " + location);
            answer.add("data", new JsonArray());
            return answer;
        }
        JsonArray data = new JsonArray();
        for (JsonElement e : arr(city, "days")) {
            if (data.size() == 3) {
                break;
            }
            JsonObject day = e.getAsJsonObject().deepCopy();
            day.addProperty("location", str(city, "name"));
            data.add(day);
        }
        JsonObject answer = status(200, "OK");
        answer.addProperty("updated", System.currentTimeMillis());
        answer.add("data", data);
        return answer;
    }

    private JsonObject collect(Map<String, String> params) throws IOException {
        String line = new Gson().toJson(params) + "\n";
        synchronized (this) {
            Files.write(dir.resolve("collected.jsonl"), line.getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        }
        return status(200, "OK");
    }

    private JsonObject deviceInfo(Map<String, String> params) throws IOException {
        String firmwareType = params.getOrDefault("firmwareType", "");
        JsonElement devices = readJson("devices.json");
        if (devices != null && devices.isJsonArray()) {
            for (JsonElement e : devices.getAsJsonArray()) {
                JsonObject device = e.getAsJsonObject();
                if (!str(device, "firmwareType").isEmpty() && firmwareFits(str(device, "firmwareType"), firmwareType)) {
                    JsonObject data = new JsonObject();
                    data.addProperty("firmwareType", str(device, "firmwareType"));
                    data.addProperty("imagePath", str(device, "image").isEmpty() ? "" : fileUrl(str(device, "image")));
                    JsonObject answer = status(200, "OK");
                    answer.add("data", data);
                    return answer;
                }
            }
        }
        return status(404, "no device " + firmwareType);
    }

    private void sendFile(HttpExchange exchange, String relative) throws IOException {
        Path file = dir.resolve(relative).normalize();
        if (!file.startsWith(dir) || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "application/octet-stream", Files.readAllBytes(file));
    }

    /** Query parameters, then the fields of a JSON body (GET requests carry the first, POST the second). */
    private static Map<String, String> readParams(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        }
        if (body.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                if (e.getValue().isJsonPrimitive()) {
                    params.put(e.getKey(), e.getValue().getAsString());
                }
            }
        }
        return params;
    }

    /** Each named field, when both the entry and the request have it, must be equal. */
    private static boolean fits(JsonObject entry, Map<String, String> params, String... keys) {
        for (String key : keys) {
            String want = params.getOrDefault(key, "");
            String have = str(entry, key);
            if (!want.isEmpty() && !have.isEmpty() && !want.equals(have)) {
                return false;
            }
        }
        return true;
    }

    /** An entry's firmware type matches the request's type, or its version text that starts with "type_". */
    private static boolean firmwareFits(String entryType, String requested) {
        return entryType.isEmpty() || requested.equals(entryType) || requested.startsWith(entryType + "_");
    }

    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private String fileUrl(String relative) {
        return baseUrl + "/files/" + relative;
    }

    private JsonElement readJson(String name) throws IOException {
        Path file = dir.resolve(name);
        if (!Files.isRegularFile(file)) {
            return null;
        }
        return JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
    }

    private JsonObject readObject(String name) throws IOException {
        JsonElement json = readJson(name);
        return json != null && json.isJsonObject() ? json.getAsJsonObject() : null;
    }

    private static JsonObject status(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject obj(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : null;
    }

    private static JsonArray arr(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : null;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : "";
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return 0;
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
