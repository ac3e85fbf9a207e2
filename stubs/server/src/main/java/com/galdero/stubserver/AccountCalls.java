/*
 * Part of the stand-in of the app's backend: the account calls (user.user.*).
 */
package com.galdero.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

/**
 * Log in (password or SMS code), register, reset the password, WeChat and one-tap log in with
 * phone binding, the profile (UserInfo) and its changes, log out and account deletion. Tables:
 * users, sessions, sms (codes sent and not yet used), third_accounts (type, openid, uuid),
 * bind_keys, oauth_codes (WeChat code -> openid, which the real server gets from WeChat) and
 * carrier_tokens (one-tap token -> mobile, which the real server gets from the carrier).
 */
final class AccountCalls implements Calls {
    /** SMS templates, as the app's SMS_CODE_TYPE sends them. */
    static final String SMS_LOGIN = "SMS_171540280";
    /**
     * Also the template whose code user.user.bind uses up, and the only one sendsms accepts for a
     * mobile that has no user yet.
     */
    static final String SMS_REGISTER = "SMS_171354467";
    static final String SMS_PASSWORD = "SMS_171540300";

    /**
     * Values of thirdlogin's "type" param, also stored as the type of third_accounts and bind_keys
     * rows; thirdlogin refuses any other value with BAD_PARAMETER.
     */
    private static final String WECHAT = "5";
    private static final String ONE_TAP = "9";

    /** Fields the profile takes as sent, and those that must be a key of a dict type. */
    private static final String[] TEXTS = {"nick_name", "avatar", "interest_extend", "career_orientation_extend"};
    /**
     * Each pair is a profile field and the dict type its key must belong to; update checks the
     * key, and userInfo adds "<field>_value" with the key's name, or "" if the name is not found.
     */
    private static final String[][] CHOICES = {{"exam_model", "7"}, {"subject_type", "9"}};
    /**
     * List fields: every key in the list is checked against the pair's dict type, and userInfo
     * sends both the keys and an array of their names as "<field>_value".
     */
    private static final String[][] MULTI = {{"direction", "2"}, {"interest", "3"}, {"career_orientation", "4"}};
    /**
     * Copied into the profile as text; a field the user lacks becomes "".
     */
    private static final String[] USER_TEXTS = {"area_id", "avatar", "career_orientation_extend", "comment",
            "exam_model", "gender", "gender_value", "interest_extend", "mobile", "nick_name", "school_id",
            "study_stage_value", "exam_year", "subject_group", "subject_type", "user_name", "score"};
    /**
     * Sent as ints, 0 when absent; userInfo then sets is_vip to 1 whenever GoodsCalls reports a
     * VIP, whatever is stored.
     */
    private static final String[] USER_NUMBERS = {"is_answer", "is_bind", "is_vip", "area_update_nums"};
    /** Genders by key: 1 male, 2 female. */
    private static final String[] GENDERS = {null, "男", "女"};

    @Override
    public void register(Map<String, Handler> methods) {
        // The keys are the method names the app sends. user.user.edit changes nothing here: it
        // only answers userInfo for r.user().
        methods.put("user.user.sendsms", this::sendSms);
        methods.put("user.user.login", this::login);
        methods.put("user.user.register", this::register);
        methods.put("user.user.reset_password", this::resetPassword);
        methods.put("user.user.thirdlogin", this::thirdLogin);
        methods.put("user.user.bind", this::bind);
        methods.put("user.user.edit", r -> userInfo(r.store(), r.user()));
        methods.put("user.user.update", this::update);
        methods.put("user.user.logout", this::logout);
        methods.put("user.user.cancelation", this::cancel);
        methods.put("user.user.get_accid", this::imAccount);
    }

    private JsonElement sendSms(Request r) {
        // The mobile's format is checked before the template, so a malformed mobile gets 910105
        // even when the type is also unknown.
        String mobile = mobile(r, "mobile");
        String type = r.required("type");
        if (!type.equals(SMS_LOGIN) && !type.equals(SMS_REGISTER) && !type.equals(SMS_PASSWORD)) {
            throw new ApiError(ApiError.BAD_PARAMETER, "unknown sms type");
        }
        // Login and password codes go only to registered mobiles (940031); register codes go to
        // any mobile.
        if (!type.equals(SMS_REGISTER) && r.store().find("users", "mobile", mobile) == null) {
            throw new ApiError(940031, "mobile not registered");
        }
        // Unused codes for the same mobile and template are dropped first, so only the newest code
        // sent can be used. The code itself is not in the answer, which is always true.
        for (JsonObject old : codes(r.store(), mobile, type)) {
            r.store().remove("sms", old);
        }
        JsonObject sms = new JsonObject();
        sms.addProperty("mobile", mobile);
        sms.addProperty("type", type);
        sms.addProperty("code", Store.newSmsCode());
        r.store().insert("sms", sms);
        return new JsonPrimitive(true);
    }

