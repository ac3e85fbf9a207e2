/*
 * Part of the stand-in of the app's backend: the orders (order.order.*).
 */
package com.galdero.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * An order is stored unpaid (order_status 2) for goods on sale, at the price the user pays for them
 * now; it is cancelled by the user, or by itself once unpaid for PAY_SECONDS. Nothing here marks an
 * order paid (status 1): payment (payapi's addorder) is billing, which is not rebuilt. Table orders:
 * order_number, uuid, goods_id, price, order_status, created (epoch seconds), order_time, area_id.
 */
final class OrderCalls implements Calls {
    static final long PAY_SECONDS = 15 * 60;
    private static final int PAID = 1;
    private static final int UNPAID = 2;
    private static final int CANCELLED = 3;
    private static final String[] STATUS = {"", "已完成", "待支付", "已取消"};

    @Override
    public void register(Map<String, Handler> methods) {
        methods.put("order.order.store", this::store);
        methods.put("order.order.lists", this::orders);
        methods.put("order.order.edit", r -> order(r.store(), own(r)));
        methods.put("order.order.cancel", this::cancel);
    }

    /** A new unpaid order for goods on sale (910604 when not), answered as the app's StoreOrder. */
    private JsonElement store(Request r) {
        Store store = r.store();
        JsonObject user = r.user();
        JsonObject goods = GoodsCalls.goods(store, r.required("goods_id"));
        if (goods.get("is_show").getAsInt() != 1 || goods.get("is_active").getAsInt() != 1
                || "1".equals(Store.text(goods, "is_experience"))) {
            throw new ApiError(910604, "goods not on sale");
        }
        long created = System.currentTimeMillis() / 1000;
        int id = store.nextId("orders");
        JsonObject order = new JsonObject();
        order.addProperty("id", id);
        order.addProperty("order_number", String.format("K%d%04d", created, id));
        order.addProperty("uuid", Store.text(user, "uuid"));
        order.add("goods_id", goods.get("id"));
        order.addProperty("price", GoodsCalls.realityPrice(store, Store.text(user, "uuid"), goods));
        order.addProperty("order_status", UNPAID);
        order.addProperty("created", created);
        order.addProperty("order_time", GoodsCalls.now());
        order.addProperty("area_id", r.param("area_id", ""));
        store.insert("orders", order);
        JsonObject answer = new JsonObject();
        answer.addProperty("order_id", String.valueOf(id));
        answer.add("order_number", order.get("order_number"));
        answer.add("price", order.get("price"));
        return answer;
    }

    /** The user's orders, the latest first. */
    private JsonElement orders(Request r) {
        List<JsonObject> orders = new ArrayList<>();
        for (JsonObject order : r.store().where("orders", "uuid", GoodsCalls.uuid(r))) {
            orders.add(0, order(r.store(), order));
        }
        return r.page(orders);
    }

    /** Cancels an unpaid order of the user; a paid or cancelled one is refused. */
    private JsonElement cancel(Request r) {
        JsonObject order = own(r);
        int status = status(order);
        if (status == PAID) {
            throw new ApiError(939003, "order paid");
        }
        if (status == CANCELLED) {
            throw new ApiError(939012, "order cancelled");
        }
        order.addProperty("order_status", CANCELLED);
        return order(r.store(), order);
    }

    /** The user's order of order_number (910502 for none). */
    private static JsonObject own(Request r) {
        JsonObject order = r.store().find("orders", "order_number", r.required("order_number"));
        if (order == null || !GoodsCalls.uuid(r).equals(Store.text(order, "uuid"))) {
            throw new ApiError(910502, "no such order");
        }
        return order;
    }

    /** The order's status; an order unpaid for PAY_SECONDS is cancelled. */
    private static int status(JsonObject order) {
        if (order.get("order_status").getAsInt() == UNPAID && remaining(order) == 0) {
            order.addProperty("order_status", CANCELLED);
        }
        return order.get("order_status").getAsInt();
    }

    private static long remaining(JsonObject order) {
        return Math.max(0, order.get("created").getAsLong() + PAY_SECONDS - System.currentTimeMillis() / 1000);
    }

    /** The order as the app's OrderDetailInfo reads it, its goods as the one Detail. */
    private static JsonObject order(Store store, JsonObject order) {
        int status = status(order);
        JsonObject goods = GoodsCalls.goods(store, Store.text(order, "goods_id"));
        JsonObject user = store.find("users", "uuid", Store.text(order, "uuid"));
        JsonObject detail = new JsonObject();
        for (String field : new String[]{"title", "cover", "original_price", "effective_time"}) {
            detail.add(field, goods.get(field));
        }
        boolean card = GoodsCalls.CARD.equals(Store.text(goods, "goods_type"));
        detail.add("goods_id", goods.get("id"));
        detail.addProperty("goods_type", card ? "会员卡" : "课程");
        detail.addProperty("type", card ? 1 : 2);
        detail.addProperty("number", 1);
        detail.add("price", order.get("price"));
        detail.add("reality_price", order.get("price"));
        detail.add("total_price", order.get("price"));
        JsonArray details = new JsonArray();
        details.add(detail);
        JsonObject info = new JsonObject();
        for (String field : new String[]{"id", "order_number", "order_time", "price"}) {
            info.add(field, order.get(field));
        }
        info.add("actual_price", order.get("price"));
        info.add("reality_price", order.get("price"));
        info.add("original_price", goods.get("original_price"));
        info.addProperty("order_status", status);
        info.addProperty("order_status_zh", STATUS[status]);
        info.addProperty("remain_time", status == UNPAID ? remaining(order) : 0);
        info.addProperty("mobile", user == null ? "" : Store.text(user, "mobile"));
        info.addProperty("pay_time", order.has("pay_time") ? Store.text(order, "pay_time") : "");
        info.addProperty("trading_number", order.has("trading_number") ? Store.text(order, "trading_number") : "");
        info.addProperty("pay_type_zh", order.has("pay_type_zh") ? Store.text(order, "pay_type_zh") : "");
        info.addProperty("buy_way", 1);
        info.add("detail", details);
        return info;
    }
}
