/*
 * Stand-in for the app's backend (the ASMX web services on the *.example hosts, which can't be had
 * here): a small HTTP server on 127.0.0.1. The JVM's proxy settings point the app's requests at it,
 * so the app's URLs stay as written. Its records load from backend.json (or the file named by the
 * setting stub.data or the first argument); each ASMX method computes its reply from them and from
 * the request. Every path under /pics/ serves the placeholder picture pic.png.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class BackendServer {

    /** An ASMX method: form parameters in, reply text out. */
    public interface Method {
        Reply call(Map<String, String> params);
    }

    /** A reply: its text and content type. */
    public static class Reply {
        final String text;
        final String type;

        private Reply(String text, String type) {
            this.text = text;
            this.type = type;
        }

        public static Reply json(Object value) {
            String text = value instanceof String ? (String) value : value.toString();
            return new Reply(text, "application/json; charset=utf-8");
        }

        public static Reply xml(String text) {
            return new Reply(text, "text/xml; charset=utf-8");
        }
    }

    private static BackendServer running;

    private final Map<String, Method> methods = new HashMap<>();
    private final String dataSource;
    private HttpServer http;
    /** The records, changed in memory by the methods that record something. */
    public JsonObject data;

    public BackendServer(String dataSource) {
        this.dataSource = dataSource;
    }

    /** Starts the server once per JVM and points the JVM's HTTP proxy at it. */
    public static synchronized BackendServer start() throws IOException {
        if (running == null) {
            running = new BackendServer(System.getProperty("stub.data"));
            running.listen();
        }
        return running;
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer(args.length > 0 ? args[0] : System.getProperty("stub.data"));
        server.listen();
        System.out.println("stand-in backend on 127.0.0.1:" + server.port());
    }

    public void listen() throws IOException {
        reset();
        // Port 0 lets the system pick a free loopback port, so callers must read port() after
        // listen rather than assume a fixed one.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
        // These properties are JVM-wide: every later plain-HTTP request in the process goes to
        // this server, whatever host its URL names, and the empty nonProxyHosts lets no host
        // bypass it.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        System.setProperty("http.nonProxyHosts", "");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Loads the records and the methods anew, forgetting everything recorded or replaced since. */
    public synchronized void reset() throws IOException {
        VisaMethods.register(this);
        PointsMethods.register(this);
        CommunityMethods.register(this);
        PraiseMethods.register(this);
        VoteMethods.register(this);
        InputStream in = dataSource == null
                ? BackendServer.class.getResourceAsStream("/backend.json")
                : new FileInputStream(new File(dataSource));
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /** Serves file/method, e.g. "MeiXing.asmx/getHotNationList". */
    public void register(String fileAndMethod, Method method) {
        methods.put("/webservice/" + fileAndMethod, method);
    }

    /** The records under name, an empty list when the data has none. */
    public JsonArray table(String name) {
        JsonElement table = data.get(name);
        if (table == null) {
            table = new JsonArray();
            data.add(name, table);
        }
        return table.getAsJsonArray();
    }

    /** The first record of the table whose field equals value, or null. */
    public JsonObject find(String table, String field, String value) {
        for (JsonElement row : table(table)) {
            JsonObject record = row.getAsJsonObject();
            if (record.has(field) && record.get(field).getAsString().equals(value)) {
                return record;
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        String type;
        int status = 200;
        if (path.startsWith("/pics/")) {
            body = read(BackendServer.class.getResourceAsStream("/pic.png"));
            type = "image/png";
        } else {
            Method method = methods.get(path);
            if (method == null) {
                status = 404;
                body = ("no such method: " + path).getBytes(StandardCharsets.UTF_8);
                type = "text/plain";
            } else {
                Map<String, String> params = parse(new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8));
                String query = exchange.getRequestURI().getRawQuery();
                if (query != null) {
                    // Query parameters are put after the form body, so a name present in both ends
                    // up with its query value.
                    params.putAll(parse(query));
                }
                Reply reply;
                // Calls run one at a time, so methods can change data without their own locking;
                // reset takes the same lock.
                synchronized (this) {
                    reply = method.call(params);
                }
                body = reply.text.getBytes(StandardCharsets.UTF_8);
                type = reply.type;
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parse(String form) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return params;
    }

    private static byte[] read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = stream.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
