/*
 * Part of the stand-in of the app's backend: one call as the handlers see it.
 */
package com.galdero.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The parameters of a call (query and form fields together), its headers and the session that its
 * "token" header names.
 */
public final class Request {
    private final Store store;
    private final HttpExchange exchange;
    private final Map<String, List<String>> params = new LinkedHashMap<>();
    private final Map<String, String> pathParts = new LinkedHashMap<>();

    Request(Store store, HttpExchange exchange) throws IOException {
        this.store = store;
        this.exchange = exchange;
        parse(exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
        }
    }

    public Store store() {
        return store;
    }

    /** The method parameter; a call without one (the area host's REST paths) is named by its path. */
    public String method() {
        String method = param("method");
        return method != null ? method : exchange.getRequestURI().getPath().substring(1);
    }

    /**
     * Whether the method is a path of this pattern, e.g. colleges/12/departments of
     * colleges/{id}/departments; the parts in braces are then had through path(name).
     */
    boolean matches(String pattern) {
        String[] want = pattern.split("/");
        String[] have = method().split("/");
        if (want.length != have.length) {
            return false;
        }
        Map<String, String> found = new LinkedHashMap<>();
        for (int i = 0; i < want.length; i++) {
            if (want[i].startsWith("{") && want[i].endsWith("}")) {
                found.put(want[i].substring(1, want[i].length() - 1), have[i]);
            } else if (!want[i].equals(have[i])) {
                return false;
            }
        }
        pathParts.putAll(found);
        return true;
    }

    /** A part of the method path that its pattern names in braces. */
    public String path(String name) {
        return pathParts.get(name);
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The first value of the parameter, or null. */
    public String param(String name) {
        List<String> values = params.get(name);
        return values == null ? null : values.get(0);
    }

    public String param(String name, String fallback) {
        String value = param(name);
        return value == null || value.isEmpty() ? fallback : value;
    }

    /** A parameter the call cannot do without. */
    public String required(String name) {
        String value = param(name);
        if (value == null || value.isEmpty()) {
            throw new ApiError(ApiError.MISSING_PARAMETER, "missing " + name);
        }
        return value;
    }

    public int intParam(String name, int fallback) {
        try {
            return Integer.parseInt(param(name, String.valueOf(fallback)));
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.BAD_PARAMETER, "not a number: " + name);
        }
    }

    public boolean has(String name) {
        return params.containsKey(name) || params.containsKey(name + "[]");
    }

    /** The values sent as name, name[] (repeated) or a comma-separated text; empty ones dropped. */
    public List<String> list(String name) {
        List<String> values = new ArrayList<>();
        for (String key : new String[]{name, name + "[]"}) {
            for (String value : params.getOrDefault(key, new ArrayList<>())) {
                for (String part : value.split(",")) {
                    if (!part.trim().isEmpty()) {
                        values.add(part.trim());
                    }
                }
            }
        }
        return values;
    }

    /** The user whose session the "token" header names; refuses the call with a token error. */
    public JsonObject user() {
        String token = header("token");
        if (token == null || token.isEmpty()) {
            throw new ApiError(ApiError.NO_TOKEN, "not logged in");
        }
        JsonObject session = store.find("sessions", "token", token);
        JsonObject user = session == null ? null : store.find("users", "uuid", Store.text(session, "uuid"));
        if (user == null) {
            throw new ApiError(ApiError.BAD_TOKEN, "token expired");
        }
        return user;
    }

    /**
     * One page of the rows as the app's list envelope reads it: {data: [...], total, fields}. The
     * page (from 1) and pagesize (or size) parameters choose it.
     */
    public JsonObject page(List<? extends JsonElement> rows) {
        int size = Math.max(1, intParam("pagesize", intParam("size", 15)));
        int from = Math.max(0, (intParam("page", 1) - 1) * size);
        JsonArray data = new JsonArray();
        for (int i = from; i < Math.min(rows.size(), from + size); i++) {
            data.add(rows.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("data", data);
        page.addProperty("total", rows.size());
        page.add("fields", new JsonArray());
        return page;
    }

    private void parse(String text) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