    /**
     * A verify_code param selects SMS login and skips the password. On that path an unknown mobile
     * gets 940031 before the code is checked. On the password path, the password param is required
     * before the user is looked up.
     */
    private JsonElement login(Request r) {
        String mobile = r.required("mobile");
        JsonObject user = r.store().find("users", "mobile", mobile);
        if (r.param("verify_code") != null) {
            if (user == null) {
                throw new ApiError(940031, "mobile not registered");
            }
            useCode(r, mobile, SMS_LOGIN, "verify_code");
            return session(r.store(), user);
        }
        String password = r.required("password");
        if (user == null) {
            throw new ApiError(910213, "user not found");
        }
        if (!password.equals(Store.text(user, "password"))) {
            throw new ApiError(940003, "wrong password");
        }
        return session(r.store(), user);
    }

    /**
     * The already-registered check comes before useCode, so a refused register leaves the mobile's
     * code unused.
     */
    private JsonElement register(Request r) {
        String mobile = mobile(r, "mobile");
        String password = r.required("password");
        if (r.store().find("users", "mobile", mobile) != null) {
            throw new ApiError(940010, "already registered");
        }
        useCode(r, mobile, SMS_REGISTER, "verify_code");
        JsonObject user = newUser(r.store(), mobile);
        user.addProperty("password", password);
        return session(r.store(), user);
    }

    /**
     * Takes phone, new_password and code, not mobile and verify_code. It opens no session and ends
     * none: only the uuid is answered, and existing tokens keep working.
     */
    private JsonElement resetPassword(Request r) {
        String mobile = r.required("phone");
        String password = r.required("new_password");
        JsonObject user = r.store().find("users", "mobile", mobile);
        if (user == null) {
            throw new ApiError(910213, "user not found");
        }
        useCode(r, mobile, SMS_PASSWORD, "code");
        user.addProperty("password", password);
        JsonObject answer = new JsonObject();
        answer.addProperty("uuid", Store.text(user, "uuid"));
        return answer;
    }

    /**
     * WeChat: a known openid logs its user in, else the answer is a key that user.user.bind takes
     * with a phone. One-tap: the carrier's mobile logs in, registering it if new.
     */
    private JsonElement thirdLogin(Request r) {
        String type = r.required("type");
        String code = r.required("code");
        Store store = r.store();
        if (type.equals(WECHAT)) {
            // The WeChat code can be used once: it is removed before the openid is looked up, so
            // repeating the call with the same code gets 940015.
            JsonObject grant = store.find("oauth_codes", "code", code);
            if (grant == null) {
                throw new ApiError(940015, "wechat code not valid");
            }
            store.remove("oauth_codes", grant);
            String openid = Store.text(grant, "openid");
            JsonObject account = thirdAccount(store, type, openid);
            if (account != null) {
                return session(store, store.find("users", "uuid", Store.text(account, "uuid")));
            }
            // Each thirdlogin for an openid that is not yet bound stores another bind_keys row
            // holding the type and openid until user.user.bind uses it up.
            JsonObject pending = new JsonObject();
            pending.addProperty("key", Store.newToken());
            pending.addProperty("type", type);
            pending.addProperty("openid", openid);
            store.insert("bind_keys", pending);
            JsonObject answer = new JsonObject();
            answer.addProperty("key", Store.text(pending, "key"));
            return answer;
        }
        if (type.equals(ONE_TAP)) {
            JsonObject grant = store.find("carrier_tokens", "token", code);
            if (grant == null) {
                throw new ApiError(940018, "carrier token not valid");
            }
            store.remove("carrier_tokens", grant);
            String mobile = Store.text(grant, "mobile");
            JsonObject user = store.find("users", "mobile", mobile);
            // A mobile new to the server gets a user with only a uuid and mobile, without a
            // password, so it cannot log in with a password until one is set by reset_password.
            return session(store, user != null ? user : newUser(store, mobile));
        }
        throw new ApiError(ApiError.BAD_PARAMETER, "unknown login type");
    }

