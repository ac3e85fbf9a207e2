/*
 * Part of the stand-in of the app's backend: the articles (resource.article.*).
 */
package com.galdero.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The articles on shelf (is_show 1, no deleted_at), pinned ones (is_top 1) first, then the latest;
 * an article's detail, which counts a view and is refused when the article is deleted (911002), off
 * shelf (911004) or paid (is_free 0) and the user no VIP (911003). Counts of checked comments and
 * of collects, and whether the user collected it, come from CommentCalls' and CollectCalls' tables.
 * Table articles: id, classify, title, summary, cover, header_cover, writer_realname,
 * writer_avatar, tags, content (the app's Content rows), is_free, is_top, is_show, deleted_at,
 * view_count, created_at, and the ad under it (ad_is_active, ad_cover, jump_obj, jump_id,
 * jump_url).
 */
final class ArticleCalls implements Calls {
    static final String TYPE = "2";

    @Override
    public void register(Map<String, Handler> methods) {
        methods.put("resource.article.lists", this::articles);
        methods.put("resource.article.edit", this::article);
    }

    private JsonElement articles(Request r) {
        Store store = r.store();
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject article : store.table("articles")) {
            if (onShelf(article) && !deleted(article)) {
                shown.add(article);
            }
        }
        shown.sort(Comparator.comparing((JsonObject a) -> a.get("is_top").getAsInt()).reversed()
                .thenComparing(a -> Store.text(a, "created_at"), Comparator.reverseOrder()));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject article : shown) {
            JsonObject row = listed(store, article);
            row.remove("content");
            rows.add(row);
        }
        return r.page(rows);
    }

    private JsonElement article(Request r) {
        Store store = r.store();
        JsonObject user = r.user();
        JsonObject article = store.find("articles", "id", r.required("id"));
        if (article == null || deleted(article)) {
            throw new ApiError(911002, "article deleted");
        }
        if (!onShelf(article)) {
            throw new ApiError(911004, "article off shelf");
        }
        if (article.get("is_free").getAsInt() != 1 && !isVip(store, user)) {
            throw new ApiError(911003, "article for VIPs only");
        }
        article.addProperty("view_count", article.get("view_count").getAsInt() + 1);
        JsonObject shown = listed(store, article);
        shown.addProperty("has_collect", collected(store, Store.text(user, "uuid"), Store.text(article, "id")) ? 1 : 0);
        shown.addProperty("share_url", "http://" + r.header("Host") + "/article?id=" + Store.text(article, "id"));
        return shown;
    }

    /** The article with its counts of checked comments and of collects. */
    static JsonObject listed(Store store, JsonObject article) {
        JsonObject row = article.deepCopy();
        String id = Store.text(article, "id");
        int comments = 0;
        for (JsonObject comment : store.where("comments", "relative_id", id)) {
            if (TYPE.equals(Store.text(comment, "type")) && comment.get("is_check").getAsInt() == 1) {
                comments++;
            }
        }
        int collects = 0;
        for (JsonObject collect : store.where("collects", "relative_id", id)) {
            if (TYPE.equals(Store.text(collect, "type"))) {
                collects++;
            }
        }
        row.addProperty("comment_count", comments);
        row.addProperty("collect_count", collects);
        return row;
    }

    /** Whether the user is a VIP as the app is told (user.user.edit). */
    private static boolean isVip(Store store, JsonObject user) {
        return AccountCalls.userInfo(store, user).get("is_vip").getAsInt() == 1;
    }

    private static boolean collected(Store store, String uuid, String id) {
        for (JsonObject collect : store.where("collects", "uuid", uuid)) {
            if (TYPE.equals(Store.text(collect, "type")) && id.equals(Store.text(collect, "relative_id"))) {
                return true;
            }
        }
        return false;
    }

    private static boolean onShelf(JsonObject article) {
        return article.get("is_show").getAsInt() == 1;
    }

    private static boolean deleted(JsonObject article) {
        String at = Store.text(article, "deleted_at");
        return at != null && !at.isEmpty();
    }
}
