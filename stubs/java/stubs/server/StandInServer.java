package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's own servers, in one small HTTP server using only the JDK. The app keeps
 * its real URLs and reaches this server through the JVM's http.proxyHost/http.proxyPort, so
 * requests come in absolute form and are routed on their path alone:
 * <ul>
 * <li>POST /gcm_server_php/register.php (form fields regId, name, email): keeps the registration,
 * answers 200. POST /gcm_server_php/register.php/unregister (field regId): drops it, answers 200.
 * A missing regId is 400.</li>
 * <li>GET /Moreapps/json.php?categoryName=NAME: answers {"frontlink":[...]} with the entries of
 * that category in catalog.json of the data folder (an object from category name to a list of
 * {"logo","app_name","link_path"}), or an empty list for an unknown category. A data file that
 * cannot be read is 500.</li>
 * <li>GET /Moreapps/LOGO: the PNG file logos/LOGO of the data folder, 404 when missing.</li>
 * </ul>
 * The data folder is stubs/data under the working directory unless the system property
 * stubs.data (or the second command-line argument) names another.
 * Run: {@code java stubs/java/stubs/server/StandInServer.java <port> [data folder]}.
 */
public final class StandInServer {

    static final String REGISTER_PATH = "/gcm_server_php/register.php";
    static final String UNREGISTER_PATH = REGISTER_PATH + "/unregister";
    static final String CATALOG_PATH = "/Moreapps/json.php";
    static final String LOGO_PREFIX = "/Moreapps/";

    private final HttpServer server;
    private final Path dataDir;
    private final Map<String, String[]> registrations =
            Collections.synchronizedMap(new LinkedHashMap<String, String[]>());

    private StandInServer(HttpServer server, Path dataDir) {
        this.server = server;
        this.dataDir = dataDir;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path dataDir = args.length > 1 ? Paths.get(args[1]) : defaultDataDir();
        StandInServer standIn = start(port, dataDir);
        System.out.println("StandInServer listening on 127.0.0.1:" + standIn.port() + ", data in " + dataDir.toAbsolutePath());
    }

    /**
     * Starts on 127.0.0.1:port (0 picks a free port, see port()) with the default data folder.
     */
    public static StandInServer start(int port) throws IOException {
        return start(port, defaultDataDir());
    }

