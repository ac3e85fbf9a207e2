/*
 * Part of the stand-in of the app's backend: the library's collect calls (NewWish
 * collect/collect/...).
 */
package com.galdero.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * The logged-in user's collected courses, articles, colleges, majors, a college's majors and
 * occupations. Table collects: uuid, type and relative_id (the id of the item in its table, checked
 * before storing).
 */
final class CollectCalls implements Calls {
    /** Collect type -> the table and field of the ids it names (the app's CollectType). */
    private static final String[][] TYPES = {{"1", "goods", "id"}, {"2", "articles", "id"}, {"3", "colleges", "id"},
            {"4", "majors", "id"}, {"5", "college_majors", "id"}, {"6", "occupations", "occupation_id"}};

    @Override
    public void register(Map<String, Handler> methods) {
        methods.put("collect/collect/is_collect", this::isCollected);
        methods.put("collect/collect/store", this::store);
        methods.put("collect/collect/delete", this::delete);
        // The app's own screens collect courses (1) and articles (2) by the dotted names; FavouriteCalls
        // lists what a user collected.
        methods.put("collect.collect.store", this::store);
        methods.put("collect.collect.delete", this::delete);
    }

    private JsonElement isCollected(Request r) {
        JsonObject answer = new JsonObject();
        answer.addProperty("is_collect", find(r) == null ? 0 : 1);
        return answer;
    }

    /** Collects an item that exists; collecting it again changes nothing. */
    private JsonElement store(Request r) {
        if (find(r) == null) {
            String type = r.required("type");
            String id = r.required("relative_id");
            for (String[] kind : TYPES) {
                if (kind[0].equals(type)) {
                    Rows.byId(r.store(), kind[1], kind[2], id);
                    JsonObject row = new JsonObject();
                    row.addProperty("uuid", Store.text(r.user(), "uuid"));
                    row.addProperty("type", type);
                    row.addProperty("relative_id", id);
                    r.store().insert("collects", row);
                    return null;
                }
            }
            throw new ApiError(ApiError.BAD_PARAMETER, "unknown collect type " + type);
        }
        return null;
    }

    private JsonElement delete(Request r) {
        JsonObject row = find(r);
        if (row != null) {
            r.store().remove("collects", row);
        }
        return null;
    }

    /** The user's collect of this type and id, or null. */
    private static JsonObject find(Request r) {
        String uuid = Store.text(r.user(), "uuid");
        for (JsonObject row : r.store().where("collects", "uuid", uuid)) {
            if (r.required("type").equals(Store.text(row, "type"))
                    && r.required("relative_id").equals(Store.text(row, "relative_id"))) {
                return row;
            }
        }
        return null;
    }
}
