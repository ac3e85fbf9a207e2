/*
 * Part of the stand-in of the app's backend: tutors, consulting them and customer service.
 */
package com.galdero.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * resource.consult.* (the consult types, their tutors, whether the user may chat with one),
 * and mentor.user.user.* (a tutor's profile, the customer service IM account).
 * Tables: consult_types, tutors (uuid, accid, consult_type, is_free: 1 free to consult, 2 by
 * right); setting customer_service (accid). Consulting a tutor who is not free takes the user's
 * right to the tutor's consult type (resource_type 2).
 */
final class ConsultCalls implements Calls {

    @Override
    public void register(Map<String, Handler> methods) {
        methods.put("resource.consult.lists", r -> r.page(r.store().table("consult_types")));
        methods.put("resource.consult.detail", this::tutors);
        methods.put("resource.consult.check", this::check);
        methods.put("mentor.user.user.edit", r -> Rows.byId(r.store(), "tutors", "uuid", r.required("uuid")));
        methods.put("mentor.user.user.customer_service", r -> r.store().setting("customer_service"));
    }

    /** The tutors of a consult type (all of them without one). */
    private JsonElement tutors(Request r) {
        String type = r.param("resource_id", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject tutor : r.store().table("tutors")) {
            if (type.isEmpty() || type.equals(Store.text(tutor, "consult_type"))) {
                JsonObject row = tutor.deepCopy();
                row.add("relation_id", tutor.get("uuid"));
                row.add("type", tutor.get("consult_type"));
                row.add("right_number", RightsCalls.state(r.store(), r.user(), RightsCalls.CONSULT,
                        Store.text(tutor, "consult_type")).get("right_number"));
                rows.add(row);
            }
        }
        return r.page(rows);
    }

    /** check 1 when the tutor is free to consult or the user's right to the tutor's type can be used. */
    private JsonElement check(Request r) {
        JsonObject tutor = Rows.byId(r.store(), "tutors", "uuid", r.required("tutor_id"));
        boolean may = "1".equals(Store.text(tutor, "is_free")) || RightsCalls.usable(
                RightsCalls.state(r.store(), r.user(), RightsCalls.CONSULT, Store.text(tutor, "consult_type")));
        JsonObject info = new JsonObject();
        info.addProperty("check", may ? 1 : 0);
        return info;
    }
}