    public static StandInServer start(int port, Path dataDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        final StandInServer standIn = new StandInServer(server, dataDir);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                standIn.handle(exchange);
            }
        });
        server.start();
        return standIn;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The registrations kept, in the order they came: regId to {name, email}.
     */
    public Map<String, String[]> registrations() {
        synchronized (registrations) {
            return new LinkedHashMap<String, String[]>(registrations);
        }
    }

    private static Path defaultDataDir() {
        return Paths.get(System.getProperty("stubs.data", "stubs/data"));
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            if (path == null) {
                send(exchange, 404, "text/plain", "not found");
            } else if (path.equals(REGISTER_PATH) || path.equals(UNREGISTER_PATH)) {
                if (!method.equals("POST")) {
                    send(exchange, 405, "text/plain", "POST only");
                    return;
                }
                Map<String, String> form = parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
                String regId = form.get("regId");
                if (regId == null || regId.isEmpty()) {
                    send(exchange, 400, "text/plain", "regId missing");
                } else if (path.equals(REGISTER_PATH)) {
                    registrations.put(regId, new String[]{form.get("name"), form.get("email")});
                    send(exchange, 200, "text/plain", "registered");
                } else {
                    registrations.remove(regId);
                    send(exchange, 200, "text/plain", "unregistered");
                }
            } else if (path.equals(CATALOG_PATH)) {
                String query = exchange.getRequestURI().getRawQuery();
                String category = parseForm(query == null ? "" : query).get("categoryName");
                String entries;
                try {
                    String catalog = new String(Files.readAllBytes(dataDir.resolve("catalog.json")), StandardCharsets.UTF_8);
                    entries = category == null ? null : new CatalogReader(catalog).entriesOf(category);
                } catch (IOException | IllegalStateException e) {
                    send(exchange, 500, "text/plain", "catalog unreadable: " + e.getMessage());
                    return;
                }
                send(exchange, 200, "application/json", "{\"frontlink\":" + (entries == null ? "[]" : entries) + "}");
            } else if (path.startsWith(LOGO_PREFIX) && method.equals("GET")) {
                String name = path.substring(LOGO_PREFIX.length());
                Path logo = dataDir.resolve("logos").resolve(name);
                if (name.isEmpty() || name.contains("/") || name.startsWith(".") || !Files.isRegularFile(logo)) {
                    send(exchange, 404, "text/plain", "no logo " + name);
                } else {
                    send(exchange, 200, "image/png", Files.readAllBytes(logo));
                }
            } else {
                send(exchange, 404, "text/plain", "not found");
            }
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            all.write(buffer, 0, read);
        }
        return all.toByteArray();
    }

    /**
     * Decodes name=value pairs joined by '&' (a query string or a form body).
     */
    private static Map<String, String> parseForm(String encoded) {
        Map<String, String> fields = new HashMap<String, String>();
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return fields;
    }

    /**
     * Reads the catalog data file, a JSON object from category name to a list of entries, far
     * enough to find one category's list and give back its text as written. Text that is not
     * such an object is an IllegalStateException.
     */
    static final class CatalogReader {
        private final String json;
        private int pos;

        CatalogReader(String json) {
            this.json = json;
        }

        /**
         * The text of the category's list, or null when the catalog has no such category.
         */
        String entriesOf(String category) {
            String found = null;
            skipSpace();
            expect('{');
            skipSpace();
            if (peek() == '}') {
                pos++;
            } else {
                while (true) {
                    skipSpace();
                    String key = readString();
                    skipSpace();
                    expect(':');
                    skipSpace();
                    int start = pos;
                    if (peek() != '[') {
                        throw new IllegalStateException("category " + key + " is not a list");
                    }
                    skipValue();
                    if (key.equals(category) && found == null) {
                        found = json.substring(start, pos);
                    }
                    skipSpace();
                    char c = next();
                    if (c == '}') {
                        break;
                    }
                    if (c != ',') {
                        throw error("',' or '}'");
                    }
                }
            }
            skipSpace();
            if (pos != json.length()) {
                throw error("end of file");
            }
            return found;
        }

        private void skipValue() {
            char c = peek();
            if (c == '"') {
                readString();
            } else if (c == '{' || c == '[') {
                char close = c == '{' ? '}' : ']';
                pos++;
                skipSpace();
                if (peek() == close) {
                    pos++;
                    return;
                }
                while (true) {
                    skipSpace();
                    if (close == '}') {
                        readString();
                        skipSpace();
                        expect(':');
                        skipSpace();
                    }
                    skipValue();
                    skipSpace();
                    char after = next();
                    if (after == close) {
                        return;
                    }
                    if (after != ',') {
                        throw error("',' or '" + close + "'");
                    }
                }
            } else {
                int start = pos;
                while (pos < json.length() && "-+.0123456789eEtruefalsn".indexOf(json.charAt(pos)) >= 0) {
                    pos++;
                }
                String literal = json.substring(start, pos);
                if (!(literal.equals("true") || literal.equals("false") || literal.equals("null")
                        || literal.matches("-?\\d+(\\.\\d+)?([eE][-+]?\\d+)?"))) {
                    pos = start;
                    throw error("a value");
                }
            }
        }

        private String readString() {
            expect('"');
            StringBuilder text = new StringBuilder();
            while (true) {
                char c = next();
                if (c == '"') {
                    return text.toString();
                }
                if (c != '\\') {
                    text.append(c);
                    continue;
                }
                char escaped = next();
                switch (escaped) {
                    case '"': case '\\': case '/': text.append(escaped); break;
                    case 'b': text.append('\b'); break;
                    case 'f': text.append('\f'); break;
                    case 'n': text.append('\n'); break;
                    case 'r': text.append('\r'); break;
                    case 't': text.append('\t'); break;
                    case 'u':
                        if (pos + 4 > json.length()) {
                            throw error("four hex digits");
                        }
                        try {
                            text.append((char) Integer.parseInt(json.substring(pos, pos + 4), 16));
                        } catch (NumberFormatException e) {
                            throw error("four hex digits");
                        }
                        pos += 4;
                        break;
                    default:
                        throw error("an escape");
                }
            }
        }

        private void skipSpace() {
            while (pos < json.length() && Character.isWhitespace(json.charAt(pos))) {
                pos++;
            }
        }

        private void expect(char c) {
            if (next() != c) {
                pos--;
                throw error("'" + c + "'");
            }
        }

        private char peek() {
            if (pos >= json.length()) {
                throw error("more text");
            }
            return json.charAt(pos);
        }

        private char next() {
            char c = peek();
            pos++;
            return c;
        }

        private IllegalStateException error(String expected) {
            return new IllegalStateException("catalog.json: expected " + expected + " at offset " + pos);
        }
    }
}
