/*
 * Part of the stand-in of the app's backend: the user's exam scores and delivery addresses.
 */
package com.galdero.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * exam.exam.* (an exam's total, then its subjects' scores) and user.express.* (addresses; the
 * default one is the user's recipient). Tables: exams (uuid, exam_type of dict 16, 19 being
 * "other" with its own name), exam_subjects (exam_id, subject_id of dict 15, score, ranking),
 * addresses (uuid, area_id: a district, or a city without districts).
 */
final class RecordCalls implements Calls {
    private static final String EXAM_TYPES = "16";
    private static final String SUBJECTS = "15";
    private static final String OTHER_EXAM = "19";

    @Override
    public void register(Map<String, Handler> methods) {
        methods.put("exam.exam.lists", this::exams);
        methods.put("exam.exam.store", this::storeExam);
        methods.put("exam.exam.subject_edit", this::subjects);
        methods.put("exam.exam.subject_store", this::storeSubjects);
        methods.put("user.express.lists", this::addresses);
        methods.put("user.express.add", r -> storeAddress(r, new JsonObject()));
        methods.put("user.express.store", r -> storeAddress(r, ownAddress(r)));
    }

    /** The user's exams, the newest first. */
    private JsonElement exams(Request r) {
        Store store = r.store();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject exam : store.where("exams", "uuid", Store.text(r.user(), "uuid"))) {
            JsonObject row = exam.deepCopy();
            row.remove("uuid");
            row.addProperty("exam_type_value", BaseCalls.dictValue(store, EXAM_TYPES, Store.text(exam, "exam_type")));
            rows.add(0, row);
        }
        return r.page(rows);
    }

    /** Adds an exam, or changes the user's exam that id names. */
    private JsonElement storeExam(Request r) {
        Store store = r.store();
        String uuid = Store.text(r.user(), "uuid");
        String type = r.required("exam_type");
        if (BaseCalls.dictValue(store, EXAM_TYPES, type) == null) {
            throw new ApiError(ApiError.BAD_PARAMETER, "no such exam type");
        }
        JsonObject exam;
        if (r.has("id")) {
            exam = store.find("exams", "id", r.param("id"));
            if (exam == null || !uuid.equals(Store.text(exam, "uuid"))) {
                throw new ApiError(ApiError.BAD_PARAMETER, "no such exam");
            }
        } else {
            exam = new JsonObject();
            exam.addProperty("id", store.nextId("exams"));
            exam.addProperty("uuid", uuid);
            store.insert("exams", exam);
        }
        exam.addProperty("exam_type", Integer.parseInt(type));
        exam.addProperty("exam_type_custom", type.equals(OTHER_EXAM) ? r.required("exam_type_custom") : "");
        exam.addProperty("exam_time", r.required("exam_time"));
        exam.addProperty("total_num", r.intParam("total_num", 0));
        exam.addProperty("ranking", r.intParam("ranking", 0));
        exam.addProperty("total_score", r.required("total_score"));
        return new JsonPrimitive(Store.text(exam, "id"));
    }

    /** Every subject with the exam's score and ranking in it ("" where none is kept). */
    private JsonElement subjects(Request r) {
        Store store = r.store();
        JsonObject exam = ownExam(r);
        JsonArray subjects = new JsonArray();
        for (JsonObject subject : store.where("dict", "attribute_type", SUBJECTS)) {
            JsonObject kept = subjectScore(store, exam, Store.text(subject, "attribute_key"));
            JsonObject row = new JsonObject();
            row.add("subject_id", subject.get("attribute_key"));
            row.add("subject_value", subject.get("attribute_value"));
            row.addProperty("score", kept == null ? "" : Store.text(kept, "score"));
            row.addProperty("ranking", kept == null ? "" : Store.text(kept, "ranking"));
            subjects.add(row);
        }
        return subjects;
    }

    /** Keeps the scores of subject_json (a JSON list of {subject_id, score, ranking}). */
    private JsonElement storeSubjects(Request r) {
        Store store = r.store();
        JsonObject exam = ownExam(r);
        JsonArray sent;
        try {
            sent = JsonParser.parseString(r.required("subject_json")).getAsJsonArray();
        } catch (JsonSyntaxException | IllegalStateException e) {
            throw new ApiError(ApiError.BAD_PARAMETER, "subject_json is not a list");
        }
        for (JsonElement element : sent) {
            JsonObject score = element.getAsJsonObject();
            String subject = Store.text(score, "subject_id");
            if (BaseCalls.dictValue(store, SUBJECTS, subject) == null) {
                throw new ApiError(ApiError.BAD_PARAMETER, "no such subject");
            }
            JsonObject kept = subjectScore(store, exam, subject);
            if (kept == null) {
                kept = new JsonObject();
                kept.add("exam_id", exam.get("id"));
                kept.addProperty("subject_id", subject);
                store.insert("exam_subjects", kept);
            }
            kept.addProperty("score", Store.text(score, "score"));
            kept.addProperty("ranking", Store.text(score, "ranking"));
        }
        return new JsonPrimitive(Store.text(exam, "id"));
    }

    private JsonElement addresses(Request r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject address : r.store().where("addresses", "uuid", Store.text(r.user(), "uuid"))) {
            rows.add(receive(address));
        }
        return Rows.slice(r, rows);
    }

    /** Fills the address from the request; a default one becomes the only default and the user's recipient. */
    private JsonElement storeAddress(Request r, JsonObject address) {
        Store store = r.store();
        JsonObject user = r.user();
        String mobile = r.required("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new ApiError(ApiError.BAD_PARAMETER, "not a mobile number");
        }
        String area = r.required("area_id");
        String areaName = areaPath(store, area);
        if (areaName == null) {
            throw new ApiError(ApiError.BAD_PARAMETER, "no such area");
        }
        if (!address.has("id")) {
            address.addProperty("id", store.nextId("addresses"));
            address.addProperty("uuid", Store.text(user, "uuid"));
            store.insert("addresses", address);
        }
        address.addProperty("receiver", r.required("receiver"));
        address.addProperty("mobile", mobile);
        address.addProperty("area_id", Integer.parseInt(area));
        address.addProperty("area_id_value", areaName);
        address.addProperty("area_address", r.required("area_address"));
        boolean isDefault = "1".equals(r.param("is_default"));
        if (isDefault) {
            store.set("addresses", "uuid", Store.text(user, "uuid"), "is_default", 0);
        }
        address.addProperty("is_default", isDefault ? 1 : 0);
        if (isDefault) {
            user.add("recipient", receive(address));
        } else if (user.has("recipient") && Store.text(user.getAsJsonObject("recipient"), "id").equals(Store.text(address, "id"))) {
            user.remove("recipient");
        }
        return receive(address);
    }

    private static JsonObject ownExam(Request r) {
        JsonObject exam = r.store().find("exams", "id", r.required("exam_id"));
        if (exam == null || !Store.text(r.user(), "uuid").equals(Store.text(exam, "uuid"))) {
            throw new ApiError(ApiError.BAD_PARAMETER, "no such exam");
        }
        return exam;
    }

    private static JsonObject ownAddress(Request r) {
        JsonObject address = r.store().find("addresses", "id", r.required("id"));
        if (address == null || !Store.text(r.user(), "uuid").equals(Store.text(address, "uuid"))) {
            throw new ApiError(ApiError.BAD_PARAMETER, "no such address");
        }
        return address;
    }

    private static JsonObject subjectScore(Store store, JsonObject exam, String subject) {
        for (JsonObject kept : store.where("exam_subjects", "exam_id", Store.text(exam, "id"))) {
            if (subject.equals(Store.text(kept, "subject_id"))) {
                return kept;
            }
        }
        return null;
    }

    /** "省 市 区" of a district id, or "省 市" of a city id; null when neither. */
    private static String areaPath(Store store, String id) {
        for (JsonObject province : store.table("areas")) {
            for (JsonElement c : province.getAsJsonArray("city")) {
                JsonObject city = c.getAsJsonObject();
                String path = Store.text(province, "province_name") + " " + Store.text(city, "city_name");
                if (id.equals(Store.text(city, "id"))) {
                    return path;
                }
                for (JsonElement d : city.getAsJsonArray("dict_area")) {
                    if (id.equals(Store.text(d.getAsJsonObject(), "id"))) {
                        return path + " " + Store.text(d.getAsJsonObject(), "dict_area_name");
                    }
                }
            }
        }
        return null;
    }

    /** The address as the app's Receive reads it. */
    private static JsonObject receive(JsonObject address) {
        JsonObject receive = address.deepCopy();
        receive.remove("uuid");
        return receive;
    }
}
