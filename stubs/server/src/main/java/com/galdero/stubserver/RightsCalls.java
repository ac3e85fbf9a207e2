/*
 * Part of the stand-in of the app's backend: the user's rights to paid features, evaluations and
 * tutor consultations.
 */
package com.galdero.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * user.rights.* over the table rights (uuid, resource_type: 2 a consult type, 3 a feature key, 4
 * an evaluation id; resource; is_free; is_limit_number, 0 for no limit; right_number, the uses
 * left) and the feature catalogue features (id, goods_id, key). A right is granted only by a row
 * of the store: a resource without one is neither free nor unlimited and has no uses.
 */
final class RightsCalls implements Calls {
    static final String CONSULT = "2";
    static final String FEATURE = "3";
    static final String EVALUATION = "4";
    /** "无权限或次数" in the app's ResponseCodeUtils. */
    static final int NO_RIGHT = 916001;

    @Override
    public void register(Map<String, Handler> methods) {
        methods.put("user.rights.features", this::features);
        methods.put("user.rights.right", r -> state(r.store(), r.user(), r.required("resource_type"), r.required("resource")));
        methods.put("user.rights.consume", r -> {
            spend(r.store(), r.user(), r.required("resource_type"), r.required("resource"));
            return null;
        });
        methods.put("user.rights.remain", this::remain);
    }

    /** Every feature, with privilege 1 while the user's right to it can be used. */
    private JsonElement features(Request r) {
        JsonArray features = new JsonArray();
        for (JsonObject feature : r.store().table("features")) {
            JsonObject state = state(r.store(), r.user(), FEATURE, Store.text(feature, "key"));
            JsonObject row = feature.deepCopy();
            row.addProperty("resource_type", FEATURE);
            row.add("resource_id", feature.get("id"));
            row.addProperty("privilege", usable(state) ? 1 : 0);
            row.add("right_number", state.get("right_number"));
            features.add(row);
        }
        return features;
    }

    /** The messages left with a tutor (uuid: the tutor's IM account): the user's right to the tutor's consult type. */
    private JsonElement remain(Request r) {
        JsonObject tutor = Rows.byId(r.store(), "tutors", "accid", r.required("uuid"));
        JsonObject state = state(r.store(), r.user(), CONSULT, Store.text(tutor, "consult_type"));
        state.add("remain", state.get("right_number"));
        return state;
    }

    /** {is_free, is_limit_number, right_number} of the user's right to the resource. */
    static JsonObject state(Store store, JsonObject user, String type, String resource) {
        JsonObject state = new JsonObject();
        state.addProperty("is_free", 0);
        state.addProperty("is_limit_number", 1);
        state.addProperty("right_number", 0);
        JsonObject right = find(store, user, type, resource);
        if (right != null) {
            for (String field : new String[]{"is_free", "is_limit_number", "right_number"}) {
                state.add(field, right.get(field));
            }
        }
        if (EVALUATION.equals(type) && "1".equals(Store.text(Rows.byId(store, "evaluations", "id", resource), "is_free"))) {
            state.addProperty("is_free", 1);
        }
        return state;
    }

    static boolean usable(JsonObject state) {
        return state.get("is_free").getAsInt() == 1 || state.get("is_limit_number").getAsInt() == 0
                || state.get("right_number").getAsInt() > 0;
    }

    /** Uses the right once: a free or unlimited one stays as it is, a counted one loses a use. */
    static void spend(Store store, JsonObject user, String type, String resource) {
        JsonObject state = state(store, user, type, resource);
        if (!usable(state)) {
            throw new ApiError(NO_RIGHT, "no right to " + resource);
        }
        if (state.get("is_free").getAsInt() != 1 && state.get("is_limit_number").getAsInt() != 0) {
            JsonObject right = find(store, user, type, resource);
            right.addProperty("right_number", right.get("right_number").getAsInt() - 1);
        }
    }

    private static JsonObject find(Store store, JsonObject user, String type, String resource) {
        for (JsonObject right : store.where("rights", "uuid", Store.text(user, "uuid"))) {
            if (type.equals(Store.text(right, "resource_type")) && resource.equals(Store.text(right, "resource"))) {
                return right;
            }
        }
        return null;
    }
}
