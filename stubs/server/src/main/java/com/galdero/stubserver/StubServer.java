/*
 * Stand-in of the app's backend (the server behind ApiConfig's host, not reachable here): answers
 * "rest?method=<name>" calls in the envelope the app reads, from the in-memory Store.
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
 * The HTTP side: every request under /rest names its call in the method parameter; the call's
 * handler, registered by one Calls class per domain, computes the data from the request and the
 * store. Success is {"status_code":110001,"code":110001,"message":"success","data":...}; a refused
 * call is the same envelope with the error code and no data. "code" repeats status_code because the
 * app's list readers also take code 0 or 1 as success.
 */
public final class StubServer {
    public static final int SUCCESS = 110001;

    /** One entry per domain; a later domain adds its Calls class here. */
    private static Calls[] domains() {
        return new Calls[]{new AccountCalls(), new BaseCalls(), new HelpCalls(), new RecordCalls()};
    }

    private final Store store;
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
        http.createContext("/qiniu", new QiniuUploads(store)::handle);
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

    private void handle(HttpExchange exchange) throws IOException {
        int httpCode = 200;
        JsonObject body;
        try {
            Request request = new Request(store, exchange);
            Calls.Handler handler = methods.get(request.method());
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
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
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
