/*
 * Part of the stand-in of the app's backend: the wish cards (luoma/api/collegemajor/*), the
 * colleges and majors a user keeps as intended ones.
 */
package com.galdero.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Lists, adds and cancels a user's intended colleges and majors. The user is the session of the
 * "token" parameter (or header), and the uid parameter must name that user. Tables: wish_colleges
 * and wish_majors (uuid, the college or major and the report context it was added with), and the
 * catalogues luoma_colleges (college_id, college_name, thumb, province, school_level) and
 * luoma_majors (major_number, major_name, major_type_zh, type_id, pic_url) that add looks up.
 */
final class WishCalls implements Calls {
    private static final String PATH = "luoma/api/collegemajor/";
    /** The library reads any code but 1 as a refusal and shows its message. */
    private static final int REFUSED = 0;
    private static final String[] COLLEGE_CONTEXT = {"report_id", "subject", "subject_id", "tag", "tag_name"};
    private static final String[] MAJOR_CONTEXT = {"report_id", "subject", "subject_id", "all_subject",
            "all_subject_id", "require_name", "major_jump"};

    @Override
    public void register(Map<String, Handler> methods) {
        methods.put(PATH + "getcollegecollectionlist", r -> r.page(rows(r, "wish_colleges")));
        methods.put(PATH + "getcollectionmajorlist", r -> r.page(rows(r, "wish_majors")));
        methods.put(PATH + "addcollegecollection", this::addCollege);
        methods.put(PATH + "cancelcollegecollection", r -> cancel(r, "wish_colleges", "college_id"));
        methods.put(PATH + "addmajorcollection", this::addMajor);
        methods.put(PATH + "cancelmajorcollection", r -> cancel(r, "wish_majors", "major_number"));
    }

    /** The user's rows, latest first, each marked as collected. */
    private List<JsonObject> rows(Request r, String table) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : r.store().where(table, "uuid", uuid(r))) {
            JsonObject answer = row.deepCopy();
            answer.addProperty("checkCollection", 1);
            rows.add(0, answer);
        }
        return rows;
    }

    private JsonElement addCollege(Request r) {
        String uuid = uuid(r);
        String collegeId = r.required("college_id");
        JsonObject college = r.store().find("luoma_colleges", "college_id", collegeId);
        if (college == null) {
            throw new ApiError(REFUSED, "院校不存在");
        }
        if (find(r.store(), "wish_colleges", uuid, "college_id", collegeId) != null) {
            throw new ApiError(REFUSED, "已经收藏过了");
        }
        JsonObject row = college.deepCopy();
        row.addProperty("uuid", uuid);
        copy(r, row, COLLEGE_CONTEXT);
        r.store().insert("wish_colleges", row);
        return new JsonArray();
    }

    private JsonElement addMajor(Request r) {
        String uuid = uuid(r);
        String number = r.required("major_number");
        JsonObject major = r.store().find("luoma_majors", "major_number", number);
        if (major == null) {
            throw new ApiError(REFUSED, "专业不存在");
        }
        if (find(r.store(), "wish_majors", uuid, "major_number", number) != null) {
            throw new ApiError(REFUSED, "已经收藏过了");
        }
        JsonObject row = major.deepCopy();
        row.addProperty("uuid", uuid);
        row.addProperty("major_code", number);
        copy(r, row, MAJOR_CONTEXT);
        r.store().insert("wish_majors", row);
        return new JsonArray();
    }

    private JsonElement cancel(Request r, String table, String key) {
        JsonObject row = find(r.store(), table, uuid(r), key, r.required(key));
        if (row == null) {
            throw new ApiError(REFUSED, "未收藏");
        }
        r.store().remove(table, row);
        return new JsonArray();
    }

    /** The signed-in user's uuid, which the uid parameter must repeat. */
    private static String uuid(Request r) {
        String token = r.param("token", r.header("token"));
        if (token == null || token.isEmpty()) {
            throw new ApiError(ApiError.NO_TOKEN, "not logged in");
        }
        JsonObject session = r.store().find("sessions", "token", token);
        if (session == null) {
            throw new ApiError(ApiError.BAD_TOKEN, "token expired");
        }
        String uuid = Store.text(session, "uuid");
        if (!uuid.equals(r.required("uid"))) {
            throw new ApiError(ApiError.BAD_PARAMETER, "uid is not the signed-in user");
        }
        return uuid;
    }

    private static JsonObject find(Store store, String table, String uuid, String key, String value) {
        for (JsonObject row : store.where(table, "uuid", uuid)) {
            if (value.equals(Store.text(row, key))) {
                return row;
            }
        }
        return null;
    }

    private static void copy(Request r, JsonObject row, String[] fields) {
        for (String field : fields) {
            if (r.param(field) != null) {
                row.addProperty(field, r.param(field));
            }
        }
    }
}
