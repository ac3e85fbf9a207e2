/*
 * Part of the stand-in of the app's backend: the base calls (agreements, dicts, areas, schools,
 * app version, sharing, upload tokens).
 */
package com.galdero.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

/**
 * Tables: agreements (agreement_type 1 service, 2 privacy; several versions, the last one current),
 * agreement_logs, aboutus (pages by id), dict, areas (provinces with their cities and districts),
 * group_types, schools, versions (app releases by platform). Settings: agreement_notice (the text
 * of the "agreements changed" dialog), share, qiniu.
 */
final class BaseCalls implements Calls {
    private static final String SERVICE = "1";
    private static final String PRIVACY = "2";
    private static final String[] SCHOOL_FIELDS = {"city_id", "district_id", "id", "province_id", "sch_address",
            "sch_attribute", "sch_badge", "sch_name", "sch_property", "sch_property_zh", "sch_type", "sch_type_zh",
            "tid", "tid_zh"};

    @Override
    public void register(Map<String, Handler> methods) {
        methods.put("base.agreement.edit", this::agreements);
        methods.put("base.agreementlogs.store", this::agree);
        methods.put("base.aboutus.show", this::aboutUs);
        methods.put("base.index.dict", this::dict);
        methods.put("base.area.threeLevelList", this::areas);
        methods.put("admin.schools.lists", this::schools);
        methods.put("version.version.info", this::version);
        methods.put("base.index.share", this::share);
        methods.put("base.qiniu.token", this::uploadToken);
    }

    /** The current agreements; is_change 1 when the versions the app holds are not both current. */
    private JsonElement agreements(Request r) {
        JsonObject service = current(r.store(), SERVICE);
        JsonObject privacy = current(r.store(), PRIVACY);
        boolean same = r.param("service_version", "").equals(Store.text(service, "version"))
                && r.param("privacy_version", "").equals(Store.text(privacy, "version"));
        JsonObject answer = new JsonObject();
        answer.add("content", r.store().setting("agreement_notice"));
        answer.addProperty("is_change", same ? 0 : 1);
        answer.add("privacy_agreemen", privacy);
        answer.add("service_agreement", service);
        return answer;
    }

    /** Records that the user agreed to the current versions (and which ones it held before). */
    private JsonElement agree(Request r) {
        JsonObject log = new JsonObject();
        log.addProperty("uuid", Store.text(r.user(), "uuid"));
        log.addProperty("service_version", Store.text(current(r.store(), SERVICE), "version"));
        log.addProperty("privacy_version", Store.text(current(r.store(), PRIVACY), "version"));
        log.addProperty("from_service_version", r.param("service_version", ""));
        log.addProperty("from_privacy_version", r.param("privacy_version", ""));
        r.store().insert("agreement_logs", log);
        return null;
    }

    /** Page 1 or 2 is that agreement in version_name (else the current one); others are aboutus pages. */
    private JsonElement aboutUs(Request r) {
        String id = r.required("id");
        if (!id.equals(SERVICE) && !id.equals(PRIVACY)) {
            JsonObject page = r.store().find("aboutus", "id", id);
            if (page == null) {
                throw new ApiError(ApiError.BAD_PARAMETER, "no such page");
            }
            return page;
        }
        JsonObject agreement = current(r.store(), id);
        for (JsonObject version : r.store().where("agreements", "agreement_type", id)) {
            if (r.param("version_name", "").equals(Store.text(version, "version"))) {
                agreement = version;
            }
        }
        JsonObject page = new JsonObject();
        page.addProperty("content_title", Store.text(agreement, "agreement_name"));
        page.addProperty("id", Integer.parseInt(id));
        page.addProperty("main_content", Store.text(agreement, "content"));
        page.addProperty("title", Store.text(agreement, "agreement_name"));
        page.addProperty("wechat_subscription", "");
        page.addProperty("weibo", "");
        return page;
    }

    private JsonElement dict(Request r) {
        JsonArray entries = new JsonArray();
        for (JsonObject row : r.store().where("dict", "attribute_type", r.required("attribute_type"))) {
            JsonObject entry = new JsonObject();
            entry.add("attribute_key", row.get("attribute_key"));
            entry.add("attribute_value", row.get("attribute_value"));
            entries.add(entry);
        }
        return entries;
    }

    /** Provinces with their cities and districts, a page at a time. */
    private JsonElement areas(Request r) {
        List<JsonObject> provinces = new ArrayList<>();
        for (JsonObject row : r.store().table("areas")) {
            JsonObject province = new JsonObject();
            province.add("city", row.get("city"));
            province.add("id", row.get("id"));
            province.add("province_name", row.get("province_name"));
            provinces.add(province);
        }
        return r.page(provinces);
    }

