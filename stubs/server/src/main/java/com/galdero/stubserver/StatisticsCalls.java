/*
 * Part of the stand-in of the app's backend: the college-tier statistics.
 */
package com.galdero.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * colleges.statistics.*: which colleges took students of a province (region_id) in a year and
 * admission group, by admission batch, with their lowest admitted score and rank. Table statistics
 * (college_id, title, thumb, region_id, year, group, batch, batch_name, college_region_id, score,
 * rank); setting statistics_reference (options: the admission groups, tips). Without a filter the
 * user's province, its latest year and the first group are taken; a score keeps the colleges whose
 * lowest score it reaches, a rank those whose lowest rank it is within.
 */
final class StatisticsCalls implements Calls {

    @Override
    public void register(Map<String, Handler> methods) {
        methods.put("colleges.statistics.options", this::options);
        methods.put("colleges.statistics.lists", this::tiers);
        methods.put("colleges.statistics.batchlists", this::batch);
    }

    private JsonElement options(Request r) {
        Store store = r.store();
        String region = r.param("area_id", Store.text(r.user(), "area_id"));
        JsonArray provinces = new JsonArray();
        for (String id : distinct(store.table("statistics"), "region_id")) {
            JsonObject province = province(store, id);
            province.addProperty("default", id.equals(region) ? 1 : 0);
            provinces.add(province);
        }
        List<JsonObject> rows = store.where("statistics", "region_id", region);
        JsonArray colleges = new JsonArray();
        distinct(rows, "college_region_id").forEach(id -> colleges.add(province(store, id)));
        JsonArray years = new JsonArray();
        Rows.descending(rows, "year").forEach(years::add);
        JsonObject options = new JsonObject();
        options.add("province_list_user", provinces);
        options.add("province_list_college", colleges);
        options.add("reference", store.setting("statistics_reference"));
        options.add("year_list", years);
        options.addProperty("rank", 0);
        options.addProperty("score", 0);
        return options;
    }

    /** The batches, each with its first max_num colleges and how many it has. */
    private JsonElement tiers(Request r) {
        Map<String, List<JsonObject>> batches = new LinkedHashMap<>();
        for (JsonObject row : rows(r)) {
            batches.computeIfAbsent(Store.text(row, "batch"), b -> new ArrayList<>()).add(row);
        }
        int max = r.intParam("max_num", 6);
        JsonArray data = new JsonArray();
        for (List<JsonObject> colleges : batches.values()) {
            JsonObject batch = new JsonObject();
            batch.add("admission_batch", colleges.get(0).get("batch"));
            batch.add("admission_batch_name", colleges.get(0).get("batch_name"));
            batch.add("batch", Rows.array(colleges.subList(0, Math.min(max, colleges.size()))));
            batch.addProperty("total", colleges.size());
            data.add(batch);
        }
        JsonObject tiers = new JsonObject();
        tiers.addProperty("title", "院校分层统计表");
        tiers.add("data", data);
        return tiers;
    }

    /** One page of the colleges of one batch. */
    private JsonElement batch(Request r) {
        String batch = r.required("admission_batch");
        List<JsonObject> colleges = new ArrayList<>();
        for (JsonObject row : rows(r)) {
            if (batch.equals(Store.text(row, "batch"))) {
                colleges.add(row);
            }
        }
        JsonObject list = new JsonObject();
        list.addProperty("title", colleges.isEmpty() ? "" : Store.text(colleges.get(0), "batch_name"));
        list.add("data", r.page(colleges));
        return list;
    }

    /** The colleges the filters keep, the highest score first. */
    private static List<JsonObject> rows(Request r) {
        Store store = r.store();
        String region = r.param("region_id", Store.text(r.user(), "area_id"));
        List<JsonObject> ofRegion = store.where("statistics", "region_id", region);
        String year = ofRegion.isEmpty() ? "" : String.valueOf(Rows.descending(ofRegion, "year").get(0));
        year = r.param("admission_year", year);
        String group = r.param("admission_group",
                Store.text(store.setting("statistics_reference").getAsJsonArray("options").get(0).getAsJsonObject(), "key"));
        String collegeRegion = r.param("college_region_id", "0");
        int score = r.intParam("score", 0);
        int rank = r.intParam("rank", 0);
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject row : ofRegion) {
            if (year.equals(Store.text(row, "year")) && group.equals(Store.text(row, "group"))
                    && ("0".equals(collegeRegion) || collegeRegion.equals(Store.text(row, "college_region_id")))
                    && (score <= 0 || row.get("score").getAsDouble() <= score)
                    && (rank <= 0 || row.get("rank").getAsInt() >= rank)) {
                kept.add(row);
            }
        }
        kept.sort((a, b) -> Double.compare(b.get("score").getAsDouble(), a.get("score").getAsDouble()));
        return kept;
    }

    private static List<String> distinct(List<JsonObject> rows, String field) {
        List<String> values = new ArrayList<>();
        for (JsonObject row : rows) {
            if (!values.contains(Store.text(row, field))) {
                values.add(Store.text(row, field));
            }
        }
        return values;
    }

    /** A province of the areas table as the app's Province reads it. */
    private static JsonObject province(Store store, String id) {
        JsonObject province = new JsonObject();
        province.addProperty("default", 0);
        province.addProperty("region_id", Integer.parseInt(id));
        province.add("region_name", Rows.byId(store, "areas", "id", id).get("province_name"));
        return province;
    }
}
