/*
 * Part of the stand-in of the app's backend: the three-lib library's wish query (查志愿,
 * college/api/*), the colleges and majors a score reaches in a province.
 */
package com.galdero.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The students of a province (from) and subject type (wenli: 2 理科, 1 文科). Tables: will_lines,
 * the batch lines (region_id, year, wenli, batch, line); will_college_scores (college_id,
 * region_id, wenli, year, batch, max, min, avg) and will_major_scores (college_id, major_id,
 * region_id, wenli, year, batch, min), the scores the catalogue's colleges admitted them with. A
 * college's (or major's) pitch_diff is how far its lowest score was above its batch's line, on
 * average over the years. A score as far above the batch's latest line, or up to 20 short of it,
 * reaches it: risky (1) when short, recommended (2) up to 20 over, safe (3) beyond. The chosen
 * province (to) is the colleges', 0 for all. The major categories are the catalogue majors of level 0, whose
 * codes begin the codes of their majors.
 */
final class WillCalls implements Calls {
    private static final String PATH = "college/api/";

    @Override
    public void register(Map<String, Handler> methods) {
        methods.put(PATH + "ElectiveManage/region", this::regions);
        methods.put(PATH + "willManage/getReportV45", this::batchLines);
        methods.put(PATH + "willManage/getWillCollege", this::colleges);
        methods.put(PATH + "willManage/getWillMajor", this::majors);
        methods.put(PATH + "willManage/getMajorType", this::types);
    }

    /** The areas; the query is open (open_status 0) where will_lines has lines for its students. */
    private JsonElement regions(Request r) {
        JsonArray regions = new JsonArray();
        for (JsonObject area : r.store().table("areas")) {
            JsonObject region = new JsonObject();
            region.add("region_id", area.get("id"));
            region.add("region_name", area.get("province_name"));
            boolean open = !r.store().where("will_lines", "region_id", Store.text(area, "id")).isEmpty();
            region.addProperty("open_status", open ? 0 : 1);
            regions.add(region);
        }
        return regions;
    }

    /** The latest year's batch lines, the highest one the score reaches selected. */
    private JsonElement batchLines(Request r) {
        JsonArray lines = new JsonArray();
        JsonObject answer = new JsonObject();
        answer.addProperty("year", latest(r));
        for (JsonObject row : lines(r, latest(r))) {
            int line = row.get("line").getAsInt();
            boolean reached = !answer.has("pitch_diff") && r.intParam("score", 0) >= line;
            if (reached) {
                answer.addProperty("pitch_diff", String.valueOf(r.intParam("score", 0) - line));
            }
            JsonObject item = new JsonObject();
            item.add("batch", row.get("batch"));
            item.addProperty("science", "2".equals(r.required("wenli")) ? "理科" : "文科");
            item.addProperty("line", String.valueOf(line));
            item.addProperty("is_select", reached ? "1" : "0");
            lines.add(item);
        }
        answer.add("score_line", lines);
        return answer;
    }

    /** The colleges reached, by level, each with its majors reached and its years' scores. */
    private JsonElement colleges(Request r) {
        Map<Integer, JsonArray> levels = new TreeMap<>();
        for (JsonObject college : chosen(r)) {
            List<JsonObject> years = rows(r, "will_college_scores", college, null);
            int level = years.isEmpty() ? 0 : level(r, years);
            if (level == 0) {
                continue;
            }
            JsonArray majors = new JsonArray();
            for (JsonObject major : r.store().table("majors")) {
                List<JsonObject> scores = rows(r, "will_major_scores", college, major);
                if (!scores.isEmpty() && level(r, scores) > 0) {
                    JsonObject item = new JsonObject();
                    item.add("major_name", major.get("speName"));
                    majors.add(item);
                }
            }
            JsonArray table = new JsonArray();
            for (JsonObject year : years) {
                JsonObject row = new JsonObject();
                for (String field : new String[]{"year", "max", "min", "avg"}) {
                    row.addProperty(field, Store.text(year, field));
                }
                int line = line(r, Store.text(year, "year"), Store.text(year, "batch"));
                row.addProperty("shengkong", String.valueOf(line));
                row.addProperty("pitch_diff", String.valueOf(diff(r, year)));
                table.add(row);
            }
            JsonObject item = college(college, "title");
            item.add("college_id", college.get("collegeId"));
            item.addProperty("pitch_diff", String.valueOf(pitch(r, years)));
            item.addProperty("score_differ_num", String.valueOf(level));
            item.addProperty("major_count", String.valueOf(majors.size()));
            item.add("sub_list", majors);
            item.add("table", table);
            levels.computeIfAbsent(level, l -> new JsonArray()).add(item);
        }
        JsonArray answer = new JsonArray();
        levels.forEach((level, list) -> {
            JsonObject group = new JsonObject();
            group.addProperty("score_differ_num", String.valueOf(level));
            group.add("list", list);
            answer.add(group);
        });
        return answer;
    }

