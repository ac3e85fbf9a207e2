/*
 * Part of the stand-in of the app's backend: the comments (comment.comment.*).
 */
package com.galdero.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Comments on an item (type 2 an article, 3 a tutor, 4 a course; relative_child_id a course's
 * lesson), the latest first, a page after the last one shown (item_id), with the replies under each
 * (parent_id); only checked ones (is_check 1) when asked. A user's new comment is checked at once.
 * Table comments: id, type, relative_id, relative_child_id, parent_id, from_uuid, to_uuid, content,
 * is_check, created_at.
 */
final class CommentCalls implements Calls {
    static final String COURSE = "4";
    /** Comment type -> the table and field of the items it is about. */
    private static final String[][] TYPES = {{"2", "articles", "id"}, {"3", "tutors", "uuid"}, {COURSE, "goods", "id"}};

    @Override
    public void register(Map<String, Handler> methods) {
        methods.put("comment.comment.lists", this::comments);
        methods.put("comment.comment.store", this::store);
    }

    private JsonElement comments(Request r) {
        Store store = r.store();
        String type = r.param("comment_type", r.param("type"));
        String child = r.param("relative_child_id", "");
        int after = r.intParam("item_id", Integer.MAX_VALUE);
        boolean checked = "1".equals(r.param("is_check"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject comment : store.where("comments", "relative_id", r.required("relative_id"))) {
            if (Store.text(comment, "type").equals(type) && comment.get("parent_id").getAsInt() == 0
                    && (child.isEmpty() || child.equals(Store.text(comment, "relative_child_id")))
                    && (!checked || comment.get("is_check").getAsInt() == 1)) {
                found.add(0, comment);
            }
        }
        List<JsonObject> page = new ArrayList<>();
        for (JsonObject comment : found) {
            if (comment.get("id").getAsInt() < after) {
                page.add(shown(store, comment, checked));
            }
        }
        JsonObject answer = r.page(page);
        answer.addProperty("total", found.size());
        return answer;
    }

    /** The user's comment on an item that exists; it is shown at once. */
    private JsonElement store(Request r) {
        Store store = r.store();
        JsonObject user = r.user();
        String type = r.required("type");
        String relative = r.required("relative_id");
        boolean known = false;
        for (String[] kind : TYPES) {
            if (kind[0].equals(type)) {
                Rows.byId(store, kind[1], kind[2], relative);
                known = true;
            }
        }
        if (!known) {
            throw new ApiError(ApiError.BAD_PARAMETER, "unknown comment type " + type);
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("id", store.nextId("comments"));
        comment.addProperty("type", Integer.parseInt(type));
        comment.addProperty("relative_id", Integer.parseInt(relative));
        comment.addProperty("relative_child_id", r.param("relative_child_id", ""));
        comment.addProperty("parent_id", r.intParam("parent_id", 0));
        comment.addProperty("from_uuid", Store.text(user, "uuid"));
        comment.addProperty("to_uuid", "");
        comment.addProperty("content", r.required("content"));
        comment.addProperty("is_check", 1);
        comment.addProperty("created_at", GoodsCalls.now());
        store.insert("comments", comment);
        return shown(store, comment, true);
    }

    /**
     * The comment as the app's Comment reads it: its writer's name and avatar, the lesson it is
     * from (relative_child) and its replies.
     */
    private static JsonObject shown(Store store, JsonObject comment, boolean checked) {
        JsonObject shown = comment.deepCopy();
        JsonObject user = store.find("users", "uuid", Store.text(comment, "from_uuid"));
        shown.addProperty("nick_name", user == null ? "" : Store.text(user, "nick_name"));
        shown.addProperty("avatar", user == null || !user.has("avatar") ? "" : Store.text(user, "avatar"));
        shown.addProperty("relative_child", lessonTitle(store, comment));
        JsonArray replies = new JsonArray();
        for (JsonObject reply : store.where("comments", "parent_id", Store.text(comment, "id"))) {
            if (!checked || reply.get("is_check").getAsInt() == 1) {
                replies.add(shown(store, reply, checked));
            }
        }
        shown.add("response", replies);
        return shown;
    }

    private static String lessonTitle(Store store, JsonObject comment) {
        JsonObject goods = COURSE.equals(Store.text(comment, "type"))
                ? store.find("goods", "id", Store.text(comment, "relative_id")) : null;
        for (JsonElement video : goods == null ? new JsonArray() : goods.getAsJsonArray("videos")) {
            if (Store.text(video.getAsJsonObject(), "id").equals(Store.text(comment, "relative_child_id"))) {
                return Store.text(video.getAsJsonObject(), "title");
            }
        }
        return "";
    }
}