    /** Binds the WeChat account of a thirdlogin key to a phone (its user, or a new one). */
    private JsonElement bind(Request r) {
        // Checks run in order: mobile format, then the key (910210), then the register SMS code,
        // which is used up, then whether the openid is already bound (940029). A refused bind
        // keeps its key, so it can be retried with a fresh code.
        String mobile = mobile(r, "mobile");
        Store store = r.store();
        JsonObject pending = store.find("bind_keys", "key", r.required("key"));
        if (pending == null) {
            throw new ApiError(910210, "wechat key expired");
        }
        useCode(r, mobile, SMS_REGISTER, "verify_code");
        String type = Store.text(pending, "type");
        String openid = Store.text(pending, "openid");
        if (thirdAccount(store, type, openid) != null) {
            throw new ApiError(940029, "already bound");
        }
        // The mobile may already belong to a user, for instance one who registered by SMS; the
        // WeChat account is then attached to that user instead of a new one.
        JsonObject user = store.find("users", "mobile", mobile);
        if (user == null) {
            user = newUser(store, mobile);
        }
        JsonObject account = new JsonObject();
        account.addProperty("type", type);
        account.addProperty("openid", openid);
        account.addProperty("uuid", Store.text(user, "uuid"));
        store.insert("third_accounts", account);
        store.remove("bind_keys", pending);
        return session(store, user);
    }

    /**
     * Only the params present are written. The area comes first so that a school_id and
     * subject_group in the same request are checked against the new province, and answerQuestions
     * sees the new area_id. For example, area "11" changed to "12" together with a school_id
     * raises area_update_nums by 1, drops the old school, and then stores the new one.
     */
    private JsonElement update(Request r) {
        Store store = r.store();
        JsonObject user = r.user();
        if (r.has("area_id")) {
            String area = r.param("area_id");
            if (BaseCalls.province(store, area) == null) {
                throw new ApiError(910215, "no such province");
            }
            // Sending the user's current province again neither counts as a change nor removes the
            // school.
            if (!area.equals(Store.text(user, "area_id"))) {
                int changes = user.has("area_update_nums") ? user.get("area_update_nums").getAsInt() : 0;
                user.addProperty("area_update_nums", changes + 1);
                // a school is chosen within a province
                user.remove("school_id");
            }
            user.addProperty("area_id", area);
        }
        if (r.has("school_id")) {
            user.addProperty("school_id", known(r.param("school_id"), store.find("schools", "id", r.param("school_id"))));
        }
        for (String field : TEXTS) {
            if (r.has(field)) {
                user.addProperty(field, r.param(field));
            }
        }
        for (String[] choice : CHOICES) {
            if (r.has(choice[0])) {
                String key = r.param(choice[0]);
                user.addProperty(choice[0], known(key, BaseCalls.dictValue(store, choice[1], key)));
            }
        }
        if (r.has("subject_group")) {
            String key = r.param("subject_group");
            // The subject group's dict type depends on the user's province, through its group
            // type, so the same key can be valid in one province and not in another.
            user.addProperty("subject_group", known(key, BaseCalls.dictValue(store, groupDict(store, user), key)));
        }
        // A list param replaces the whole stored list.
        for (String[] multi : MULTI) {
            if (r.has(multi[0])) {
                JsonArray keys = new JsonArray();
                for (String key : r.list(multi[0])) {
                    keys.add(known(key, BaseCalls.dictValue(store, multi[1], key)));
                }
                user.add(multi[0], keys);
            }
        }
        answerQuestions(r, user);
        return userInfo(store, user);
    }

    /**
     * The first-login questionnaire's answers (gender, study stage), which are set once; the user
     * has answered it (is_answer 1) once gender, study stage and province are all given. The
     * stage gives the year of the entrance exam: its June, after the school years left.
     */
    private static void answerQuestions(Request r, JsonObject user) {
        // Gender is written only once: a later gender param is ignored without an error. Only "1"
        // or "2" pass known, so the GENDERS index is 1 or 2.
        if (r.has("gender") && !user.has("gender")) {
            String gender = r.param("gender");
            known(gender, gender.matches("[12]") ? gender : null);
            user.addProperty("gender", gender);
            user.addProperty("gender_value", GENDERS[Integer.parseInt(gender)]);
        }
        // exam_year = end of the current school year + 3 - stage, where the school year ends in
        // the next calendar year from September on. For example, asked in October of year N, stage
        // 1 gives N+1+3-1 = N+3; asked in March of year N, stage 3 gives N+3-3 = N.
        if (r.has("study_stage") && !user.has("study_stage")) {
            JsonObject stage = r.store().find("study_stages", "attribute_key", r.param("study_stage"));
            known(r.param("study_stage"), stage);
            int stageNumber = stage.get("attribute_key").getAsInt();
            LocalDate today = LocalDate.now();
            int schoolYearEnds = today.getMonthValue() >= 9 ? today.getYear() + 1 : today.getYear();
            user.addProperty("study_stage", r.param("study_stage"));
            user.addProperty("study_stage_value", Store.text(stage, "attribute_value"));
            user.addProperty("exam_year", String.valueOf(schoolYearEnds + 3 - stageNumber));
        }
        // Once set, is_answer is never cleared here. The province may come from this request or
        // from an earlier one.
        if (user.has("gender") && user.has("study_stage") && user.has("area_id")) {
            user.addProperty("is_answer", 1);
        }
    }