    /**
     * One page of the majors (of the category majorTypeNumber, if sent) that the score reaches at
     * colleges of the province, each with those colleges.
     */
    private JsonElement majors(Request r) {
        List<JsonObject> majors = new ArrayList<>();
        for (JsonObject major : r.store().table("majors")) {
            if (!Store.text(major, "speCode").startsWith(r.param("majorTypeNumber", ""))) {
                continue;
            }
            JsonArray colleges = new JsonArray();
            List<String> names = new ArrayList<>();
            for (JsonObject college : chosen(r)) {
                List<JsonObject> scores = rows(r, "will_major_scores", college, major);
                if (!scores.isEmpty() && level(r, scores) > 0) {
                    colleges.add(college(college, "college_name"));
                    names.add(Store.text(college, "collegeName"));
                }
            }
            if (colleges.size() > 0) {
                JsonObject item = new JsonObject();
                item.addProperty("type_id", Store.text(major, "id"));
                item.add("major_name", major.get("speName"));
                item.addProperty("majorTypeName", Store.text(category(r, Store.text(major, "speCode")), "speName"));
                item.addProperty("college_list", String.join("、", names));
                item.addProperty("college_count", String.valueOf(colleges.size()));
                item.add("sub_list", colleges);
                majors.add(item);
            }
        }
        return Rows.slice(r, majors);
    }

    /** 全部 (no filter), then the major categories. */
    private JsonElement types(Request r) {
        JsonArray types = new JsonArray();
        types.add(type("", "全部"));
        for (JsonObject category : r.store().where("majors", "level", "0")) {
            types.add(type(Store.text(category, "speCode"), Store.text(category, "speName")));
        }
        return types;
    }

    private static JsonObject type(String number, String name) {
        JsonObject type = new JsonObject();
        type.addProperty("majorTypeNumber", number);
        type.addProperty("majorTypeName", name);
        return type;
    }

    private static JsonObject category(Request r, String code) {
        for (JsonObject category : r.store().where("majors", "level", "0")) {
            if (code.startsWith(Store.text(category, "speCode"))) {
                return category;
            }
        }
        return new JsonObject();
    }

    /** A college of the catalogue as the result's lists show it, its name under the given field. */
    private static JsonObject college(JsonObject college, String name) {
        JsonObject item = new JsonObject();
        item.add(name, college.get("collegeName"));
        item.add("thumb", college.get("collegeLogo"));
        item.add("province", college.get("provinceName"));
        item.add("school_tags", college.get("collegeStandardValue"));
        return item;
    }

    /** The catalogue's colleges in the chosen province (to). */
    private static List<JsonObject> chosen(Request r) {
        String to = r.param("to", "0");
        return "0".equals(to) ? r.store().table("colleges") : r.store().where("colleges", "provinceId", to);
    }

    /** A college's (or a major's at it) scores for the students of from and wenli, the latest first. */
    private static List<JsonObject> rows(Request r, String table, JsonObject college, JsonObject major) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : r.store().where(table, "college_id", Store.text(college, "collegeId"))) {
            if (r.required("from").equals(Store.text(row, "region_id"))
                    && r.required("wenli").equals(Store.text(row, "wenli"))
                    && (major == null || Store.text(major, "id").equals(Store.text(row, "major_id")))) {
                rows.add(row);
            }
        }
        rows.sort((a, b) -> Store.text(b, "year").compareTo(Store.text(a, "year")));
        return rows;
    }

    /** 1 risky, 2 recommended, 3 safe, 0 out of reach. */
    private static int level(Request r, List<JsonObject> rows) {
        int over = r.intParam("score", 0) - line(r, latest(r), Store.text(rows.get(0), "batch")) - pitch(r, rows);
        return over < -20 ? 0 : over < 0 ? 1 : over < 20 ? 2 : 3;
    }

    /** The rows' average distance above their batch's line. */
    private static int pitch(Request r, List<JsonObject> rows) {
        int sum = 0;
        for (JsonObject row : rows) {
            sum += diff(r, row);
        }
        return Math.round((float) sum / rows.size());
    }

    private static int diff(Request r, JsonObject row) {
        return row.get("min").getAsInt() - line(r, Store.text(row, "year"), Store.text(row, "batch"));
    }

    private static int line(Request r, String year, String batch) {
        for (JsonObject line : lines(r, year)) {
            if (batch.equals(Store.text(line, "batch"))) {
                return line.get("line").getAsInt();
            }
        }
        return 0;
    }

    /** The year's lines of the students of from and wenli, the highest first. */
    private static List<JsonObject> lines(Request r, String year) {
        List<JsonObject> lines = new ArrayList<>();
        for (JsonObject line : lines(r)) {
            if (year.equals(Store.text(line, "year"))) {
                lines.add(line);
            }
        }
        lines.sort((a, b) -> b.get("line").getAsInt() - a.get("line").getAsInt());
        return lines;
    }

    private static List<JsonObject> lines(Request r) {
        List<JsonObject> lines = new ArrayList<>();
        for (JsonObject line : r.store().where("will_lines", "region_id", r.required("from"))) {
            if (r.required("wenli").equals(Store.text(line, "wenli"))) {
                lines.add(line);
            }
        }
        return lines;
    }

    private static String latest(Request r) {
        String latest = "";
        for (JsonObject line : lines(r)) {
            latest = Store.text(line, "year").compareTo(latest) > 0 ? Store.text(line, "year") : latest;
        }
        return latest;
    }
}
