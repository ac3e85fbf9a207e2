/*
 * Part of the stand-in of the app's backend: the user's favourites as the app lists them
 * (collect.collect.lists).
 */
package com.galdero.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * What the user collected (CollectCalls' collects table) of one type, the latest first: courses (1)
 * as the app's Course and articles (2) as stored, in pages with their total; colleges (3) as
 * stored, majors (4) and a college's majors (5) as the app's CollegeCombineData, and occupations
 * (6), as one page of a bare list.
 */
final class FavouriteCalls implements Calls {

    @Override
    public void register(Map<String, Handler> methods) {
        methods.put("collect.collect.lists", this::favourites);
    }

    private JsonElement favourites(Request r) {
        Store store = r.store();
        String uuid = GoodsCalls.uuid(r);
        String type = r.required("type");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject collect : store.where("collects", "uuid", uuid)) {
            if (type.equals(Store.text(collect, "type"))) {
                rows.add(0, item(store, uuid, type, Store.text(collect, "relative_id")));
            }
        }
        rows.removeIf(row -> row == null);
        return type.equals("1") || type.equals("2") ? r.page(rows) : Rows.slice(r, rows);
    }

    /** The collected item as its list shows it, or null when it is gone. */
    private static JsonObject item(Store store, String uuid, String type, String id) {
        switch (type) {
            case "1":
                JsonObject course = store.find("goods", "id", id);
                return course == null ? null : GoodsCalls.course(store, uuid, course);
            case "2":
                JsonObject article = store.find("articles", "id", id);
                return article == null ? null : ArticleCalls.listed(store, article);
            case "3":
                return store.find("colleges", "id", id);
            case "4":
                return major(store, store.find("majors", "id", id));
            case "5":
                return collegeMajor(store, store.find("college_majors", "id", id));
            case "6":
                return store.find("occupations", "occupation_id", id);
            default:
                throw new ApiError(ApiError.BAD_PARAMETER, "unknown collect type " + type);
        }
    }

    /** A major with the names of its class (firstLevel) and category (disciplineCategories). */
    private static JsonObject major(Store store, JsonObject major) {
        if (major == null) {
            return null;
        }
        JsonObject item = major.deepCopy();
        JsonObject level = store.find("majors", "id", Store.text(major, "pid"));
        JsonObject category = level == null ? null : store.find("majors", "id", Store.text(level, "pid"));
        item.addProperty("collegeId", 0);
        item.addProperty("firstLevelName", level == null ? "" : Store.text(level, "speName"));
        item.addProperty("disciplineCategoriesName", category == null ? "" : Store.text(category, "speName"));
        return item;
    }

    /** A major at a college: the college's name and logo, the major's id and name. */
    private static JsonObject collegeMajor(Store store, JsonObject offered) {
        if (offered == null) {
            return null;
        }
        JsonObject college = store.find("colleges", "id", Store.text(offered, "collegeId"));
        JsonObject major = store.find("majors", "id", Store.text(offered, "majorId"));
        JsonObject item = new JsonObject();
        item.add("id", offered.get("id"));
        item.add("collegeId", offered.get("collegeId"));
        item.add("collegeName", college.get("collegeName"));
        item.add("icon", college.get("collegeLogo"));
        item.add("specialsId", offered.get("majorId"));
        item.add("majorName", major.get("speName"));
        return item;
    }
}
