/*
 * Serves JSON replies over a local HTTP server bound to the host and port of the given base URL;
 * the server answers nothing until start() is called, and stop(0) ends it at once. Each handler
 * reads its request body through body(), which logs the path, so getRequests() holds every call,
 * including trial calls whose form is read and then ignored. Users added by createuser.php are
 * what user.php looks up, and charges stored by create.php, with ids numbered from the map's size,
 * are what retrieve.php gives back.
 */
package server.billing;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's billing servers (user and plan server), which are not to be had here.
 * A small HTTP server on this machine, at the address the app's server_base_url setting names:
 * it creates users and answers plan queries as for an account that has paid for nothing. A user
 * that was never created gets err "1". It also takes Pingpp charges (made from the request's
 * fields, never paid, kept by id for retrieval) and refuses free trials.
 */
public class BillingServer {
    private final HttpServer server;
    private final String base;
    private final Set<String> users = ConcurrentHashMap.newKeySet();
    private final List<String> requests = new ArrayList<>();
    private final Map<String, String> charges = new ConcurrentHashMap<>();

    public BillingServer(String baseUrl) throws IOException {
        URI uri = URI.create(baseUrl);
        base = baseUrl;
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext("/pay/createuser.php", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> form = form(exchange);
                String user = form.get("u");
                if (user == null || user.isEmpty()) {
                    reply(exchange, "{\"res\":1}");
                } else {
                    users.add(user);
                    reply(exchange, "{\"res\":0}");
                }
            }
        });
        server.createContext("/pay/user.php", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String user = form(exchange).get("u");
                if (user == null || !users.contains(user)) {
                    reply(exchange, "{\"err\":\"1\"}");
                } else {
                    reply(exchange, "{\"code\":\"" + planOf(user) + "\",\"manageable\":1,\"url\":\""
                            + base + "/account/" + user + "\",\"expire_date\":0}");
                }
            }
        });
        server.createContext("/pay/pingpp/create.php", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    JSONObject params = new JSONObject(body(exchange));
                    JSONObject charge = new JSONObject();
                    charge.put("id", "ch_" + (charges.size() + 1));
                    charge.put("channel", params.optString("channel"));
                    charge.put("amount", params.optInt("amount"));
                    charge.put("subject", params.optString("product"));
                    charge.put("paid", false);
                    charges.put(charge.getString("id"), charge.toString());
                    reply(exchange, charge.toString());
                } catch (JSONException e) {
                    reply(exchange, "{\"err\":\"1\"}");
                }
            }
        });
        server.createContext("/pay/pingpp/retrieve.php", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String charge;
                try {
                    charge = charges.get(new JSONObject(body(exchange)).optString("chargeId"));
                } catch (JSONException e) {
                    charge = null;
                }
                reply(exchange, charge != null ? charge : "{\"err\":\"1\"}");
            }
        });
        server.createContext("/pay/trial.php", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                form(exchange);
                reply(exchange, "{\"res\":1}");
            }
        });
    }

    /** The user's plan code: none. */
    protected String planOf(String user) {
        return "";
    }

    public BillingServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The paths asked for so far, oldest first. */
    public synchronized List<String> getRequests() {
        return new ArrayList<>(requests);
    }

    private synchronized String body(HttpExchange exchange) throws IOException {
        requests.add(exchange.getRequestURI().getPath());
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            body.write(buf, 0, n);
        }
        return body.toString("UTF-8");
    }

    private Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body(exchange).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void reply(HttpExchange exchange, String json) throws IOException {
        byte[] bytes = json.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
