package com.galdero.lmsy.ui;

import com.galdero.lmsy.api.ApiCallBackList;
import com.galdero.lmsy.data.APIImp;
import com.galdero.lmsy.data.RightFeature;
import com.galdero.lmsy.utils.UtilsKt;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The user's rights as the screen tests set them: a right the server's store holds for the user,
 * and the rights the home screen keeps for the screens that check them (user.rights.features).
 */
final class Rights {
    static final String CONSULT = "2";
    static final String FEATURE = "3";
    static final String EVALUATION = "4";

    private Rights() {
    }

    /** Gives the logged-in user uses of a right (is_limit_number 1, right_number uses). */
    static JsonObject grant(StubApp app, String type, String resource, int uses) {
        JsonObject right = new JsonObject();
        right.addProperty("uuid", app.uuid());
        right.addProperty("resource_type", type);
        right.addProperty("resource", resource);
        right.addProperty("is_free", 0);
        right.addProperty("is_limit_number", 1);
        right.addProperty("right_number", uses);
        return app.server.store().insert("rights", right);
    }

    /** The uses left of the user's right, as the store holds it. */
    static int uses(StubApp app, String type, String resource) {
        for (JsonObject right : app.server.store().where("rights", "uuid", app.uuid())) {
            if (type.equals(right.get("resource_type").getAsString()) && resource.equals(right.get("resource").getAsString())) {
                return right.get("right_number").getAsInt();
            }
        }
        return 0;
    }

    /** Fetches and keeps the user's rights, as the home screen does when it opens. */
    static void keep() throws InterruptedException {
        AtomicBoolean kept = new AtomicBoolean();
        APIImp.Companion.getRightsFeatures(new HashMap<>(), new ApiCallBackList<RightFeature>() {
            @Override
            public void onSuccess(int code, String message, List<RightFeature> rights) {
                UtilsKt.saveRightsFeature(rights);
                kept.set(true);
            }

            @Override
            public void onFaild(int code, String message) {
                throw new AssertionError(message);
            }
        });
        StubApp.waitFor(kept::get);
    }
}
