/*
 * Stand-in for the catalogue backend that the app calls and that these machines can't reach
 * (catalog.example, shop.example, app-host.example, catalog-backend.example and the media hosts).
 * It answers on http (80) and https (443) of this machine, where stubs/hosts points those hosts,
 * with its key in the keystore that build/aapt.sh makes and the JVM trusts. Each answer is
 * computed from stubs/catalogue.json and the query, for any path ending in the endpoint's name;
 * an image that the data names is served as stubs/placeholder.png.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.function.Predicate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CatalogueServer {
    private static final String SERVERS = "stubs.servers";
    private static JSONObject data;

    private CatalogueServer() {
    }

    /**
     * Starts both servers, once a JVM: they are kept in the system properties, as Robolectric's
     * sandboxes each load this class anew.
     */
    public static synchronized void start() throws Exception {
        if (System.getProperties().get(SERVERS) != null) {
            return;
        }
        data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/catalogue.json")), StandardCharsets.UTF_8));
        InetAddress here = InetAddress.getLoopbackAddress();
        HttpServer http = HttpServer.create(new InetSocketAddress(here, 80), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(here, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        HttpServer[] servers = {http, https};
        for (HttpServer server : servers) {
            server.createContext("/", CatalogueServer::answer);
            server.start();
        }
        System.getProperties().put(SERVERS, servers);
    }

    /** Stops both servers, as when the backend is down. */
    public static synchronized void stop() {
        HttpServer[] servers = (HttpServer[]) System.getProperties().remove(SERVERS);
        for (int i = 0; servers != null && i < servers.length; i++) {
            servers[i].stop(0);
        }
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            store.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    private static void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String endpoint = path.substring(path.lastIndexOf('/') + 1);
        String value = parameter(exchange.getRequestURI().getRawQuery(), "categorie");
        String body;
        try {
            JSONArray rows;
            switch (endpoint) {
                case "list_all_.php":
                    rows = select("products", p -> true);
                    break;
                case "liste_new.php":
                case "liste_new_.php":
                    rows = select("products", p -> p.optBoolean("new") && value.equals(p.optString("categorie")));
                    break;
                case "liste_p.php":
                case "liste_pr.php":
                    rows = select("products", p -> value.equals(p.optString("categorie")));
                    break;
                case "liste_p_.php":
                case "liste_p_2.php":
                case "liste_p_3.php":
                    rows = select("products", p -> value.equals(p.optString("categorie")) || p.optString("name").toLowerCase().contains(value.toLowerCase()));
                    break;
                case "liste_pr_rech.php":
                    rows = select("products", p -> p.optString("name").toLowerCase().contains(value.toLowerCase()));
                    break;
                case "search_kits_pr.php":
                    rows = select("kits", k -> value.equals(k.optString("categorie")));
                    break;
                case "affichagedetail.php":
                    String id = parameter(exchange.getRequestURI().getRawQuery(), "id");
                    rows = select("products", p -> id.equals(p.optString("id")));
                    if (rows.length() == 0) {
                        send(exchange, 404, "text/plain", "No product " + id);
                        return;
                    }
                    JSONObject product = rows.getJSONObject(0);
                    send(exchange, 200, "text/html; charset=utf-8", "<html><body><h1>" + product.getString("name")
                            + "</h1><p>" + product.getString("description") + "</p></body></html>");
                    return;
                default:
                    // An image that the data names: one placeholder PNG for all.
                    if (select("products", p -> endpoint.equals(p.optString("imageurl"))).length() > 0
                            || select("kits", k -> endpoint.equals(k.optString("photo_kits"))).length() > 0) {
                        send(exchange, 200, "image/png", Files.readAllBytes(Paths.get("stubs/placeholder.png")));
                        return;
                    }
                    send(exchange, 404, "text/plain", "No " + path);
                    return;
            }
            // Names ending in _ (or _2, _3) answer a bare array, the others {"flag":[...]}.
            body = endpoint.matches(".*_\\d?\\.php") ? rows.toString() : new JSONObject().put("flag", rows).toString();
        } catch (JSONException e) {
            send(exchange, 500, "text/plain", e.getMessage());
            return;
        }
        send(exchange, 200, "application/json", body);
    }

    private static JSONArray select(String table, Predicate<JSONObject> keep) throws JSONException {
        JSONArray all = data.getJSONArray(table);
        JSONArray rows = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (keep.test(all.getJSONObject(i))) {
                rows.put(all.getJSONObject(i));
            }
        }
        return rows;
    }

    private static String parameter(String query, String name) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
                }
            }
        }
        return "";
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
