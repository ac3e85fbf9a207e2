/*
 * Part of the stand-in of the app's backend: the college calls of the college, major and
 * occupation library (NewWish "colleges..." paths) and the area host's geocoding.
 */
package com.galdero.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tables: college_parameters (the search filters and their tags), colleges (list and detail fields,
 * cover, images, phones, coordinates), college_departments, college_articles (admission
 * brochures), college_majors (which college offers which major in which department;
 * speCharacteristic 1 national, 2 provincial feature), major_scores and college_scores (score lines
 * by province, year, subject group and batch), plans (enrollment plans), subject_requirements.
 */
final class CollegeCalls implements Calls {
    private static final String[] SCORE_FILTERS = {"provinceId", "admissionYear", "admissionGroup", "admissionBatch"};

    @Override
    public void register(Map<String, Handler> methods) {
        methods.put("colleges/parameters", r -> Rows.array(r.store().table("college_parameters")));
        methods.put("colleges", this::search);
        methods.put("colleges/{id}", this::detail);
        methods.put("colleges/{id}/departments", r -> Rows.slice(r, ofCollege(r, "college_departments")));
        methods.put("colleges/departments/{id}", this::department);
        methods.put("colleges/{id}/majors", this::specials);
        methods.put("colleges/{id}/articles", r -> Rows.slice(r, rows(r, "college_articles", "articleCategory")));
        methods.put("colleges/articles/{id}", r -> Rows.byId(r.store(), "college_articles", "id", r.path("id")));
        methods.put("colleges/{id}/majors/scores-search-options", this::majorScoreOptions);
        methods.put("colleges/{id}/majors/scores-search", this::majorScores);
        methods.put("colleges/{id}/scores-search-options", this::collegeScoreOptions);
        methods.put("colleges/{id}/college-score-line", this::collegeScores);
        methods.put("colleges/{id}/plans-search-options", this::planOptions);
        methods.put("colleges/{id}/plans-search", r -> Rows.page(r, rows(r, "plans", SCORE_FILTERS), "专业", "计划人数"));
        methods.put("colleges/{id}/subject-requirements-options", this::requirementOptions);
        methods.put("colleges/{id}/subject-requirements", r -> Rows.page(r, rows(r, "subject_requirements", "provinceId",
                "admissionYear", "primaryRequiredSubject", "secondRequiredSubject"), "专业", "首选科目", "再选科目"));
        methods.put("colleges/{id}/subordinate-specials", this::subordinates);
        methods.put("colleges/{c}/majors/{m}/info", this::collegeMajor);
        methods.put("colleges/{c}/majors/{m}/plan", r -> Rows.slice(r, plansOf(r.store(), r.path("c"), r.path("m"))));
        methods.put("api/v1/areas/geo", this::geo);
    }

