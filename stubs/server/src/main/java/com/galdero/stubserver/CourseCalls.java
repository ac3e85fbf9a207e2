/*
 * Part of the stand-in of the app's backend: a course's detail and lessons, what a user watched, and
 * the user's courses (goods.course.*).
 */
package com.galdero.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A course (goods of type 2) with its lessons (videos: id, title, url, trial 1 for a lesson anyone
 * may watch): a lesson that is neither a trial nor in a course open to the user (GoodsCalls.owns)
 * comes without its url, and its watching is refused. Tables: goods, collects (type 1: courses),
 * watch_records (uuid, goods_id, video_id, play_time, updated_at); setting video_qualities (the
 * title and file suffix of each quality base.qiniu.url offers).
 */
final class CourseCalls implements Calls {
    static final String COLLECT_COURSE = "1";

    @Override
    public void register(Map<String, Handler> methods) {
        methods.put("course.course.detail", this::detail);
        methods.put("course.course.watch", this::watch);
        methods.put("base.qiniu.url", this::qualities);
        methods.put("goods.course.own", r -> courses(r, this::exclusive));
        methods.put("goods.course.possess", r -> courses(r, this::bought));
        methods.put("goods.course.progress", r -> courses(r, this::watched));
    }

    /**
     * The course for this user: 910705 when there is none, 910604 when it is off sale and not the
     * user's; is_buy when bought or through a card, is_free when all its lessons are open.
     */
    private JsonElement detail(Request r) {
        Store store = r.store();
        String uuid = GoodsCalls.uuid(r);
        JsonObject goods = store.find("goods", "id", r.required("goods_id"));
        if (goods == null || !GoodsCalls.COURSE.equals(Store.text(goods, "goods_type"))) {
            throw new ApiError(910705, "no such course");
        }
        JsonObject course = GoodsCalls.course(store, uuid, goods);
        if (goods.get("is_show").getAsInt() != 1 && course.get("is_buy").getAsInt() != 1) {
            throw new ApiError(910604, "course off sale");
        }
        boolean open = GoodsCalls.owns(store, uuid, goods);
        for (String field : new String[]{"summary", "tutor_skilled", "tutor_avatar", "watch_number", "course_introduce",
                "advertisement"}) {
            course.add(field, goods.get(field));
        }
        JsonArray lessons = new JsonArray();
        for (JsonElement video : goods.getAsJsonArray("videos")) {
            JsonObject lesson = video.getAsJsonObject().deepCopy();
            boolean trial = lesson.get("trial").getAsInt() == 1;
            lesson.addProperty("video_id", lesson.get("id").getAsInt());
            lesson.addProperty("is_listen", trial ? 1 : 0);
            if (!open && !trial) {
                lesson.addProperty("url", "");
            }
            lessons.add(lesson);
        }
        course.add("detail", lessons);
        course.addProperty("is_free", open ? 1 : 2);
        List<JsonObject> collects = of(store, "collects", COLLECT_COURSE, Store.text(goods, "id"));
        collects.removeIf(collect -> !uuid.equals(Store.text(collect, "uuid")));
        course.addProperty("is_collect", collects.isEmpty() ? 0 : 1);
        course.addProperty("collection_number", of(store, "collects", COLLECT_COURSE, Store.text(goods, "id")).size());
        course.addProperty("comment_number", of(store, "comments", CommentCalls.COURSE, Store.text(goods, "id")).size());
        course.addProperty("actual_price", course.get("reality_price").getAsString());
        JsonObject share = new JsonObject();
        share.add("share_title", goods.get("title"));
        share.add("share_content", goods.get("summary"));
        share.add("share_cover", goods.get("cover"));
        course.add("share_detail", share);
        course.addProperty("share_url", "");
        return course;
    }

    /** Records how far (play_time, seconds) the user watched a lesson open to them. */
    private JsonElement watch(Request r) {
        Store store = r.store();
        String uuid = GoodsCalls.uuid(r);
        String goodsId = r.required("goods_id");
        JsonObject lesson = lesson(r, goodsId, r.required("video_id"));
        int playTime = r.intParam("play_time", 0);
        JsonObject record = null;
        for (JsonObject row : store.where("watch_records", "uuid", uuid)) {
            if (goodsId.equals(Store.text(row, "goods_id")) && Store.text(lesson, "id").equals(Store.text(row, "video_id"))) {
                record = row;
            }
        }
        if (record == null) {
            record = new JsonObject();
            record.addProperty("uuid", uuid);
            record.addProperty("goods_id", goodsId);
            record.add("video_id", lesson.get("id"));
            lesson.addProperty("watch_number", lesson.get("watch_number").getAsInt() + 1);
        } else {
            store.remove("watch_records", record);
        }
        record.addProperty("play_time", playTime);
        record.addProperty("updated_at", GoodsCalls.now());
        store.insert("watch_records", record);
        return null;
    }

