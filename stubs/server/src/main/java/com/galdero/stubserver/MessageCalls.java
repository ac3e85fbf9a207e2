/*
 * Part of the stand-in of the app's backend: the message centre (message.*).
 */
package com.galdero.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Tables: message_groups (id, name, cover), messages (id, message_group_id, uuid: the user it is
 * for, or empty for everyone; title, content, message_type, push_time, a link as Banner reads it,
 * the sender's nick_name and avatar, and for an order's message the rights_cover picture),
 * message_reads (uuid, message_id).
 */
final class MessageCalls implements Calls {

    @Override
    public void register(Map<String, Handler> methods) {
        methods.put("message.message.center", this::center);
        methods.put("message.center.lists", this::list);
        methods.put("message.read.update", this::read);
        methods.put("message.center.edit", this::unreadOfGroup);
        methods.put("message.latest-auto-order-message", this::lastOrder);
    }

    /** Each group with its latest message, the number unread, and whether all are read. */
    private JsonElement center(Request r) {
        JsonObject user = r.user();
        JsonArray groups = new JsonArray();
        for (JsonObject group : r.store().table("message_groups")) {
            List<JsonObject> messages = messages(r.store(), user, Store.text(group, "id"));
            int unread = 0;
            for (JsonObject message : messages) {
                unread += isRead(r.store(), user, message) ? 0 : 1;
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("message_group_id", Store.text(group, "id"));
            entry.addProperty("message_group", Store.text(group, "name"));
            entry.addProperty("cover", Store.text(group, "cover"));
            entry.addProperty("count", unread);
            entry.addProperty("is_read", unread == 0 ? 1 : 0);
            if (!messages.isEmpty()) {
                JsonObject latest = messages.get(0);
                JsonObject data = new JsonObject();
                for (String field : new String[]{"id", "title", "content", "message_type", "jump_obj", "jump_id",
                        "jump_url", "push_time", "creator_uuid"}) {
                    data.add(field, latest.has(field) ? latest.get(field) : new JsonPrimitive(""));
                }
                data.addProperty("is_read", isRead(r.store(), user, latest) ? 1 : 0);
                data.addProperty("push_time_zh", timeZh(latest));
                entry.add("data", data);
            }
            groups.add(entry);
        }
        return groups;
    }

    /** The messages of a group for the user, latest first, a page at a time. */
    private JsonElement list(Request r) {
        JsonObject user = r.user();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject message : messages(r.store(), user, r.required("message_group_id"))) {
            rows.add(message(r.store(), user, message));
        }
        return r.page(rows);
    }

    /** Marks one message of the user's (id) or all of a group (message_group_id) read. */
    private JsonElement read(Request r) {
        JsonObject user = r.user();
        List<JsonObject> marked = new ArrayList<>();
        if (r.has("id")) {
            JsonObject message = r.store().find("messages", "id", r.param("id"));
            if (message == null || !forUser(user, message)) {
                throw new ApiError(ApiError.BAD_PARAMETER, "no such message");
            }
            marked.add(message);
        } else {
            marked.addAll(messages(r.store(), user, r.required("message_group_id")));
        }
        for (JsonObject message : marked) {
            if (!isRead(r.store(), user, message)) {
                JsonObject read = new JsonObject();
                read.addProperty("uuid", Store.text(user, "uuid"));
                read.addProperty("message_id", Store.text(message, "id"));
                r.store().insert("message_reads", read);
            }
        }
        return null;
    }

    /** The latest message of the group the user has not read (none: no data). */
    private JsonElement unreadOfGroup(Request r) {
        JsonObject user = r.user();
        for (JsonObject message : messages(r.store(), user, r.required("message_group_id"))) {
            if (!isRead(r.store(), user, message)) {
                return message(r.store(), user, message);
            }
        }
        return null;
    }

    /** The user's latest message about an order (one with a rights_cover picture). */
    private JsonElement lastOrder(Request r) {
        JsonObject user = r.user();
        JsonObject latest = null;
        for (JsonObject message : r.store().table("messages")) {
            if (forUser(user, message) && message.has("rights_cover")
                    && (latest == null || Store.text(message, "push_time").compareTo(Store.text(latest, "push_time")) > 0)) {
                latest = message;
            }
        }
        if (latest == null) {
            return null;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("message_id", latest.get("id").getAsInt());
        answer.addProperty("title", Store.text(latest, "title"));
        answer.addProperty("rights_cover", Store.text(latest, "rights_cover"));
        answer.addProperty("jump_obj", latest.get("jump_obj").getAsInt());
        answer.addProperty("jump_id", Store.text(latest, "jump_id"));
        return answer;
    }

    /** A message as the app's Banner reads it, read or not by the user. */
    private static JsonObject message(Store store, JsonObject user, JsonObject row) {
        JsonObject message = HomeCalls.banner(row);
        for (String field : new String[]{"content", "push_time", "creator_uuid", "avatar", "nick_name"}) {
            String value = Store.text(row, field);
            message.addProperty(field, value == null ? "" : value);
        }
        message.add("message_type", row.get("message_type"));
        message.addProperty("push_time_zh", timeZh(row));
        message.addProperty("is_read", isRead(store, user, row) ? 1 : 0);
        return message;
    }

    /** The group's messages for the user (their own and everyone's), latest first. */
    private static List<JsonObject> messages(Store store, JsonObject user, String group) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject message : store.where("messages", "message_group_id", group)) {
            if (forUser(user, message)) {
                found.add(message);
            }
        }
        found.sort((a, b) -> Store.text(b, "push_time").compareTo(Store.text(a, "push_time")));
        return found;
    }

    private static boolean forUser(JsonObject user, JsonObject message) {
        String uuid = Store.text(message, "uuid");
        return uuid == null || uuid.isEmpty() || uuid.equals(Store.text(user, "uuid"));
    }

    private static boolean isRead(Store store, JsonObject user, JsonObject message) {
        for (JsonObject read : store.where("message_reads", "uuid", Store.text(user, "uuid"))) {
            if (Store.text(message, "id").equals(Store.text(read, "message_id"))) {
                return true;
            }
        }
        return false;
    }

    /** "2024-05-20 09:30:00" as the list shows it: "05-20 09:30". */
    private static String timeZh(JsonObject message) {
        String time = Store.text(message, "push_time");
        return time.length() >= 16 ? time.substring(5, 16) : time;
    }
}
