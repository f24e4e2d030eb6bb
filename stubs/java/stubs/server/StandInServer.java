package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's own servers, in one small HTTP server using only the JDK. The app keeps
 * its real URLs and reaches this server through the JVM's http.proxyHost/http.proxyPort, so
 * requests come in absolute form and are routed on their path alone:
 * <ul>
 * <li>POST /gcm_server_php/register.php (form fields regId, name, email): keeps the registration.
 * POST /gcm_server_php/register.php/unregister (field regId): drops it.</li>
 * <li>GET /Moreapps/json.php?categoryName=NAME: answers {"frontlink":LIST} where LIST is the data
 * file catalog/NAME.json of the data folder (a list of {"logo","app_name","link_path"}), or an
 * empty list for a category without a file.</li>
 * <li>GET /Moreapps/LOGO: the image logos/LOGO of the data folder, 404 when missing.</li>
 * </ul>
 * The data folder is stubs/data under the working directory unless the second command-line
 * argument names another.
 * Run: {@code java stubs/java/stubs/server/StandInServer.java <port> [data folder]}.
 */
public final class StandInServer {

    static final String REGISTER_PATH = "/gcm_server_php/register.php";
    static final String CATALOG_PATH = "/Moreapps/json.php";
    static final String LOGO_PREFIX = "/Moreapps/";

    private final HttpServer server;
    private final Path dataDir;
    private final Map<String, String[]> registrations = new LinkedHashMap<String, String[]>();

    private StandInServer(HttpServer server, Path dataDir) {
        this.server = server;
        this.dataDir = dataDir;
    }

    public static void main(String[] args) throws IOException {
        Path dataDir = Paths.get(args.length > 1 ? args[1] : "stubs/data");
        StandInServer standIn = start(Integer.parseInt(args[0]), dataDir);
        System.out.println("StandInServer listening on 127.0.0.1:" + standIn.port() + ", data in "
                + dataDir.toAbsolutePath());
    }

    /**
     * Starts on 127.0.0.1:port (0 picks a free port, see port()).
     */
    public static StandInServer start(int port, Path dataDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        final StandInServer standIn = new StandInServer(server, dataDir);
        server.createContext("/", exchange -> standIn.handle(exchange));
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
    public synchronized Map<String, String[]> registrations() {
        return new LinkedHashMap<String, String[]>(registrations);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Path logo = path.startsWith(LOGO_PREFIX)
                    ? dataDir.resolve("logos").resolve(path.substring(LOGO_PREFIX.length())) : null;
            if (path.equals(REGISTER_PATH) || path.equals(REGISTER_PATH + "/unregister")) {
                Map<String, String> form = parseForm(
                        new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                synchronized (this) {
                    if (path.equals(REGISTER_PATH)) {
                        registrations.put(form.get("regId"), new String[]{form.get("name"), form.get("email")});
                    } else {
                        registrations.remove(form.get("regId"));
                    }
                }
                send(exchange, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
            } else if (path.equals(CATALOG_PATH)) {
                String query = exchange.getRequestURI().getRawQuery();
                String category = parseForm(query == null ? "" : query).get("categoryName");
                Path list = dataDir.resolve("catalog").resolve(category + ".json");
                String entries = Files.isRegularFile(list)
                        ? new String(Files.readAllBytes(list), StandardCharsets.UTF_8) : "[]";
                send(exchange, 200, "application/json",
                        ("{\"frontlink\":" + entries + "}").getBytes(StandardCharsets.UTF_8));
            } else if (logo != null && Files.isRegularFile(logo)) {
                send(exchange, 200, "image/png", Files.readAllBytes(logo));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /**
     * Decodes name=value pairs joined by '&' (a query string or a form body).
     */
    private static Map<String, String> parseForm(String encoded) {
        Map<String, String> fields = new HashMap<String, String>();
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }
}
