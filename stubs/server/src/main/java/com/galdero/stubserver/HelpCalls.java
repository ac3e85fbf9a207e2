/*
 * Part of the stand-in of the app's backend: the help centre and feedback calls.
 */
package com.galdero.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The help centre's page (official accounts, service entries, the questions of each type), the
 * questions of a type, the search, an answer, the classes (base.classify.lists) and feedback.
 * Tables: help_groups, help_services, question_types, questions (type_id, title, content: the
 * answer's parts as the app's Content reads them), classify (type 3: feedback types), feedback.
 */
final class HelpCalls implements Calls {
    /** Questions of a type shown on the help page before "more". */
    private static final int PAGE_QUESTIONS = 3;

    @Override
    public void register(Map<String, Handler> methods) {
        methods.put("help.index.index", this::helpPage);
        methods.put("help.question.lists", this::questionsOfType);
        methods.put("help.question.search", this::search);
        methods.put("help.question.edit", this::answer);
        methods.put("base.classify.lists", this::classes);
        methods.put("help.feedback.store", this::feedback);
    }

    private JsonElement helpPage(Request r) {
        Store store = r.store();
        JsonArray question = new JsonArray();
        for (JsonObject type : store.table("question_types")) {
            List<JsonObject> asked = store.where("questions", "type_id", Store.text(type, "id"));
            JsonArray lists = new JsonArray();
            for (JsonObject row : asked.subList(0, Math.min(PAGE_QUESTIONS, asked.size()))) {
                JsonObject item = new JsonObject();
                item.add("id", row.get("id"));
                item.add("title", row.get("title"));
                item.add("type_id", row.get("type_id"));
                item.addProperty("status", 1);
                lists.add(item);
            }
            JsonObject group = new JsonObject();
            group.add("id", type.get("id"));
            group.add("title", type.get("title"));
            group.addProperty("has_more", asked.size() > PAGE_QUESTIONS ? 1 : 0);
            group.add("lists", lists);
            question.add(group);
        }
        JsonObject page = new JsonObject();
        page.add("group", array(store.table("help_groups")));
        page.add("service", array(store.table("help_services")));
        page.add("question", question);
        return page;
    }

    private JsonElement questionsOfType(Request r) {
        return r.page(items(r.store().where("questions", "type_id", r.required("type_id"))));
    }

    /** Questions whose title or answer text holds the keyword; all of them without one. */
    private JsonElement search(Request r) {
        String keyword = r.param("keyword", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : r.store().table("questions")) {
            if (Store.text(row, "title").contains(keyword) || row.get("content").toString().contains(keyword)) {
                found.add(row);
            }
        }
        return r.page(items(found));
    }

    private JsonElement answer(Request r) {
        JsonObject row = r.store().find("questions", "id", r.required("id"));
        if (row == null) {
            throw new ApiError(911003, "no such question");
        }
        JsonObject answer = new JsonObject();
        answer.add("id", row.get("id"));
        answer.add("title", row.get("title"));
        answer.add("content", row.get("content"));
        return answer;
    }

    private JsonElement classes(Request r) {
        return r.page(new ArrayList<>(r.store().where("classify", "type", r.required("type"))));
    }

    /**
     * Keeps the user's feedback: a known feedback type, the text, the contact if given and the
     * screenshots (pic_url: a JSON list of {resource_uri}), each of which must be an upload of the
     * user's own.
     */
    private JsonElement feedback(Request r) {
        Store store = r.store();
        JsonObject user = r.user();
        String type = r.required("classify_id");
        JsonObject classify = store.find("classify", "id", type);
        if (classify == null || !"3".equals(Store.text(classify, "type"))) {
            throw new ApiError(ApiError.BAD_PARAMETER, "no such feedback type");
        }
        JsonArray pictures = new JsonArray();
        if (r.has("pic_url")) {
            try {
                for (JsonElement picture : JsonParser.parseString(r.param("pic_url")).getAsJsonArray()) {
                    String url = Store.text(picture.getAsJsonObject(), "resource_uri");
                    JsonObject upload = store.find("uploads", "url", url);
                    if (upload == null || !Store.text(upload, "uuid").equals(Store.text(user, "uuid"))) {
                        throw new ApiError(ApiError.BAD_PARAMETER, "not an upload of the user: " + url);
                    }
                    pictures.add(url);
                }
            } catch (JsonSyntaxException | IllegalStateException e) {
                throw new ApiError(ApiError.BAD_PARAMETER, "pic_url is not a list");
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("id", store.nextId("feedback"));
        row.addProperty("uuid", Store.text(user, "uuid"));
        row.addProperty("classify_id", type);
        row.addProperty("content", r.required("content"));
        row.addProperty("contact", r.param("contact", ""));
        row.add("pictures", pictures);
        store.insert("feedback", row);
        return null;
    }

    /** Questions as the lists read them: id and title. */
    private static List<JsonObject> items(List<JsonObject> rows) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject row : rows) {
            JsonObject item = new JsonObject();
            item.add("id", row.get("id"));
            item.add("title", row.get("title"));
            items.add(item);
        }
        return items;
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        return array;
    }
}
