/*
 * Part of the stand-in of the app's backend: the occupation calls of the college, major and
 * occupation library (NewWish "occupation..." paths).
 */
package com.galdero.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Tables occupation_types and occupations (each with the ids of the majors that lead to it).
 */
final class OccupationCalls implements Calls {

    @Override
    public void register(Map<String, Handler> methods) {
        methods.put("occupation/type", r -> Rows.array(r.store().table("occupation_types")));
        methods.put("occupation", this::search);
        methods.put("occupation/{id}", r -> Rows.byId(r.store(), "occupations", "occupation_id", r.path("id")));
        methods.put("occupation/{id}/majors", this::majors);
    }

    /** The occupations of a type (typeId) whose name holds occupation_name, a page at a time. */
    private JsonElement search(Request r) {
        String name = r.param("occupation_name", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject occupation : r.store().table("occupations")) {
            if (Store.text(occupation, "occupation_name").contains(name)
                    && (!r.has("typeId") || r.list("typeId").contains(Store.text(occupation, "type_id")))) {
                found.add(occupation);
            }
        }
        return Rows.slice(r, found);
    }

    /** The majors that lead to the occupation, named with their class. */
    private JsonElement majors(Request r) {
        JsonObject occupation = Rows.byId(r.store(), "occupations", "occupation_id", r.path("id"));
        List<JsonObject> majors = new ArrayList<>();
        for (JsonElement id : occupation.getAsJsonArray("majors")) {
            JsonObject major = MajorCalls.itemInfo(r.store(), r.store().find("majors", "id", id.getAsString()));
            JsonObject row = new JsonObject();
            row.add("major_id", major.get("id"));
            row.add("majorName", major.get("speName"));
            row.add("majorTypeName", major.get("firstLevelName"));
            majors.add(row);
        }
        return Rows.slice(r, majors);
    }
}