    /** The qualities of a lesson's video (origin_url) that the user may watch; none for other files. */
    private JsonElement qualities(Request r) {
        String origin = r.required("origin_url");
        JsonArray urls = new JsonArray();
        for (JsonObject goods : r.store().where("goods", "goods_type", GoodsCalls.COURSE)) {
            for (JsonElement video : goods.getAsJsonArray("videos")) {
                if (origin.equals(Store.text(video.getAsJsonObject(), "url"))) {
                    lesson(r, Store.text(goods, "id"), Store.text(video.getAsJsonObject(), "id"));
                    int dot = origin.lastIndexOf('.');
                    for (JsonElement quality : r.store().setting("video_qualities").getAsJsonArray("qualities")) {
                        JsonObject url = new JsonObject();
                        url.add("title", quality.getAsJsonObject().get("title"));
                        url.addProperty("url", origin.substring(0, dot) + Store.text(quality.getAsJsonObject(), "suffix")
                                + origin.substring(dot));
                        urls.add(url);
                    }
                }
            }
        }
        return urls;
    }

    /** A lesson of the course that is a trial or open to the user; else refused (916001). */
    private static JsonObject lesson(Request r, String goodsId, String videoId) {
        JsonObject goods = GoodsCalls.goods(r.store(), goodsId);
        for (JsonElement video : goods.getAsJsonArray("videos")) {
            JsonObject lesson = video.getAsJsonObject();
            if (videoId.equals(Store.text(lesson, "id"))) {
                if (lesson.get("trial").getAsInt() != 1 && !GoodsCalls.owns(r.store(), GoodsCalls.uuid(r), goods)) {
                    throw new ApiError(916001, "lesson not open");
                }
                return lesson;
            }
        }
        throw new ApiError(ApiError.BAD_PARAMETER, "no such lesson");
    }

    private interface Kind {
        /** The course as this list shows it to the user, or null when it is not in the list. */
        JsonObject of(Store store, String uuid, JsonObject goods);
    }

    /**
     * A page of the user's courses of a kind (the app's CourseListInfo: progress, a page of them,
     * and recommend, the recommended courses on sale that the user may not watch all of).
     */
    private JsonElement courses(Request r, Kind kind) {
        Store store = r.store();
        String uuid = GoodsCalls.uuid(r);
        List<JsonObject> mine = new ArrayList<>();
        List<JsonObject> recommend = new ArrayList<>();
        for (JsonObject goods : store.where("goods", "goods_type", GoodsCalls.COURSE)) {
            JsonObject course = kind.of(store, uuid, goods);
            if (course != null) {
                mine.add(course);
            } else if (goods.get("is_show").getAsInt() == 1 && goods.get("is_recommend").getAsInt() == 1
                    && !GoodsCalls.owns(store, uuid, goods)) {
                recommend.add(GoodsCalls.course(store, uuid, goods));
            }
        }
        mine.sort((a, b) -> Store.text(b, "updated_at").compareTo(Store.text(a, "updated_at")));
        JsonObject page = r.page(mine);
        int size = Math.max(1, r.intParam("pagesize", 15));
        page.addProperty("current_page", r.intParam("page", 1));
        page.addProperty("per_page", size);
        page.addProperty("last_page", Math.max(1, (mine.size() + size - 1) / size));
        JsonObject info = new JsonObject();
        info.add("progress", page);
        info.add("recommend", Rows.array(recommend));
        return info;
    }

    /** 专享: a course that a card the user holds includes, since the card's start. */
    private JsonObject exclusive(Store store, String uuid, JsonObject goods) {
        JsonObject right = GoodsCalls.cardOf(store, uuid, Store.text(goods, "id"));
        return right == null ? null : dated(store, uuid, goods, Store.text(right, "right_start_date"));
    }

    /** 已购买: a course the user holds itself, since it was bought. */
    private JsonObject bought(Store store, String uuid, JsonObject goods) {
        JsonObject right = GoodsCalls.heldRight(store, uuid, Store.text(goods, "id"));
        return right == null ? null : dated(store, uuid, goods, Store.text(right, "right_start_date"));
    }

    /** 足迹: a course the user watched, at the last time they did. */
    private JsonObject watched(Store store, String uuid, JsonObject goods) {
        String last = null;
        for (JsonObject record : records(store, uuid, goods)) {
            if (last == null || Store.text(record, "updated_at").compareTo(last) > 0) {
                last = Store.text(record, "updated_at");
            }
        }
        return last == null ? null : dated(store, uuid, goods, last);
    }

    /** The course with its date in the list and how many of its lessons the user watched. */
    private static JsonObject dated(Store store, String uuid, JsonObject goods, String date) {
        JsonObject course = GoodsCalls.course(store, uuid, goods);
        int watched = records(store, uuid, goods).size();
        int lessons = goods.getAsJsonArray("videos").size();
        course.addProperty("updated_at", date);
        course.addProperty("time", date.length() >= 10 ? date.substring(0, 10) : date);
        course.addProperty("watch_zh", watched == 0 ? "未学习" : "已学习" + watched + "/" + lessons + "节");
        course.addProperty("play_status_zh", watched == lessons ? "已学完" : "学习中");
        return course;
    }

    private static List<JsonObject> records(Store store, String uuid, JsonObject goods) {
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject record : store.where("watch_records", "uuid", uuid)) {
            if (Store.text(goods, "id").equals(Store.text(record, "goods_id"))) {
                records.add(record);
            }
        }
        return records;
    }

    /** The rows of a table (collects, comments) of this type about this item. */
    private static List<JsonObject> of(Store store, String table, String type, String id) {
        List<JsonObject> rows = store.where(table, "relative_id", id);
        rows.removeIf(row -> !type.equals(Store.text(row, "type")));
        return rows;
    }
}
