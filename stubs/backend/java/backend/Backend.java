// Stand-in for ShareEvents' own server, which cannot be had: the JDK's HttpServer on 127.0.0.1 with a
// free port, and an embedded H2 database built from schema.sql and seed.sql. Each endpoint answers
// from the database and the request; the path alone picks the endpoint, whatever host the app named.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

public class Backend {
    public interface Endpoint {
        String answer(Request request) throws Exception;
    }

    private static int databases;
    public final Connection db;
    private final HttpServer server;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Path images;

    private Backend() throws Exception {
        // The driver is asked directly: DriverManager does not see it from a second Robolectric sandbox.
        db = new org.h2.Driver().connect("jdbc:h2:mem:shareevents" + (++databases) + ";DATABASE_TO_UPPER=FALSE", new Properties());
        try (Statement statement = db.createStatement()) {
            statement.execute(resource("schema.sql"));
            statement.execute(resource("seed.sql"));
        }
        images = Files.createTempDirectory("imgs");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        Account.register(this);
        Feed.register(this);
        Catalogue.register(this);
        Notices.register(this);
        Payments.register(this);
        Stock.register(this);
        Calendar.register(this);
    }

    /** Builds the database from its seed and starts serving. */
    public static Backend start() throws Exception {
        Backend backend = new Backend();
        backend.server.start();
        return backend;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() throws Exception {
        server.stop(0);
        db.close();
    }

    void route(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    private static String resource(String name) throws IOException {
        try (InputStream in = Backend.class.getResourceAsStream("/" + name)) {
            return new String(in.readAllBytes(), name.endsWith(".sql") ? StandardCharsets.UTF_8 : StandardCharsets.ISO_8859_1);
        }
    }

    /** The URL of a stored image: a seed image is stored as "/imgs/<file>" (from db/imgs), an upload as its URL. */
    public String image(String stored) {
        return stored != null && stored.startsWith("/imgs/") ? url() + stored : stored;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] reply;
        int status = 200;
        try {
            if (path.startsWith("/imgs/")) {
                Path uploaded = images.resolve(path.substring(6)).normalize();
                reply = Files.exists(uploaded) ? Files.readAllBytes(uploaded) : resource(path.substring(1)).getBytes(StandardCharsets.ISO_8859_1);
            } else {
                Endpoint endpoint = endpoints.get(path);
                if (endpoint == null) {
                    status = 404;
                    reply = new byte[0];
                } else {
                    Request request = new Request(exchange.getRequestURI().getRawQuery(),
                            new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                    synchronized (this) {
                        reply = endpoint.answer(request).getBytes(StandardCharsets.UTF_8);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            reply = new byte[0];
        }
        exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    /** The parameters of a query string or form body, and the JSON body of a POST. */
    public static class Request {
        final Map<String, String> params = new HashMap<>();
        public final JsonObject body;

        Request(String query, String body) {
            read(query);
            JsonObject json = new JsonObject();
            if (body.trim().startsWith("{"))
                json = JsonParser.parseString(body).getAsJsonObject();
            else
                read(body);
            this.body = json;
        }

        private void read(String text) {
            if (text == null || text.isEmpty())
                return;
            for (String pair : text.split("&")) {
                int at = pair.indexOf('=');
                String name = at < 0 ? pair : pair.substring(0, at);
                String value = at < 0 ? "" : pair.substring(at + 1);
                // Percent-decoding only: a '+' in a phone number stays a '+'.
                params.put(name, URLDecoder.decode(value.replace("+", "%2B"), StandardCharsets.UTF_8));
            }
        }

        /** A parameter, or a top-level field of the JSON body, as text; null when absent. */
        public String get(String name) {
            if (params.containsKey(name))
                return params.get(name);
            JsonElement value = body.get(name);
            return value == null || value.isJsonNull() ? null : value.isJsonPrimitive() ? value.getAsString() : value.toString();
        }

        /** A JSON array of the body, sent as an array or as its JSON text. */
        public JsonArray array(String name) {
            JsonElement value = body.get(name);
            if (value == null || value.isJsonNull())
                return new JsonArray();
            return value.isJsonArray() ? value.getAsJsonArray() : JsonParser.parseString(value.getAsString()).getAsJsonArray();
        }
    }

    private PreparedStatement prepare(String sql, Object... params) throws Exception {
        PreparedStatement statement = db.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
        for (int i = 0; i < params.length; i++)
            statement.setObject(i + 1, params[i]);
        return statement;
    }

    /** The rows of a query as JSON objects keyed by column label. */
    public JsonArray rows(String sql, Object... params) throws Exception {
        JsonArray rows = new JsonArray();
        try (PreparedStatement statement = prepare(sql, params); ResultSet result = statement.executeQuery()) {
            ResultSetMetaData meta = result.getMetaData();
            while (result.next()) {
                JsonObject row = new JsonObject();
                for (int c = 1; c <= meta.getColumnCount(); c++) {
                    Object value = result.getObject(c);
                    row.add(meta.getColumnLabel(c), value == null ? JsonNull.INSTANCE
                            : value instanceof Number ? new JsonPrimitive((Number) value) : new JsonPrimitive(value.toString()));
                }
                rows.add(row);
            }
        }
        return rows;
    }

    /** Runs an insert and gives its generated id, or an update or delete and gives its row count. */
    public long update(String sql, Object... params) throws Exception {
        try (PreparedStatement statement = prepare(sql, params)) {
            int count = statement.executeUpdate();
            if (sql.trim().toUpperCase().startsWith("INSERT")) {
                try (ResultSet keys = statement.getGeneratedKeys()) {
                    if (keys.next())
                        return keys.getLong(1);
                }
            }
            return count;
        }
    }

    /** Inserts the given columns that the row holds; the new id. */
    public long insert(String table, String[] columns, JsonObject row) throws Exception {
        List<String> names = new ArrayList<>();
        List<Object> values = new ArrayList<>();
        for (String column : columns)
            if (row.has(column) && !row.get(column).isJsonNull()) {
                names.add(column);
                values.add(row.get(column).getAsString());
            }
        return update("INSERT INTO " + table + " (" + String.join(", ", names) + ") VALUES ("
                + "?, ".repeat(names.size() - 1) + "?)", values.toArray());
    }

    /** The form of the times the database keeps, and the time now in it. */
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static String now() {
        return LocalDateTime.now().format(STAMP);
    }

    /** The image columns of the rows as full URLs; a column may hold a comma-separated list of images. */
    public JsonArray images(JsonArray rows, String... columns) {
        for (JsonElement row : rows)
            for (String column : columns) {
                JsonElement value = row.getAsJsonObject().get(column);
                if (value == null || value.isJsonNull())
                    continue;
                List<String> images = new ArrayList<>();
                for (String stored : value.getAsString().split(","))
                    images.add(image(stored));
                row.getAsJsonObject().addProperty(column, String.join(",", images));
            }
        return rows;
    }

    /** Stores an uploaded Base64 JPEG under /imgs/ and gives its URL; a placeholder stays as it is. */
    public String saveImage(String base64) throws IOException {
        if (base64 == null || base64.isEmpty() || base64.equals("image") || base64.equals("img")
                || base64.equals("None") || base64.startsWith("http"))
            return base64;
        String name = UUID.randomUUID() + ".jpg";
        Files.write(images.resolve(name), Base64.getMimeDecoder().decode(base64));
        return url() + "/imgs/" + name;
    }
}