    /** Colleges whose name holds q and whose fields are among the chosen tags (provinceId 0: any). */
    private JsonElement search(Request r) {
        String q = r.param("q", "");
        List<String> provinces = r.list("provinceId");
        provinces.remove("0");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject college : Rows.filter(r, r.store().table("colleges"),
                "collegeLevel", "collegeNature", "collegeCategory", "collegeCharacteristic")) {
            if (Store.text(college, "collegeName").contains(q)
                    && (provinces.isEmpty() || provinces.contains(Store.text(college, "provinceId")))
                    && (!r.has("collegeStandard")
                    || Rows.anyIn(r.list("collegeStandard"), Store.text(college, "collegeStandard")))) {
                found.add(college);
            }
        }
        return Rows.slice(r, found);
    }

    private JsonElement detail(Request r) {
        JsonObject college = Rows.byId(r.store(), "colleges", "id", r.path("id"));
        JsonObject detail = new JsonObject();
        detail.add("information", college);
        for (String field : new String[]{"cover", "images", "phones"}) {
            detail.add(field, college.get(field));
        }
        detail.add("departments", Rows.array(r.store().where("college_departments", "collegeId", r.path("id"))));
        detail.add("articles", Rows.array(r.store().where("college_articles", "collegeId", r.path("id"))));
        detail.add("countrySpecials", specialTags(r.store(), "collegeId", r.path("id"), "1"));
        detail.add("provinceSpecials", specialTags(r.store(), "collegeId", r.path("id"), "2"));
        detail.add("specials", specialTags(r.store(), "collegeId", r.path("id"), null));
        return detail;
    }

    private JsonElement department(Request r) {
        JsonObject department = Rows.byId(r.store(), "college_departments", "id", r.path("id"));
        JsonObject detail = new JsonObject();
        detail.add("campusName", department.get("campusName"));
        detail.add("information", department);
        detail.add("cover", department.get("cover"));
        detail.add("specials", specialTags(r.store(), "departmentId", r.path("id"), null));
        return detail;
    }

    /** The college's majors by feature (speCharacteristic, e.g. 1,2), one group each. */
    private JsonElement specials(Request r) {
        JsonArray groups = new JsonArray();
        String[] names = {"其他专业", "国家特色专业", "省特色专业"};
        for (int feature = 1; feature <= 2; feature++) {
            if (!r.has("speCharacteristic") || r.list("speCharacteristic").contains(String.valueOf(feature))) {
                JsonObject group = new JsonObject();
                group.addProperty("speCharacteristic", feature);
                group.addProperty("speCharacteristicName", names[feature]);
                group.add("list", specialTags(r.store(), "collegeId", college(r), String.valueOf(feature)));
                groups.add(group);
            }
        }
        return groups;
    }

    /** The offered majors whose field has this value (and feature, when given) as the app's TagInfo. */
    private static JsonArray specialTags(Store store, String field, String value, String feature) {
        JsonArray tags = new JsonArray();
        for (JsonObject offer : store.where("college_majors", field, value)) {
            if (feature == null || feature.equals(Store.text(offer, "speCharacteristic"))) {
                JsonObject major = store.find("majors", "id", Store.text(offer, "majorId"));
                JsonObject tag = new JsonObject();
                tag.add("speName", major.get("speName"));
                tag.add("specialsId", major.get("id"));
                tag.add("speTypeName", major.get("speTypeValue"));
                tag.add("speType", major.get("speType"));
                tag.add("collegeId", offer.get("collegeId"));
                tags.add(tag);
            }
        }
        return tags;
    }

    /** Years with the subject groups and batches each has, as the app's Option. */
    private JsonElement majorScoreOptions(Request r) {
        List<JsonObject> rows = rows(r, "major_scores", "provinceId");
        JsonArray years = new JsonArray();
        for (int year : Rows.descending(rows, "admissionYear")) {
            List<JsonObject> ofYear = r.store().where("major_scores", "admissionYear", String.valueOf(year));
            ofYear.retainAll(rows);
            JsonObject tag = Rows.tag(String.valueOf(year), String.valueOf(year));
            tag.add("admissionGroup", option(Rows.tags(ofYear, "admissionGroup", "admissionGroupValue")));
            tag.add("admissionBatch", option(Rows.tags(ofYear, "admissionBatch", "admissionBatchValue")));
            years.add(tag);
        }
        JsonObject option = option(years);
        option.addProperty("param", "admissionYear");
        option.addProperty("title", "年份");
        return option;
    }

    private JsonElement majorScores(Request r) {
        List<JsonObject> lines = new ArrayList<>();
        for (JsonObject score : rows(r, "major_scores", SCORE_FILTERS)) {
            JsonObject major = r.store().find("majors", "id", Store.text(score, "specialsId"));
            JsonObject line = score.deepCopy();
            line.add("specialsTitle", major.get("speName"));
            line.add("specialsCode", major.get("speCode"));
            line.add("admissionLevel", Rows.byId(r.store(), "colleges", "id", college(r)).get("collegeLevelValue"));
            line.addProperty("type", 2);
            lines.add(line);
        }
        return r.page(lines);
    }

    private JsonElement collegeScoreOptions(Request r) {
        List<JsonObject> rows = rows(r, "college_scores", "provinceId");
        JsonObject groups = option(Rows.tags(rows, "admissionGroup", "admissionGroupValue"));
        groups.addProperty("param", "admissionGroup");
        JsonObject batches = option(Rows.tags(rows, "admissionBatch", "admissionBatchValue"));
        batches.addProperty("param", "admissionBatch");
        JsonArray options = new JsonArray();
        options.add(groups);
        options.add(batches);
        return options;
    }

    /** The college's score lines of a subject group and batch, oldest year first. */
    private JsonElement collegeScores(Request r) {
        List<JsonObject> lines = rows(r, "college_scores", SCORE_FILTERS);
        lines.sort(Comparator.comparingInt(line -> line.get("admissionYear").getAsInt()));
        return Rows.array(lines);
    }

    /** The latest year of plans with its subject groups and batches. */
    private JsonElement planOptions(Request r) {
        List<JsonObject> rows = rows(r, "plans", "provinceId");
        if (rows.isEmpty()) {
            return null;
        }
        String year = String.valueOf(Rows.descending(rows, "admissionYear").get(0));
        rows.retainAll(r.store().where("plans", "admissionYear", year));
        JsonObject options = new JsonObject();
        options.addProperty("param", "admissionYear");
        options.addProperty("title", "年份");
        options.addProperty("year", Integer.parseInt(year));
        options.add("admissionGroup", Rows.tags(rows, "admissionGroup", "admissionGroupValue"));
        options.add("admissionBatch", Rows.tags(rows, "admissionBatch", "admissionBatchValue"));
        return options;
    }

    /** Per year, the first and second subjects the college's majors ask for. */
    private JsonElement requirementOptions(Request r) {
        List<JsonObject> rows = rows(r, "subject_requirements", "provinceId");
        JsonArray years = new JsonArray();
        for (int year : Rows.descending(rows, "admissionYear")) {
            List<JsonObject> ofYear = r.store().where("subject_requirements", "admissionYear", String.valueOf(year));
            ofYear.retainAll(rows);
            JsonObject option = new JsonObject();
            option.addProperty("year", year);
            option.addProperty("type", 1);
            option.add("primary_required_subject", Rows.tags(ofYear, "primaryRequiredSubject", "primaryRequiredSubjectValue"));
            option.add("second_required_subject", Rows.tags(ofYear, "secondRequiredSubject", "secondRequiredSubjectValue"));
            years.add(option);
        }
        return years;
    }

    /** The college's majors of one major class (parentSpecialCode, e.g. 0809). */
    private JsonElement subordinates(Request r) {
        List<JsonObject> specials = new ArrayList<>();
        for (JsonObject offer : r.store().where("college_majors", "collegeId", college(r))) {
            JsonObject major = r.store().find("majors", "id", Store.text(offer, "majorId"));
            JsonObject group = r.store().find("majors", "id", Store.text(major, "pid"));
            if (Store.text(group, "speCode").equals(r.param("parentSpecialCode", ""))) {
                JsonObject special = new JsonObject();
                special.add("collegeId", offer.get("collegeId"));
                special.add("departmentId", offer.get("departmentId"));
                JsonObject department = r.store().find("college_departments", "id", Store.text(offer, "departmentId"));
                special.add("depName", department.get("depName"));
                special.add("specialsId", major.get("id"));
                special.add("speName", major.get("speName"));
                special.add("speTypeName", group.get("speName"));
                specials.add(special);
            }
        }
        return r.page(specials);
    }

    /** A major as one college offers it: departments, fees, plans, score lines, subject rules. */
    private JsonElement collegeMajor(Request r) {
        Store store = r.store();
        JsonObject offer = null;
        for (JsonObject row : store.where("college_majors", "collegeId", r.path("c"))) {
            offer = r.path("m").equals(Store.text(row, "majorId")) ? row : offer;
        }
        if (offer == null) {
            // the code on which the app's major page shows itself empty
            throw new ApiError(911601, "the college does not offer this major");
        }
        JsonObject detail = MajorCalls.itemInfo(store, Rows.byId(store, "majors", "id", r.path("m")));
        detail.add("id", offer.get("id"));
        detail.add("collegeId", offer.get("collegeId"));
        detail.add("collegeName", store.find("colleges", "id", r.path("c")).get("collegeName"));
        detail.add("majorId", offer.get("majorId"));
        detail.add("majorName", detail.get("speName"));
        detail.add("speAssess", offer.get("speAssess"));
        JsonObject department = store.find("college_departments", "id", Store.text(offer, "departmentId"));
        JsonObject dep = new JsonObject();
        dep.add("departmentId", department.get("id"));
        dep.add("departmentName", department.get("depName"));
        JsonArray departments = new JsonArray();
        departments.add(dep);
        detail.add("department", departments);
        detail.add("departmentId", department.get("id"));
        detail.add("departmentName", department.get("depName"));
        List<JsonObject> plans = plansOf(store, r.path("c"), r.path("m"));
        detail.add("enroll_plan", Rows.array(plans));
        detail.add("enroll", new JsonArray());
        if (!plans.isEmpty()) {
            int year = Rows.descending(plans, "admissionYear").get(0);
            detail.addProperty("enroll_year", year);
            Map<String, Integer> places = new LinkedHashMap<>();
            for (JsonObject plan : plans) {
                if (plan.get("admissionYear").getAsInt() == year) {
                    places.merge(Store.text(plan, "admissionGroupValue"), plan.get("admissionPlanNum").getAsInt(), Integer::sum);
                }
            }
            places.forEach((group, number) -> {
                JsonObject enroll = new JsonObject();
                enroll.addProperty("title", group);
                enroll.addProperty("number", number);
                detail.getAsJsonArray("enroll").add(enroll);
            });
        }
        List<JsonObject> scores = of(store, "major_scores", r.path("c"), r.path("m"));
        if (!scores.isEmpty()) {
            String year = String.valueOf(Rows.descending(scores, "admissionYear").get(0));
            scores.retainAll(store.where("major_scores", "admissionYear", year));
            detail.addProperty("score_year", year);
        }
        detail.add("score", Rows.array(scores));
        List<JsonObject> rules = of(store, "subject_requirements", r.path("c"), r.path("m"));
        detail.addProperty("is_show_exam_requirements", rules.isEmpty() ? 0 : 1);
        if (!rules.isEmpty()) {
            JsonObject rule = rules.get(0).deepCopy();
            rule.remove("admissionLevel"); // a level code here, where the lists show its name
            detail.add("exam_requirements", rule);
            detail.addProperty("exam_requirement_year", Store.text(rules.get(0), "admissionYear"));
            detail.add("province", BaseCalls.province(store, Store.text(rules.get(0), "provinceId")).get("province_name"));
        }
        return detail;
    }

    /** The plans of a major at a college, with the names the tuition rows read. */
    private static List<JsonObject> plansOf(Store store, String college, String major) {
        List<JsonObject> plans = new ArrayList<>();
        for (JsonObject plan : of(store, "plans", college, major)) {
            JsonObject row = plan.deepCopy();
            row.add("admissionLevelValue", plan.get("admissionLevel"));
            row.add("specialsExtraInfo", plan.get("admissionGroupValue"));
            plans.add(row);
        }
        return plans;
    }

    /** The coordinates of the college at this city and address. */
    private JsonElement geo(Request r) {
        for (JsonObject college : r.store().where("colleges", "cityName", r.required("city"))) {
            if (Store.text(college, "address").equals(r.required("address"))) {
                JsonObject point = new JsonObject();
                point.add("latitude", college.get("latitude"));
                point.add("longitude", college.get("longitude"));
                return point;
            }
        }
        throw new ApiError(ApiError.BAD_PARAMETER, "address not found");
    }

    /** The rows of the path's college (id) in a table, filtered by the parameters. */
    private static List<JsonObject> rows(Request r, String table, String... filters) {
        return Rows.filter(r, ofCollege(r, table), filters);
    }

    private static List<JsonObject> ofCollege(Request r, String table) {
        return r.store().where(table, "collegeId", college(r));
    }

    /** The rows of a table for one college and major (specialsId). */
    static List<JsonObject> of(Store store, String table, String college, String major) {
        List<JsonObject> rows = store.where(table, "specialsId", major);
        rows.retainAll(store.where(table, "collegeId", college));
        return rows;
    }

    private static String college(Request r) {
        return Store.text(Rows.byId(r.store(), "colleges", "id", r.path("id")), "id");
    }

    private static JsonObject option(JsonArray tags) {
        JsonObject option = new JsonObject();
        option.add("tags", tags);
        return option;
    }
}
