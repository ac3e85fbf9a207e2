/*
 * Part of the stand-in of the app's backend: what a subject combination qualifies for, and
 * combinations compared.
 */
package com.galdero.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * threelib.*: a combination is a first subject (4 physics, 2 history) and second ones (the subject
 * ids of the setting select_condition's subject_list). Table threelib_offers: a major a college
 * offers (college_id, college, province_id of the college, school_level, tags, admission_group,
 * major_id, major, type_id of its class in threelib_major_types, primary_id: 0 for either first
 * subject, second: the subject ids it asks for, plan_num, score, rank), which a combination
 * qualifies for when its first subject fits and it holds every asked subject. Comparing:
 * contrast_combos (province_id, year, combo_type, combo_type_name, combo_id, combo_name,
 * primary_id, second, thinking_relevance) and the majors specials (pid: their class in
 * special_types, primary_id, second).
 */
final class ThreeLibCalls implements Calls {

    @Override
    public void register(Map<String, Handler> methods) {
        methods.put("threelib.select.condition", r -> r.store().setting("select_condition"));
        methods.put("threelib.professional.coverage", this::coverage);
        methods.put("threelib.schools.subjects", this::qualified);
        methods.put("threelib.major.lists", r -> Rows.array(r.store().where("threelib_major_types", "school_level", r.param("school_level", "1"))));
        methods.put("threelib.contrast.year", this::years);
        methods.put("threelib.contrast.combo", this::combos);
        methods.put("threelib.elective.contrast", this::contrast);
        methods.put("threelib.specialized.getSpecializedType", r -> r.page(byIds(r.store().table("special_types"), r.list("spe_ids"))));
        methods.put("threelib.specialized.getSpecialized", r -> r.page(r.store().where("specials", "pid", r.required("id"))));
    }

    /** The share of the majors offered in the intended province that the combination qualifies for. */
    private JsonElement coverage(Request r) {
        Predicate<JsonObject> fits = fits(r.param("primary_required_subject", "0"), seconds(r));
        Map<String, JsonObject> majors = new LinkedHashMap<>();
        for (JsonObject offer : offers(r)) {
            majors.putIfAbsent(Store.text(offer, "major_id"), offer);
        }
        List<String> qualified = new ArrayList<>();
        majors.values().stream().filter(fits).forEach(m -> qualified.add(Store.text(m, "major")));
        JsonObject coverage = new JsonObject();
        coverage.addProperty("percentage", majors.isEmpty() ? 0 : Math.round(100f * qualified.size() / majors.size()));
        coverage.addProperty("tags", String.join("、", qualified));
        return coverage;
    }

    /**
     * The colleges (dimension 1) or majors (2) the combination qualifies for, each with what it
     * offers; a keyword instead finds colleges and majors by name.
     */
    private JsonElement qualified(Request r) {
        String keyword = r.param("keyword");
        List<JsonObject> found = new ArrayList<>();
        if (keyword != null) {
            for (JsonObject offer : r.store().table("threelib_offers")) {
                if (Store.text(offer, "college").contains(keyword) || Store.text(offer, "major").contains(keyword)) {
                    found.add(offer);
                }
            }
        } else {
            Predicate<JsonObject> fits = fits(r.param("primary_required_subject", "0"), seconds(r));
            offers(r).stream().filter(fits).filter(o -> within(r, o)).forEach(found::add);
        }
        boolean byCollege = !"2".equals(r.param("dimension"));
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject offer : found) {
            String key = Store.text(offer, byCollege ? "college_id" : "major_id");
            JsonObject group = groups.computeIfAbsent(key, k -> {
                JsonObject g = new JsonObject();
                g.addProperty("id", Integer.parseInt(k));
                g.add("name", offer.get(byCollege ? "college" : "major"));
                g.add("childs", new JsonArray());
                return g;
            });
            group.getAsJsonArray("childs").add(child(r.store(), offer, byCollege));
        }
        return r.page(new ArrayList<>(groups.values()));
    }

    private JsonElement years(Request r) {
        JsonArray years = new JsonArray();
        for (int year : Rows.descending(r.store().where("contrast_combos", "province_id", r.required("province_id")), "year")) {
            JsonObject info = new JsonObject();
            info.addProperty("year", year);
            years.add(info);
        }
        return years;
    }

    /** The combinations of a province and year, in sections by their kind. */
    private JsonElement combos(Request r) {
        Map<String, JsonObject> sections = new LinkedHashMap<>();
        for (JsonObject combo : r.store().where("contrast_combos", "province_id", r.required("province_id"))) {
            if (r.required("year").equals(Store.text(combo, "year"))) {
                JsonObject section = sections.computeIfAbsent(Store.text(combo, "combo_type"), k -> {
                    JsonObject s = new JsonObject();
                    s.add("title", combo.get("combo_type_name"));
                    s.add("combo", new JsonArray());
                    return s;
                });
                section.getAsJsonArray("combo").add(combo);
            }
        }
        return Rows.array(new ArrayList<>(sections.values()));
    }

    /** For each chosen combination: the classes of majors it qualifies for, and how it relates to thinking. */
    private JsonElement contrast(Request r) {
        List<JsonObject> chosen = byIds(r.store().table("contrast_combos"), r.list("combo_ids"), "combo_id");
        if (chosen.size() < 2) {
            throw new ApiError(ApiError.BAD_PARAMETER, "two combinations or more are compared");
        }
        JsonArray cover = new JsonArray();
        JsonArray thinking = new JsonArray();
        for (JsonObject combo : chosen) {
            List<String> classes = new ArrayList<>();
            Predicate<JsonObject> fits = fits(Store.text(combo, "primary_id"), strings(combo.getAsJsonArray("second")));
            for (JsonObject special : r.store().table("specials")) {
                if (fits.test(special) && !classes.contains(Store.text(special, "pid"))) {
                    classes.add(Store.text(special, "pid"));
                }
            }
            JsonObject value = new JsonObject();
            value.add("combo_id", combo.get("combo_id"));
            value.add("combo_name", combo.get("combo_name"));
            value.addProperty("spe_ids", String.join(",", classes));
            value.addProperty("spe_num", classes.size());
            value.add("thinking_relevance", combo.get("thinking_relevance"));
            value.addProperty("about_thought", combo.get("thinking_relevance").getAsInt() + "%");
            value.addProperty("spe_percent", "");
            cover.add(value);
            thinking.add(value);
        }
        JsonArray groups = new JsonArray();
        groups.add(group(1, "专业覆盖", row("cover", "可报专业类", "满足选科要求的专业类", cover)));
        groups.add(group(2, "思维关联", row("select_combo", "思维关联度", "组合科目的思维关联", thinking)));
        return groups;
    }

    /** The offers at the school level and in the intended province (0 for the whole country). */
    private static List<JsonObject> offers(Request r) {
        String province = r.param("intention_province_id", "0");
        List<JsonObject> offers = new ArrayList<>();
        for (JsonObject offer : r.store().where("threelib_offers", "school_level", r.param("school_level", "1"))) {
            if ("0".equals(province) || province.equals(Store.text(offer, "province_id"))) {
                offers.add(offer);
            }
        }
        return offers;
    }

    /** The list's filters: tags, admission group, majors chosen, plan, score and rank. */
    private static boolean within(Request r, JsonObject offer) {
        JsonObject tags = r.has("tags") ? JsonParser.parseString(r.param("tags")).getAsJsonObject() : new JsonObject();
        boolean tagged = tags.size() == 0 || tags.has("unlimit");
        for (String tag : tags.keySet()) {
            tagged |= strings(offer.getAsJsonArray("tags")).contains(tag);
        }
        List<String> specials = r.has("specials_id") ? strings(JsonParser.parseString(r.param("specials_id")).getAsJsonArray()) : new ArrayList<>();
        int plan = offer.get("plan_num").getAsInt();
        int score = offer.get("score").getAsInt();
        int rank = offer.get("rank").getAsInt();
        return tagged && (!r.has("admission_group") || r.param("admission_group").equals(Store.text(offer, "admission_group")))
                && (specials.isEmpty() || specials.contains(Store.text(offer, "type_id")))
                && plan >= r.intParam("plan_num_min", 0) && plan <= r.intParam("plan_num_max", Integer.MAX_VALUE)
                && score >= r.intParam("score_min", 0) && score <= r.intParam("score_max", Integer.MAX_VALUE)
                && rank >= r.intParam("rank_min", 0) && rank <= r.intParam("rank_max", Integer.MAX_VALUE);
    }

    /** Whether a major's subject rule (primary_id, second) admits the combination. */
    private static Predicate<JsonObject> fits(String primary, List<String> seconds) {
        return row -> {
            String asked = Store.text(row, "primary_id");
            List<String> held = new ArrayList<>(seconds);
            held.add(primary);
            return ("0".equals(asked) || asked.equals(primary)) && held.containsAll(strings(row.getAsJsonArray("second")));
        };
    }

    /** The second subjects, sent as a JSON list. */
    private static List<String> seconds(Request r) {
        return r.has("second_required_subject")
                ? strings(JsonParser.parseString(r.param("second_required_subject")).getAsJsonArray()) : new ArrayList<>();
    }

    /** A college's major (or a major's college) as the app's OptionChild reads it. */
    private static JsonObject child(Store store, JsonObject offer, boolean byCollege) {
        List<String> names = new ArrayList<>();
        for (String subject : strings(offer.getAsJsonArray("second"))) {
            for (JsonElement known : store.setting("select_condition").getAsJsonArray("subject_list")) {
                if (subject.equals(Store.text(known.getAsJsonObject(), "key"))) {
                    names.add(Store.text(known.getAsJsonObject(), "value"));
                }
            }
        }
        JsonObject play = new JsonObject();
        play.addProperty("title", "物理".equals(primaryName(offer)) ? "物理类" : "历史类");
        play.addProperty("num", Store.text(offer, "plan_num"));
        JsonObject child = new JsonObject();
        child.add("id", offer.get(byCollege ? "major_id" : "college_id"));
        child.add("name", offer.get(byCollege ? "major" : "college"));
        child.addProperty("primary", primaryName(offer));
        child.addProperty("second", names.isEmpty() ? "不限" : String.join("+", names));
        child.addProperty("tip", "最低分" + Store.text(offer, "score") + "，最低位次" + Store.text(offer, "rank"));
        JsonArray plays = new JsonArray();
        plays.add(play);
        child.add("play", plays);
        return child;
    }

    private static String primaryName(JsonObject offer) {
        switch (Store.text(offer, "primary_id")) {
            case "4": return "物理";
            case "2": return "历史";
            default: return "物理或历史";
        }
    }

    private static JsonObject group(int type, String name, JsonObject row) {
        JsonObject group = new JsonObject();
        group.addProperty("type", type);
        group.addProperty("type_name", name);
        JsonArray data = new JsonArray();
        data.add(row);
        group.add("data", data);
        return group;
    }

    private static JsonObject row(String key, String title, String explain, JsonArray values) {
        JsonObject row = new JsonObject();
        row.addProperty("key", key);
        row.addProperty("title", title);
        row.addProperty("explain", explain);
        row.addProperty("logo", "");
        row.addProperty("subject_id", 0);
        row.add("value", values);
        return row;
    }

    private static List<JsonObject> byIds(List<JsonObject> rows, List<String> ids) {
        return byIds(rows, ids, "id");
    }

    private static List<JsonObject> byIds(List<JsonObject> rows, List<String> ids, String field) {
        List<JsonObject> kept = new ArrayList<>();
        for (String id : ids) {
            rows.stream().filter(row -> id.equals(Store.text(row, field))).findFirst().ifPresent(kept::add);
        }
        return kept;
    }

    private static List<String> strings(JsonArray array) {
        List<String> values = new ArrayList<>();
        for (JsonElement element : array == null ? new JsonArray() : array) {
            values.add(element.getAsString());
        }
        return values;
    }
}