    /** Schools of a province (area_id) whose name holds sch_name, a page at a time. */
    private JsonElement schools(Request r) {
        String province = r.param("area_id");
        String name = r.param("sch_name", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : r.store().table("schools")) {
            if ((province == null || province.equals(Store.text(row, "province_id")))
                    && Store.text(row, "sch_name").contains(name)) {
                JsonObject school = new JsonObject();
                for (String field : SCHOOL_FIELDS) {
                    school.add(field, row.get(field));
                }
                school.addProperty("province_id_zh", areaName(r.store(), row, "province_name"));
                school.addProperty("city_id_zh", areaName(r.store(), row, "city_name"));
                found.add(school);
            }
        }
        return r.page(found);
    }

    /**
     * The newest release for the app's platform (X-apptype); upgrade_type 0 when the app
     * (X-appversion) has it, 2 when a forced release is newer than the app, else 1.
     */
    private JsonElement version(Request r) {
        int installed = 0;
        try {
            installed = Integer.parseInt(r.header("X-appversion"));
        } catch (NumberFormatException e) {
            // no version sent: every release is newer
        }
        JsonObject newest = null;
        boolean forced = false;
        String platform = r.header("X-apptype");
        for (JsonObject release : r.store().where("versions", "platform", platform == null ? "android" : platform)) {
            int version = release.get("version").getAsInt();
            if (newest == null || version > newest.get("version").getAsInt()) {
                newest = release;
            }
            forced |= version > installed && release.get("force").getAsInt() == 1;
        }
        if (newest == null) {
            return null;
        }
        JsonObject answer = new JsonObject();
        answer.add("content", newest.get("content"));
        answer.addProperty("upgrade_type", newest.get("version").getAsInt() <= installed ? 0 : forced ? 2 : 1);
        answer.add("version", newest.get("version"));
        answer.add("version_name", newest.get("version_name"));
        return answer;
    }

    /** The invitation text of the user (uuid), which names them. */
    private JsonElement share(Request r) {
        JsonObject user = r.store().find("users", "uuid", r.required("uuid"));
        if (user == null) {
            throw new ApiError(910213, "user not found");
        }
        String name = Store.text(user, "nick_name");
        JsonObject share = r.store().setting("share");
        JsonObject answer = new JsonObject();
        answer.add("id", share.get("id"));
        answer.addProperty("content", String.format(Store.text(share, "content"),
                name == null || name.isEmpty() ? Store.text(user, "mobile") : name));
        return answer;
    }

    /**
     * An upload token for the logged-in user, in Qiniu's form access_key:sign:policy (the policy
     * names the bucket, the user, the type and a deadline an hour on); QiniuUploads takes it.
     */
    private JsonElement uploadToken(Request r) {
        JsonObject qiniu = r.store().setting("qiniu");
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", Store.text(qiniu, "bucket"));
        policy.addProperty("uuid", Store.text(r.user(), "uuid"));
        policy.addProperty("type", r.param("type", "image"));
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
        String encoded = Base64.getUrlEncoder().encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8));
        JsonObject answer = new JsonObject();
        answer.addProperty("uptoken", Store.text(qiniu, "access_key") + ":" + QiniuUploads.sign(qiniu, encoded) + ":" + encoded);
        answer.add("url", qiniu.get("url"));
        return answer;
    }

    /** The current (last listed) agreement of a type. */
    private static JsonObject current(Store store, String type) {
        List<JsonObject> versions = store.where("agreements", "agreement_type", type);
        return versions.get(versions.size() - 1);
    }

    static JsonObject province(Store store, String id) {
        return store.find("areas", "id", id);
    }

    /** The name of a dict key, or null when the type has no such key. */
    static String dictValue(Store store, String type, String key) {
        for (JsonObject row : store.where("dict", "attribute_type", type)) {
            if (Store.text(row, "attribute_key").equals(key)) {
                return Store.text(row, "attribute_value");
            }
        }
        return null;
    }

    /** The school's province name, or its city's name. */
    private static String areaName(Store store, JsonObject school, String field) {
        JsonObject province = province(store, Store.text(school, "province_id"));
        if (province == null) {
            return "";
        }
        if (field.equals("province_name")) {
            return Store.text(province, field);
        }
        for (JsonElement city : province.getAsJsonArray("city")) {
            if (Store.text(city.getAsJsonObject(), "id").equals(Store.text(school, "city_id"))) {
                return Store.text(city.getAsJsonObject(), field);
            }
        }
        return "";
    }
}
