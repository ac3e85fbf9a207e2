/*
 * Part of the stand-in of the app's backend: its data, in memory.
 */
package com.galdero.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * Named tables of JSON rows (users, sessions, sms, areas, ...) and named settings, loaded from
 * seed.json: a top-level array is a table, a top-level object a setting. Rows returned are the
 * stored ones, so a handler changes them in place; tests go through the synchronized methods.
 */
public final class Store {
    private static final SecureRandom RANDOM = new SecureRandom();

    private final JsonObject root;

    public Store(Reader seed) {
        root = JsonParser.parseReader(seed).getAsJsonObject();
    }

    /** The store as the resource seed.json fills it. */
    public static Store seed() {
        return new Store(new InputStreamReader(Store.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8));
    }

    public synchronized List<JsonObject> table(String name) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : array(name)) {
            rows.add(row.getAsJsonObject());
        }
        return rows;
    }

    /** The rows whose field has this value (compared as text). */
    public synchronized List<JsonObject> where(String table, String field, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (value != null && value.equals(text(row, field))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The first row whose field has this value, or null. */
    public synchronized JsonObject find(String table, String field, String value) {
        List<JsonObject> rows = where(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public synchronized JsonObject insert(String table, JsonObject row) {
        array(table).add(row);
        return row;
    }

    public synchronized void remove(String table, JsonObject row) {
        array(table).remove(row);
    }

    /** Sets key to value (a string, number, boolean or list) in each row whose field matches. */
    public synchronized void set(String table, String field, String match, String key, Object value) {
        for (JsonObject row : where(table, field, match)) {
            row.add(key, new Gson().toJsonTree(value));
        }
    }

    /** One more than the largest id in the table. */
    public synchronized int nextId(String table) {
        int max = 0;
        for (JsonObject row : table(table)) {
            max = Math.max(max, row.get("id").getAsInt());
        }
        return max + 1;
    }

    public synchronized JsonObject setting(String name) {
        return root.getAsJsonObject(name);
    }

    /** The code of the last SMS sent to this mobile that is still unused, or null. */
    public synchronized String lastSmsCode(String mobile) {
        List<JsonObject> sent = where("sms", "mobile", mobile);
        return sent.isEmpty() ? null : text(sent.get(sent.size() - 1), "code");
    }

    /** A field as text: null when absent or not a plain value. */
    public static String text(JsonObject row, String field) {
        JsonElement value = row.get(field);
        return value == null || !value.isJsonPrimitive() ? null : value.getAsString();
    }

    /** A random hex text of 32 digits, for tokens and keys. */
    public static String newToken() {
        StringBuilder token = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            token.append(String.format("%02x", RANDOM.nextInt(256)));
        }
        return token.toString();
    }

    /** A random code of six digits, as an SMS carries. */
    static String newSmsCode() {
        return String.format("%06d", RANDOM.nextInt(1000000));
    }

    private JsonArray array(String name) {
        if (!root.has(name)) {
            root.add(name, new JsonArray());
        }
        return root.getAsJsonArray(name);
    }
}
