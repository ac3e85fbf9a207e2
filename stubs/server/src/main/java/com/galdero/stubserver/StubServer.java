/*
 * Stand-in of the app's backend (the server behind ApiConfig's host, not reachable here): answers
 * "rest?method=<name>" calls and the three-lib library's "luoma/api/<path>" and "college/api/<path>"
 * calls in the envelopes the app reads, from the in-memory Store.
 */
package com.galdero.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The HTTP side: every request under /rest names its call in the method parameter, which is a name
 * (user.user.login) or a path (colleges/12/departments, registered as the pattern
 * colleges/{id}/departments); a request under /api/ is named by its path. The call's handler,
 * registered by one Calls class per domain, computes the data from the request and the store.
 * Success is {"status_code":110001,"code":110001,"message":"success","data":...}; a refused
 * call is the same envelope with the error code and no data. "code" repeats status_code because the
 * app's list readers also take code 0 or 1 as success. Under /luoma/api and /college/api the call
 * is named by the path (registered as "luoma/api/..." or "college/api/..."), and the envelope is
 * the library's: {"code":1,"msg":"success","data":...}, or the error code and its message.
 */
public final class StubServer {
    public static final int SUCCESS = 110001;

    /** One entry per domain; a later domain adds its Calls class here. */
    private static Calls[] domains() {
        return new Calls[]{new AccountCalls(), new BaseCalls(), new HelpCalls(), new RecordCalls(), new WishCalls(),
                new CollegeCalls(), new MajorCalls(), new OccupationCalls(), new CollectCalls(),
                // courses, VIP cards, orders, comments and favourites
                new GoodsCalls(), new CourseCalls(), new CommentCalls(), new OrderCalls(), new CardCalls(),
                new FavouriteCalls(),
                // evaluations, subject selection, college tiers, tutors
                new RightsCalls(), new EvaluationCalls(), new StatisticsCalls(), new ThreeLibCalls(), new ConsultCalls(),
                // articles and the dream wall
                new ArticleCalls(), new DreamWallCalls(),
                // the home tab, the first-login questionnaire's study stages, messages
                new HomeCalls(), new MessageCalls(),
                // the wish query (查志愿) of the subject-selection hub
                new WillCalls()};
    }

    private volatile Store store;
    private final Map<String, Calls.Handler> methods = new HashMap<>();
    private HttpServer http;

    public StubServer() {
        this(Store.seed());
    }

    public StubServer(Store store) {
        this.store = store;
        for (Calls calls : domains()) {
            calls.register(methods);
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 1) {
            System.err.println("usage: StubServer <port>");
            System.exit(2);
        }
        StubServer server = new StubServer().start(Integer.parseInt(args[0]));
        System.out.println("stub server on http://127.0.0.1:" + server.port() + "/rest");
    }

    /** Listens on 127.0.0.1; port 0 takes a free one (see port()). */
    public StubServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/rest", this::handle);
        http.createContext("/luoma/api/", this::handleLuoma);
        http.createContext("/college/api/", this::handleLuoma);
        http.createContext("/api/", this::handle);
        http.createContext("/qiniu", exchange -> new QiniuUploads(store).handle(exchange));
        http.createContext("/report", this::handleReport);
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The data the answers come from; tests read and change it through this. */
    public Store store() {
        return store;
    }

    /** The seeded data again, as a new server would hold it (what earlier calls changed is gone). */
    public void reset() {
        store = Store.seed();
    }

    private void handle(HttpExchange exchange) throws IOException {
        int httpCode = 200;
        JsonObject body;
        try {
            Request request = new Request(store, exchange);
            Calls.Handler handler = methods.get(request.method());
            for (Map.Entry<String, Calls.Handler> pattern : methods.entrySet()) {
                if (handler == null && pattern.getKey().contains("{") && request.matches(pattern.getKey())) {
                    handler = pattern.getValue();
                }
            }
            if (handler == null) {
                httpCode = 404;
                body = envelope(404, "unknown method " + request.method(), null);
            } else {
                synchronized (store) {
                    body = envelope(SUCCESS, "success", handler.handle(request));
                }
            }
        } catch (ApiError e) {
            body = envelope(e.code, e.getMessage(), null);
        }
        respond(exchange, httpCode, body);
    }

    private void handleLuoma(HttpExchange exchange) throws IOException {
        int httpCode = 200;
        JsonObject body = new JsonObject();
        try {
            Request request = new Request(store, exchange);
            String name = exchange.getRequestURI().getPath().substring(1);
            Calls.Handler handler = methods.get(name);
            if (handler == null) {
                httpCode = 404;
                body.addProperty("code", 404);
                body.addProperty("msg", "unknown call " + name);
            } else {
                synchronized (store) {
                    JsonElement data = handler.handle(request);
                    body.addProperty("code", 1);
                    body.addProperty("msg", "success");
                    body.add("data", data);
                }
            }
        } catch (ApiError e) {
            body.addProperty("code", e.code);
            body.addProperty("msg", e.getMessage());
        }
        respond(exchange, httpCode, body);
    }

    /** An evaluation result's report page (/report?result_id=, EvaluationCalls.report), HTML; 404 for an unknown result. */
    private void handleReport(HttpExchange exchange) throws IOException {
        String page;
        synchronized (store) {
            page = EvaluationCalls.report(store, new Request(store, exchange).param("result_id"));
        }
        respond(exchange, page == null ? 404 : 200, "text/html; charset=utf-8", page == null ? "no such result" : page);
    }

    private static void respond(HttpExchange exchange, int httpCode, JsonObject body) throws IOException {
        respond(exchange, httpCode, "application/json; charset=utf-8", body.toString());
    }

    private static void respond(HttpExchange exchange, int httpCode, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(httpCode, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject envelope(int code, String message, JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("status_code", code);
        body.addProperty("code", code);
        body.addProperty("message", message);
        if (data != null) {
            body.add("data", data);
        }
        return body;
    }
}
