/*
 * Part of the stand-in of the app's backend: the major calls of the college, major and occupation
 * library (NewWish "majors..." paths).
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
 * Table majors: the catalogue as one tree, each row a node with its level (0 discipline, 1 major
 * class, 2 major), pid (its parent) and majorLevel (1 bachelor, 2 junior college). Also
 * major_introduces, and the college tables (college_majors, plans, major_scores,
 * subject_requirements) for where a major is offered.
 */
final class MajorCalls implements Calls {

    @Override
    public void register(Map<String, Handler> methods) {
        methods.put("majors/level", this::tree);
        methods.put("majors", this::search);
        methods.put("majors/{id}/majorDetails", this::detail);
        methods.put("majors/{id}/introduces", r -> r.page(r.store().where("major_introduces", "specialId", major(r))));
        methods.put("majors/{id}/colleges", r -> r.page(colleges(r, r.store().where("college_majors", "majorId", major(r)))));
        methods.put("majors/{id}/requirementsColleges", r -> r.page(colleges(r, Rows.filter(r,
                r.store().where("subject_requirements", "specialsId", major(r)),
                "admissionYear", "primaryRequiredSubject", "secondRequiredSubject"))));
    }

    /** The disciplines of a majorLevel, each with its classes and their majors. */
    private JsonElement tree(Request r) {
        JsonArray disciplines = new JsonArray();
        for (JsonObject discipline : r.store().where("majors", "pid", "0")) {
            if (r.param("majorLevel", "1").equals(Store.text(discipline, "majorLevel"))) {
                disciplines.add(node(r.store(), discipline));
            }
        }
        return disciplines;
    }

    private static JsonObject node(Store store, JsonObject row) {
        JsonObject node = new JsonObject();
        node.add("majorId", row.get("id"));
        node.add("majorName", row.get("speName"));
        if (row.get("level").getAsInt() < 2) {
            JsonArray children = new JsonArray();
            store.where("majors", "pid", Store.text(row, "id")).forEach(child -> children.add(node(store, child)));
            node.add("child", children);
        }
        return node;
    }

    /** Nodes of a level whose name holds the keyword (or q), or the children of parentId. */
    private JsonElement search(Request r) {
        String keyword = r.param("keyword", r.param("q", ""));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : Rows.filter(r, r.store().table("majors"), "level")) {
            if (Store.text(row, "speName").contains(keyword)
                    && (!r.has("parentId") || r.list("parentId").contains(Store.text(row, "pid")))) {
                found.add(itemInfo(r.store(), row));
            }
        }
        return r.page(found);
    }

    /**
     * The major with what applicants see of it: the subject rules of its latest year as shares of
     * the colleges, and per year the places planned and the share of them admitted, with the
     * lowest scores of the history (2) and physics (1) groups.
     */
    private JsonElement detail(Request r) {
        Store store = r.store();
        JsonObject detail = new JsonObject();
        detail.add("info", itemInfo(store, Rows.byId(store, "majors", "id", major(r))));
        List<JsonObject> rules = store.where("subject_requirements", "specialsId", major(r));
        JsonArray requirement = new JsonArray();
        if (!rules.isEmpty()) {
            String year = String.valueOf(Rows.descending(rules, "admissionYear").get(0));
            rules.retainAll(store.where("subject_requirements", "admissionYear", year));
            Map<String, List<JsonObject>> kinds = new LinkedHashMap<>();
            rules.forEach(rule -> kinds.computeIfAbsent(Store.text(rule, "primaryRequiredSubject") + "/"
                    + Store.text(rule, "secondRequiredSubject"), k -> new ArrayList<>()).add(rule));
            for (List<JsonObject> kind : kinds.values()) {
                JsonObject share = kind.get(0).deepCopy();
                share.addProperty("percentage", Math.round(100.0 * kind.size() / rules.size()) + "%");
                requirement.add(share);
            }
            detail.addProperty("requirementYear", Integer.parseInt(year));
            detail.add("province", BaseCalls.province(store, Store.text(rules.get(0), "provinceId")).get("province_name"));
        }
        detail.add("requirement", requirement);
        JsonArray numbers = new JsonArray();
        for (int year : Rows.descending(store.where("plans", "specialsId", major(r)), "admissionYear")) {
            JsonObject number = new JsonObject();
            number.addProperty("admissionYear", year);
            number.addProperty("number", sum(yearOf(store, "plans", r, year), "admissionPlanNum"));
            numbers.add(number);
        }
        detail.add("enrollNumber", numbers);
        JsonArray ratios = new JsonArray();
        for (int year : Rows.descending(store.where("major_scores", "specialsId", major(r)), "admissionYear")) {
            List<JsonObject> scores = yearOf(store, "major_scores", r, year);
            JsonObject ratio = new JsonObject();
            ratio.addProperty("admissionYear", year);
            ratio.addProperty("ratio", (double) sum(scores, "admissionNum") / Math.max(1, sum(scores, "admissionPlanNum")));
            ratio.add("science", lowest(scores, "1"));
            ratio.add("arts", lowest(scores, "2"));
            ratios.add(ratio);
        }
        detail.add("enrollRatio", ratios);
        return detail;
    }

    /** A catalogue row as the app's MajorItemInfo, named with its discipline and class. */
    static JsonObject itemInfo(Store store, JsonObject row) {
        JsonObject info = row.deepCopy();
        JsonObject parent = store.find("majors", "id", Store.text(row, "pid"));
        JsonObject discipline = parent == null ? null : store.find("majors", "id", Store.text(parent, "pid"));
        if (discipline != null) {
            info.add("firstLevelId", parent.get("id"));
            info.add("firstLevelName", parent.get("speName"));
            info.add("disciplineCategoriesId", discipline.get("id"));
            info.add("disciplineCategoriesName", discipline.get("speName"));
            info.add("disciplineCategoriesCode", discipline.get("speCode"));
        }
        return info;
    }

    /** The colleges (as list items) of rows naming a college, once each. */
    private static List<JsonObject> colleges(Request r, List<JsonObject> rows) {
        List<JsonObject> colleges = new ArrayList<>();
        for (JsonObject row : rows) {
            JsonObject college = r.store().find("colleges", "id", Store.text(row, "collegeId"));
            if (!colleges.contains(college)) {
                colleges.add(college);
            }
        }
        return colleges;
    }

    private static List<JsonObject> yearOf(Store store, String table, Request r, int year) {
        List<JsonObject> rows = store.where(table, "specialsId", major(r));
        rows.retainAll(store.where(table, "admissionYear", String.valueOf(year)));
        return rows;
    }

    private static int sum(List<JsonObject> rows, String field) {
        return rows.stream().mapToInt(row -> row.get(field).getAsInt()).sum();
    }

    /** The lowest score of a subject group, or null when none was admitted in it. */
    private static JsonElement lowest(List<JsonObject> scores, String group) {
        return scores.stream().filter(s -> group.equals(Store.text(s, "admissionGroup")))
                .map(s -> s.get("lowestScore")).min((a, b) -> Double.compare(a.getAsDouble(), b.getAsDouble())).orElse(null);
    }

    private static String major(Request r) {
        return Store.text(Rows.byId(r.store(), "majors", "id", r.path("id")), "id");
    }
}
