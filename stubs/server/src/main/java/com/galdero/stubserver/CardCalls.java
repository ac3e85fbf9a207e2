/*
 * Part of the stand-in of the app's backend: what a VIP card gives (user.rights.*) and the card bag
 * with the activation of a physical card (user.card.*, user.activatecode.send).
 */
package com.galdero.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The privileges of a card the user holds (user.rights.lists: services, evaluations and courses,
 * each with its count and what is used of it), the cover of the card held (user.rights.cover), the
 * user's physical cards (user.card.lists), a code to activate one (kept in activate_codes, as an
 * SMS code would be) and its activation, which gives the user a right on the goods picked among
 * those of the card's card_id. Tables: cards (identifier_code, card_id, uuid, status_code 1
 * activated / 2 waiting / 3 frozen, goods_id and service dates once activated), activate_codes,
 * memberships (see GoodsCalls; used: privilege id -> uses).
 */
final class CardCalls implements Calls {
    private static final int ACTIVATED = 1;
    private static final int WAITING = 2;
    private static final int FROZEN = 3;
    private static final int ENDED = 4;
    private static final String[] STATUS = {"", "已激活", "待激活", "冻结中", "已到期"};
    private static final String[][] GROUPS = {{"service", "服务权益"}, {"evaluation", "测评权益"}};

    @Override
    public void register(Map<String, Handler> methods) {
        methods.put("user.rights.lists", this::privileges);
        methods.put("user.rights.cover", this::cover);
        methods.put("user.card.lists", this::cards);
        methods.put("user.activatecode.send", this::sendCode);
        methods.put("user.card.activate", this::activate);
    }

    /** The privileges of the card (id) the user holds; one not held is refused (916001). */
    private JsonElement privileges(Request r) {
        Store store = r.store();
        JsonObject right = GoodsCalls.heldRight(store, GoodsCalls.uuid(r), r.required("id"));
        if (right == null) {
            throw new ApiError(916001, "card not held");
        }
        JsonObject goods = GoodsCalls.goods(store, Store.text(right, "goods_id"));
        JsonObject detail = new JsonObject();
        for (String[] group : GROUPS) {
            JsonArray lists = new JsonArray();
            JsonArray granted = goods.has(group[0]) ? goods.getAsJsonArray(group[0]) : new JsonArray();
            for (JsonElement privilege : granted) {
                lists.add(counted(right, privilege.getAsJsonObject()));
            }
            detail.add(group[0], titled(group[1], lists));
        }
        JsonArray courses = new JsonArray();
        for (JsonElement id : goods.has("courses") ? goods.getAsJsonArray("courses") : new JsonArray()) {
            JsonObject course = store.find("goods", "id", id.getAsString());
            JsonObject item = new JsonObject();
            for (String field : new String[]{"id", "title", "cover", "tutor_name", "tutor_professional", "label"}) {
                item.add(field, course.get(field));
            }
            item.addProperty("video_count", course.getAsJsonArray("videos").size());
            courses.add(item);
        }
        detail.add("course", titled("课程权益", courses));
        return rights(right, goods, detail);
    }

    /** The card the user got last and still holds, with its services; nothing when none. */
    private JsonElement cover(Request r) {
        for (JsonObject right : GoodsCalls.heldRights(r.store(), GoodsCalls.uuid(r))) {
            JsonObject goods = GoodsCalls.goods(r.store(), Store.text(right, "goods_id"));
            if (GoodsCalls.CARD.equals(Store.text(goods, "goods_type"))) {
                JsonArray lists = new JsonArray();
                for (JsonElement privilege : goods.has("service") ? goods.getAsJsonArray("service") : new JsonArray()) {
                    lists.add(counted(right, privilege.getAsJsonObject()));
                }
                return rights(right, goods, titled(Store.text(goods, "title"), lists));
            }
        }
        return null;
    }

    private JsonElement cards(Request r) {
        List<JsonObject> cards = new ArrayList<>();
        for (JsonObject card : r.store().where("cards", "uuid", GoodsCalls.uuid(r))) {
            cards.add(0, cardBean(r.store(), card));
        }
        return r.page(cards);
    }

    /** Keeps a new code for the user's card that waits for activation (the SMS is not sent). */
    private JsonElement sendCode(Request r) {
        JsonObject card = waitingCard(r);
        for (JsonObject old : r.store().where("activate_codes", "identifier_code", Store.text(card, "identifier_code"))) {
            r.store().remove("activate_codes", old);
        }
        JsonObject code = new JsonObject();
        code.addProperty("identifier_code", Store.text(card, "identifier_code"));
        code.addProperty("code", Store.newSmsCode());
        r.store().insert("activate_codes", code);
        return null;
    }