    private JsonElement logout(Request r) {
        // The result of r.user() is not used. The session removed is the one whose token equals
        // the request's token header.
        r.user();
        r.store().remove("sessions", r.store().find("sessions", "token", r.header("token")));
        return null;
    }

    /** Deletes the account: the user, its sessions and its bound third-party accounts. */
    private JsonElement cancel(Request r) {
        Store store = r.store();
        JsonObject user = r.user();
        String uuid = Store.text(user, "uuid");
        // Only sessions and third_accounts rows are removed with the user; sms, bind_keys and
        // other tables keep any rows for the mobile or uuid.
        for (String table : new String[]{"sessions", "third_accounts"}) {
            for (JsonObject row : store.where(table, "uuid", uuid)) {
                store.remove(table, row);
            }
        }
        store.remove("users", user);
        return null;
    }

    /** The user's IM account, made on first request. */
    private JsonElement imAccount(Request r) {
        JsonObject user = r.user();
        // The accid comes from the uuid with the prefix "k12", and the IM token is made once;
        // later calls answer the same pair.
        if (!user.has("accid")) {
            user.addProperty("accid", "k12" + Store.text(user, "uuid"));
            user.addProperty("im_token", Store.newToken());
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("accid", Store.text(user, "accid"));
        answer.addProperty("token", Store.text(user, "im_token"));
        return answer;
    }

    /** The profile as the app's UserInfo reads it, names of keys looked up in areas, schools and dicts. */
    static JsonObject userInfo(Store store, JsonObject user) {
        JsonObject info = new JsonObject();
        for (String field : USER_TEXTS) {
            String value = Store.text(user, field);
            // Missing text fields are sent as "", not omitted, so each USER_TEXTS key is always
            // present in the answer.
            info.addProperty(field, value == null ? "" : value);
        }
        for (String field : USER_NUMBERS) {
            info.addProperty(field, user.has(field) ? user.get(field).getAsInt() : 0);
        }
        if (GoodsCalls.isVip(store, Store.text(user, "uuid"))) {
            info.addProperty("is_vip", 1);
        }
        // A user who has not answered the study stage is reported as stage "1".
        info.addProperty("study_stage", user.has("study_stage") ? Store.text(user, "study_stage") : "1");
        for (String[] multi : MULTI) {
            JsonArray keys = user.has(multi[0]) ? user.getAsJsonArray(multi[0]) : new JsonArray();
            JsonArray names = new JsonArray();
            // A stored key whose dict entry no longer exists adds JsonNull to the names array,
            // while the key is still sent.
            for (JsonElement key : keys) {
                names.add(BaseCalls.dictValue(store, multi[1], key.getAsString()));
            }
            info.add(multi[0], keys);
            info.add(multi[0] + "_value", names);
        }
        for (String[] choice : CHOICES) {
            info.addProperty(choice[0] + "_value", orEmpty(BaseCalls.dictValue(store, choice[1], Store.text(user, choice[0]))));
        }
        // Without a known province, area_value and both group fields are "" and user_area_type is
        // 0.
        JsonObject province = BaseCalls.province(store, Store.text(user, "area_id"));
        JsonObject group = province == null ? null : store.find("group_types", "id", Store.text(province, "group_type"));
        info.addProperty("area_value", province == null ? "" : Store.text(province, "province_name"));
        info.addProperty("user_area_type", province == null ? 0 : province.get("area_type").getAsInt());
        info.addProperty("group_type", group == null ? "" : Store.text(group, "id"));
        info.addProperty("group_type_value", group == null ? "" : Store.text(group, "name"));
        info.addProperty("subject_group_value",
                orEmpty(BaseCalls.dictValue(store, groupDict(store, user), Store.text(user, "subject_group"))));
        JsonObject school = store.find("schools", "id", Store.text(user, "school_id"));
        info.addProperty("school_value", school == null ? "" : Store.text(school, "sch_name"));
        // A stored recipient is sent as it is; otherwise the placeholder has "" texts and -1 ids.
        info.add("recipient", user.has("recipient") ? user.get("recipient") : noRecipient());
        return info;
    }

    /** The dict type of the subject groups of the user's province (by its group type). */
    private static String groupDict(Store store, JsonObject user) {
        // Gives null when the user has no known province or the province's group type is not in
        // group_types.
        JsonObject province = BaseCalls.province(store, Store.text(user, "area_id"));
        JsonObject group = province == null ? null : store.find("group_types", "id", Store.text(province, "group_type"));
        return group == null ? null : Store.text(group, "dict_type");
    }

    /** An empty Receive, as the app's bean defaults it. */
    private static JsonObject noRecipient() {
        JsonObject recipient = new JsonObject();
        for (String field : new String[]{"receiver", "area_address", "area_id_value", "mobile"}) {
            recipient.addProperty(field, "");
        }
        for (String field : new String[]{"area_id", "id", "is_default"}) {
            recipient.addProperty(field, -1);
        }
        return recipient;
    }

    /** A new session of the user (ending its others: one device at a time) as BaseUserInfo. */
    private static JsonObject session(Store store, JsonObject user) {
        String uuid = Store.text(user, "uuid");
        // Every earlier session of the uuid is removed, so a token given out before stops matching
        // any session once the user logs in again.
        for (JsonObject old : store.where("sessions", "uuid", uuid)) {
            store.remove("sessions", old);
        }
        JsonObject session = new JsonObject();
        session.addProperty("token", Store.newToken());
        session.addProperty("uuid", uuid);
        store.insert("sessions", session);
        JsonObject answer = new JsonObject();
        answer.addProperty("access_token", Store.text(session, "token"));
        answer.addProperty("uuid", uuid);
        return answer;
    }

    private static JsonObject newUser(Store store, String mobile) {
        // Only uuid and mobile are set; every other profile field is absent, so userInfo shows its
        // defaults until update fills them in.
        JsonObject user = new JsonObject();
        user.addProperty("uuid", Store.newToken());
        user.addProperty("mobile", mobile);
        return store.insert("users", user);
    }

    /** Uses up the SMS code sent to the mobile for this template; a wrong one is refused. */
    private static void useCode(Request r, String mobile, String type, String param) {
        // The param is required before the codes are looked up. Only the first code found is
        // compared; sendSms keeps at most one per mobile and template. A wrong code is left in
        // place, so the user can try again.
        String code = r.required(param);
        List<JsonObject> sent = codes(r.store(), mobile, type);
        if (sent.isEmpty() || !code.equals(Store.text(sent.get(0), "code"))) {
            throw new ApiError(910106, "wrong sms code");
        }
        r.store().remove("sms", sent.get(0));
    }

    private static List<JsonObject> codes(Store store, String mobile, String type) {
        List<JsonObject> sent = store.where("sms", "mobile", mobile);
        // Keeps only the codes of this template, so a login code cannot be used to register or
        // reset the password.
        sent.removeIf(sms -> !type.equals(Store.text(sms, "type")));
        return sent;
    }

    private static JsonObject thirdAccount(Store store, String type, String openid) {
        // The openid alone is not enough: the row's type must match too, so a type with the same
        // openid counts as a different account.
        for (JsonObject account : store.where("third_accounts", "openid", openid)) {
            if (type.equals(Store.text(account, "type"))) {
                return account;
            }
        }
        return null;
    }

    private static String mobile(Request r, String param) {
        String mobile = r.required(param);
        // Eleven digits, the first of them 1; anything else, such as a number with a "+" country
        // prefix or spaces, gets 910105.
        if (!mobile.matches("1\\d{10}")) {
            throw new ApiError(910105, "bad mobile");
        }
        return mobile;
    }

    /** The key, if it names something (found is not null); else the call is refused. */
    private static String known(String key, Object found) {
        if (found == null) {
            throw new ApiError(ApiError.BAD_PARAMETER, "unknown value " + key);
        }
        return key;
    }

    private static String orEmpty(String text) {
        return text == null ? "" : text;
    }
}
