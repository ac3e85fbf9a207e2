/*
 * Part of the stand-in of the app's backend: the dream wall (user.dreamwall.*).
 */
package com.galdero.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

/**
 * The users' dreams (a school, and a dream, a dream college or a dream major), the latest first,
 * up to limit; one with its writer's name and avatar; the user's new one. Table dreams: id, uuid,
 * school_name, dream_college, dream_message, dream_major, created_at.
 */
final class DreamWallCalls implements Calls {

    @Override
    public void register(Map<String, Handler> methods) {
        methods.put("user.dreamwall.lists", this::dreams);
        methods.put("user.dreamwall.edit", this::dream);
        methods.put("user.dreamwall.store", this::store);
    }

    private JsonElement dreams(Request r) {
        List<JsonObject> dreams = r.store().table("dreams");
        int limit = r.intParam("limit", dreams.size());
        JsonArray latest = new JsonArray();
        for (int i = dreams.size() - 1; i >= 0 && latest.size() < limit; i--) {
            latest.add(shown(r.store(), dreams.get(i)));
        }
        return latest;
    }

    private JsonElement dream(Request r) {
        return shown(r.store(), Rows.byId(r.store(), "dreams", "id", r.required("id")));
    }

    private JsonElement store(Request r) {
        String school = r.required("school_name");
        String[] wishes = {r.param("dream_college", ""), r.param("dream_message", ""), r.param("dream_major", "")};
        if (String.join("", wishes).trim().isEmpty()) {
            throw new ApiError(ApiError.MISSING_PARAMETER, "missing dream");
        }
        JsonObject dream = new JsonObject();
        dream.addProperty("id", r.store().nextId("dreams"));
        dream.addProperty("uuid", Store.text(r.user(), "uuid"));
        dream.addProperty("school_name", school);
        dream.addProperty("dream_college", wishes[0]);
        dream.addProperty("dream_message", wishes[1]);
        dream.addProperty("dream_major", wishes[2]);
        dream.addProperty("created_at", GoodsCalls.now());
        r.store().insert("dreams", dream);
        return null;
    }

    /** The dream as the app's Dream reads it, with its writer's nick_name and avatar. */
    private static JsonObject shown(Store store, JsonObject dream) {
        JsonObject shown = dream.deepCopy();
        JsonObject user = store.find("users", "uuid", Store.text(dream, "uuid"));
        shown.addProperty("nick_name", user == null ? "" : Store.text(user, "nick_name"));
        shown.addProperty("avatar", user == null || !user.has("avatar") ? "" : Store.text(user, "avatar"));
        shown.remove("uuid");
        return shown;
    }
}