    /**
     * Activates the card with its code for goods of its card_id: the card is used up and the user
     * holds the goods for their effective_time in days from today.
     */
    private JsonElement activate(Request r) {
        Store store = r.store();
        JsonObject card = waitingCard(r);
        String identifier = Store.text(card, "identifier_code");
        JsonObject code = store.find("activate_codes", "identifier_code", identifier);
        if (code == null || !r.required("activate_code").equals(Store.text(code, "code"))) {
            throw new ApiError(910113, "wrong activate code");
        }
        JsonObject goods = GoodsCalls.goods(store, r.required("goods_id"));
        if (!Store.text(card, "card_id").equals(Store.text(goods, "card_id"))) {
            throw new ApiError(910112, "card does not activate these goods");
        }
        store.remove("activate_codes", code);
        LocalDate start = LocalDate.now();
        String end = start.plusDays(goods.get("effective_time").getAsInt()).toString();
        card.addProperty("status_code", ACTIVATED);
        card.addProperty("goods_id", Store.text(goods, "id"));
        card.addProperty("service_start_date", start.toString());
        card.addProperty("service_end_date", end);
        JsonObject right = new JsonObject();
        right.addProperty("id", store.nextId("memberships"));
        right.addProperty("uuid", Store.text(card, "uuid"));
        right.addProperty("goods_id", Store.text(goods, "id"));
        right.addProperty("right_start_date", start.toString());
        right.addProperty("right_end_date", end);
        right.add("used", new JsonObject());
        store.insert("memberships", right);
        return null;
    }

    /** The user's card of identifier_code, refused unless it waits for activation. */
    private static JsonObject waitingCard(Request r) {
        JsonObject card = r.store().find("cards", "identifier_code", r.required("identifier_code"));
        if (card == null) {
            throw new ApiError(910107, "no such card");
        }
        if (!GoodsCalls.uuid(r).equals(Store.text(card, "uuid"))) {
            throw new ApiError(910109, "card of another user");
        }
        int status = card.get("status_code").getAsInt();
        if (status == ACTIVATED) {
            throw new ApiError(910104, "card already activated");
        }
        if (status == FROZEN) {
            throw new ApiError(910108, "card frozen");
        }
        return card;
    }

    /** A card as the app's CardBagBean reads it; an activated one whose service ended shows so. */
    private static JsonObject cardBean(Store store, JsonObject card) {
        int status = card.get("status_code").getAsInt();
        String end = card.has("service_end_date") ? Store.text(card, "service_end_date") : "";
        if (status == ACTIVATED && end.compareTo(GoodsCalls.today()) < 0) {
            status = ENDED;
        }
        JsonObject goods = status == WAITING ? null : store.find("goods", "id", Store.text(card, "goods_id"));
        JsonObject bean = new JsonObject();
        for (String field : new String[]{"card_id", "identifier_code", "price", "customer_service_phone", "rights"}) {
            bean.add(field, card.get(field));
        }
        bean.addProperty("goods_id", goods == null ? "" : Store.text(goods, "id"));
        bean.addProperty("title", Store.text(goods == null ? card : goods, "title"));
        bean.addProperty("thumbnail_cover", Store.text(goods == null ? card : goods, "cover"));
        bean.addProperty("effective_time", goods == null ? "" : Store.text(goods, "effective_time") + "天");
        bean.addProperty("service_start_date", card.has("service_start_date") ? Store.text(card, "service_start_date") : "");
        bean.addProperty("service_end_date", end);
        bean.addProperty("status", STATUS[status]);
        bean.addProperty("status_code", status);
        return bean;
    }

    /** A privilege with its count and what the user has used of it (right's used: id -> uses). */
    private static JsonObject counted(JsonObject right, JsonObject privilege) {
        int total = privilege.get("number").getAsInt();
        JsonObject usedOf = right.has("used") ? right.getAsJsonObject("used") : new JsonObject();
        String id = Store.text(privilege, "id");
        int used = usedOf.has(id) ? usedOf.get(id).getAsInt() : 0;
        JsonObject item = new JsonObject();
        item.add("id", privilege.get("id"));
        item.add("title", privilege.get("title"));
        item.addProperty("cover", "");
        item.addProperty("is_limit_number", total > 0 ? 1 : 0);
        item.addProperty("total_right_number", total);
        item.addProperty("total_right_number_value", total > 0 ? total + "次" : "不限次数");
        item.addProperty("used_right_number", used);
        item.addProperty("used_right_number_value", used > 0 ? used + "次" : "");
        item.addProperty("right_number", Math.max(0, total - used));
        return item;
    }

    private static JsonObject titled(String title, JsonArray lists) {
        JsonObject group = new JsonObject();
        group.addProperty("title", title);
        group.add("lists", lists);
        return group;
    }

    /** The app's Rights: the card held, until when, and what it gives. */
    private static JsonObject rights(JsonObject right, JsonObject goods, JsonObject detail) {
        JsonObject rights = new JsonObject();
        rights.add("id", right.get("id"));
        rights.add("title", goods.get("title"));
        rights.add("goods_sku", goods.get("id"));
        rights.addProperty("order_id", 0);
        rights.add("right_end_date", right.get("right_end_date"));
        rights.add("detail", detail);
        return rights;
    }
}
