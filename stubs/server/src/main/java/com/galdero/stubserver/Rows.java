/*
 * Part of the stand-in of the app's backend: list helpers of the college, major and occupation
 * library's calls.
 */
package com.galdero.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Filtering, paging and option lists over store rows.
 */
final class Rows {
    private Rows() {
    }

    /**
     * The rows whose fields hold one of the values of the request's parameters of the same names
     * (comma-separated), for the parameters sent non-empty.
     */
    static List<JsonObject> filter(Request r, List<JsonObject> rows, String... params) {
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject row : rows) {
            boolean keep = true;
            for (String param : params) {
                List<String> wanted = r.list(param);
                keep &= wanted.isEmpty() || wanted.contains(Store.text(row, param));
            }
            if (keep) {
                kept.add(row);
            }
        }
        return kept;
    }

    /** Whether the comma-separated keys share one with the comma-separated wanted ones. */
    static boolean anyIn(List<String> wanted, String keys) {
        for (String key : (keys == null ? "" : keys).split(",")) {
            if (wanted.contains(key.trim())) {
                return true;
            }
        }
        return false;
    }

    /** The rows of one page as a bare array (page from 1; size or pagesize, 20 by default). */
    static JsonArray slice(Request r, List<? extends JsonElement> rows) {
        int size = Math.max(1, r.intParam("size", r.intParam("pagesize", 20)));
        int from = Math.max(0, (r.intParam("page", 1) - 1) * size);
        return array(rows.subList(Math.min(from, rows.size()), Math.min(rows.size(), from + size)));
    }

    /** A page with its total and the names of its columns. */
    static JsonObject page(Request r, List<? extends JsonElement> rows, String... fields) {
        JsonObject page = r.page(rows);
        JsonArray names = new JsonArray();
        Arrays.stream(fields).forEach(names::add);
        page.add("fields", names);
        return page;
    }

    static JsonArray array(List<? extends JsonElement> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        return array;
    }

    static JsonObject tag(String key, String value) {
        JsonObject tag = new JsonObject();
        tag.addProperty("key", key);
        tag.addProperty("value", value);
        return tag;
    }

    /**
     * The distinct {key, value} pairs of two fields of the rows, in order of first appearance; a
     * row without the key field gives none.
     */
    static JsonArray tags(List<JsonObject> rows, String keyField, String valueField) {
        Map<String, String> seen = new LinkedHashMap<>();
        for (JsonObject row : rows) {
            String key = Store.text(row, keyField);
            if (key != null) {
                seen.putIfAbsent(key, Store.text(row, valueField));
            }
        }
        JsonArray tags = new JsonArray();
        seen.forEach((key, value) -> tags.add(tag(key, value)));
        return tags;
    }

    /** The distinct values of a number field, largest first. */
    static List<Integer> descending(List<JsonObject> rows, String field) {
        List<Integer> values = new ArrayList<>();
        for (JsonObject row : rows) {
            if (!values.contains(row.get(field).getAsInt())) {
                values.add(row.get(field).getAsInt());
            }
        }
        values.sort(Comparator.reverseOrder());
        return values;
    }

    /** The row of a table with this id, or a refusal naming what is missing. */
    static JsonObject byId(Store store, String table, String field, String id) {
        JsonObject row = store.find(table, field, id);
        if (row == null) {
            throw new ApiError(ApiError.BAD_PARAMETER, "no such " + table + " " + id);
        }
        return row;
    }
}
