/*
 * Part of the stand-in of the app's backend: the home tab's banners and recommendation, and the
 * study stages the first-login questionnaire offers.
 */
package com.galdero.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Tables: slideshows (the home banners: sort, is_show and a link as Banner reads it), study_stages
 * (attribute_key, attribute_value); the recommendation walks the occupations, colleges,
 * college_majors and majors of the college library, one occupation further at each call.
 */
final class HomeCalls implements Calls {
    private static final String[] LINK = {"title", "cover", "jump_obj", "jump_id", "jump_url", "jump_title",
            "jump_obj_zh"};

    @Override
    public void register(Map<String, Handler> methods) {
        methods.put("resource.slideshow.lists", this::slideshows);
        methods.put("user.college.recommend", this::recommend);
        methods.put("base.index.studystage", r -> Rows.array(r.store().table("study_stages")));
    }

    /** The banners shown (is_show 1) in their order (sort), a page at a time. */
    private JsonElement slideshows(Request r) {
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject row : r.store().where("slideshows", "is_show", "1")) {
            shown.add(row);
        }
        shown.sort(Comparator.comparingInt(row -> row.get("sort").getAsInt()));
        List<JsonObject> banners = new ArrayList<>();
        for (JsonObject row : shown) {
            banners.add(banner(row));
        }
        return r.page(banners);
    }

    /** A link (slideshow or message) with every field of the app's Banner. */
    static JsonObject banner(JsonObject row) {
        JsonObject banner = new JsonObject();
        banner.add("id", row.get("id"));
        for (String field : LINK) {
            String value = Store.text(row, field);
            banner.addProperty(field, value == null ? "" : value);
        }
        for (String field : new String[]{"content", "push_time", "push_time_zh", "creator_uuid", "avatar", "nick_name"}) {
            banner.addProperty(field, "");
        }
        banner.addProperty("message_type", 0);
        banner.addProperty("is_read", 0);
        return banner;
    }

    /**
     * The next occupation for the user (turn by turn), a major it asks for, and a college that
     * offers that major, one in the user's province first.
     */
    private JsonElement recommend(Request r) {
        Store store = r.store();
        JsonObject user = r.user();
        List<JsonObject> occupations = store.table("occupations");
        if (occupations.isEmpty()) {
            throw new ApiError(ApiError.BAD_PARAMETER, "nothing to recommend");
        }
        int turn = user.has("recommend_turn") ? user.get("recommend_turn").getAsInt() : 0;
        user.addProperty("recommend_turn", turn + 1);
        JsonObject occupation = occupations.get(turn % occupations.size());
        JsonObject major = null;
        JsonObject college = null;
        for (JsonElement id : occupation.getAsJsonArray("majors")) {
            for (JsonObject offer : store.where("college_majors", "majorId", id.getAsString())) {
                JsonObject offering = store.find("colleges", "collegeId", Store.text(offer, "collegeId"));
                boolean home = Store.text(offering, "provinceId").equals(Store.text(user, "area_id"));
                if (college == null || home && !Store.text(college, "provinceId").equals(Store.text(user, "area_id"))) {
                    college = offering;
                    major = store.find("majors", "id", id.getAsString());
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("college_id", college == null ? 0 : college.get("collegeId").getAsInt());
        answer.addProperty("college_title", college == null ? "" : Store.text(college, "collegeName"));
        answer.addProperty("college_cover", college == null ? "" : Store.text(college, "collegeLogo"));
        answer.addProperty("type_id", major == null ? 0 : major.get("id").getAsInt());
        answer.addProperty("major_title", major == null ? "" : Store.text(major, "speName"));
        answer.addProperty("major_cover", "");
        answer.addProperty("occupation_id", occupation.get("occupation_id").getAsInt());
        answer.addProperty("occupation_title", Store.text(occupation, "occupation_name"));
        answer.addProperty("occupation_cover", "");
        return answer;
    }
}
