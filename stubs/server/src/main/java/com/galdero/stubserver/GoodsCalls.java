/*
 * Part of the stand-in of the app's backend: the goods (VIP cards and courses), their categories,
 * and who holds which (the rules the other shop calls share).
 */
package com.galdero.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The card list and a card's detail (goods.goods.lists / edit), the course catalogue
 * (goods.goods.video); the course categories are classify rows of type 2, listed by HelpCalls'
 * base.classify.lists. Tables: goods (goods_type "1" a VIP card, "2" a course; is_show and
 * is_active 1 on sale; a card's effective_time in days, the courses and the privileges it includes,
 * the card_id of the physical cards that activate it; a course's classify_id, price_type_code,
 * prices, lessons), classify (type 2: course categories), memberships (uuid, goods_id,
 * right_start_date, right_end_date: what a user holds, by an activated card; nothing here sells
 * one, as payment is not rebuilt).
 */
final class GoodsCalls implements Calls {
    static final String CARD = "1";
    static final String COURSE = "2";
    /** Course price types (the app's PriceType). */
    static final int ALL_FREE = 1;
    static final int LIMITED_TIME = 2;
    static final int VIP_FREE = 3;
    static final int VIP_PRICE = 4;
    static final int BOUGHT = 5;
    static final int EXCLUSIVE = 6;
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] PRICE_NAMES = {"", "免费", "限时特惠", "会员免费", "会员价", "已购买", "会员专享"};

    @Override
    public void register(Map<String, Handler> methods) {
        methods.put("goods.goods.lists", this::cards);
        methods.put("goods.goods.edit", r -> card(r.store(), uuid(r), goods(r.store(), r.required("goods_id"))));
        methods.put("goods.goods.video", this::courses);
    }

    /** Goods of a type, those on show (is_show 1), of experience or not (is_experience 1/2), of a card_id. */
    private JsonElement cards(Request r) {
        String uuid = uuid(r);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject goods : Rows.filter(r, r.store().table("goods"), "goods_type", "is_show", "is_experience",
                "card_id")) {
            found.add(card(r.store(), uuid, goods));
        }
        return r.page(found);
    }

    /** Courses on show of a category (classify_id), recommended ones only when is_recommend is 1. */
    private JsonElement courses(Request r) {
        String uuid = uuid(r);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject goods : Rows.filter(r, r.store().where("goods", "goods_type", COURSE), "is_show",
                "classify_id", "is_recommend")) {
            found.add(course(r.store(), uuid, goods));
        }
        return r.page(found);
    }

    /** A card as the app's VipItemInfo reads it, with whether the user holds it and until when. */
    static JsonObject card(Store store, String uuid, JsonObject goods) {
        JsonObject right = heldRight(store, uuid, Store.text(goods, "id"));
        JsonObject card = new JsonObject();
        for (String field : new String[]{"id", "goods_type", "title", "cover", "content", "introduce", "theme_color",
                "price", "original_price", "effective_time", "is_active"}) {
            card.add(field, goods.get(field));
        }
        card.addProperty("reality_price", realityPrice(store, uuid, goods));
        card.addProperty("price_zh", "¥" + Store.text(goods, "price"));
        card.addProperty("is_show", Store.text(goods, "is_show"));
        card.addProperty("is_show_int", goods.get("is_show").getAsInt());
        card.addProperty("is_experience", "1".equals(Store.text(goods, "is_experience")));
        card.addProperty("is_buy", right == null ? 0 : 1);
        card.addProperty("right_end_date", right == null ? "" : Store.text(right, "right_end_date"));
        return card;
    }

    /** A course as the app's Course reads it: its price type and price for this user. */
    static JsonObject course(Store store, String uuid, JsonObject goods) {
        JsonObject course = new JsonObject();
        for (String field : new String[]{"id", "title", "cover", "tutor_name", "tutor_professional", "tutor_introduce",
                "price", "original_price", "vip_price", "special_price", "label", "is_show", "is_active"}) {
            course.add(field, goods.get(field));
        }
        int type = priceType(store, uuid, goods);
        course.addProperty("course_id", Store.text(goods, "id"));
        course.addProperty("price_type", goods.get("price_type_code").getAsInt());
        course.addProperty("price_type_code", type);
        course.addProperty("price_type_zh", PRICE_NAMES[type]);
        course.addProperty("reality_price", realityPrice(store, uuid, goods));
        course.addProperty("is_buy", owns(store, uuid, goods) ? 1 : 0);
        course.addProperty("video_count", goods.getAsJsonArray("videos").size());
        return course;
    }

    /** The price type the user sees: bought, exclusive through a card held, else the course's own. */
    static int priceType(Store store, String uuid, JsonObject course) {
        String id = Store.text(course, "id");
        if (heldRight(store, uuid, id) != null) {
            return BOUGHT;
        }
        return cardOf(store, uuid, id) != null ? EXCLUSIVE : course.get("price_type_code").getAsInt();
    }

    /** What the user pays for the goods now: the VIP price or nothing for a VIP, the special price. */
    static String realityPrice(Store store, String uuid, JsonObject goods) {
        boolean vip = isVip(store, uuid);
        switch (goods.has("price_type_code") ? goods.get("price_type_code").getAsInt() : 0) {
            case ALL_FREE:
                return "0.00";
            case LIMITED_TIME:
                return Store.text(goods, "special_price");
            case VIP_FREE:
                return vip ? "0.00" : Store.text(goods, "price");
            case VIP_PRICE:
                return vip ? Store.text(goods, "vip_price") : Store.text(goods, "price");
            default:
                return Store.text(goods, "price");
        }
    }

    /** Whether every lesson of the course is open to the user: free, free to a VIP, bought or through a card. */
    static boolean owns(Store store, String uuid, JsonObject course) {
        int type = priceType(store, uuid, course);
        return type == ALL_FREE || type == BOUGHT || type == EXCLUSIVE || type == VIP_FREE && isVip(store, uuid);
    }

    /** A VIP holds a card now. */
    static boolean isVip(Store store, String uuid) {
        for (JsonObject right : heldRights(store, uuid)) {
            JsonObject goods = store.find("goods", "id", Store.text(right, "goods_id"));
            if (goods != null && CARD.equals(Store.text(goods, "goods_type"))) {
                return true;
            }
        }
        return false;
    }

    /** The right of a card held that includes the course, or null. */
    static JsonObject cardOf(Store store, String uuid, String courseId) {
        for (JsonObject right : heldRights(store, uuid)) {
            JsonObject goods = store.find("goods", "id", Store.text(right, "goods_id"));
            JsonArray courses = goods == null || !goods.has("courses") ? new JsonArray() : goods.getAsJsonArray("courses");
            for (JsonElement course : courses) {
                if (course.getAsString().equals(courseId)) {
                    return right;
                }
            }
        }
        return null;
    }

    /** The user's rights that have not ended, the latest first. */
    static List<JsonObject> heldRights(Store store, String uuid) {
        List<JsonObject> held = new ArrayList<>();
        for (JsonObject right : store.where("memberships", "uuid", uuid)) {
            if (Store.text(right, "right_end_date").compareTo(today()) >= 0) {
                held.add(0, right);
            }
        }
        return held;
    }

    /** The user's right on these goods that has not ended, or null. */
    static JsonObject heldRight(Store store, String uuid, String goodsId) {
        for (JsonObject right : heldRights(store, uuid)) {
            if (goodsId.equals(Store.text(right, "goods_id"))) {
                return right;
            }
        }
        return null;
    }

    /** The goods of this id, or the refusal 910602 (商品信息不存在). */
    static JsonObject goods(Store store, String id) {
        JsonObject goods = store.find("goods", "id", id);
        if (goods == null) {
            throw new ApiError(910602, "no such goods");
        }
        return goods;
    }

    static String uuid(Request r) {
        return Store.text(r.user(), "uuid");
    }

    static String today() {
        return LocalDate.now().toString();
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }
}
