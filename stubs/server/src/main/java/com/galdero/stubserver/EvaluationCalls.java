/*
 * Part of the stand-in of the app's backend: evaluations, their questions, results and reports.
 */
package com.galdero.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * evaluation.evaluation.*: the evaluations (type 1 being the subject-selection test), their
 * questions (type 1 with options, whose own options are the answers; type 2 a text to read), a
 * submitted answer's result and the opening of its report, which spends the user's right to the
 * evaluation unless the result is open already. Tables: evaluations, evaluation_questions,
 * evaluation_results (uuid, evaluation_id, answer, score, is_watch). report() is the page of a
 * result that the StubServer serves under /report.
 */
final class EvaluationCalls implements Calls {

    @Override
    public void register(Map<String, Handler> methods) {
        methods.put("evaluation.evaluation.lists", this::evaluations);
        methods.put("evaluation.evaluation.question", r -> Rows.array(r.store().where("evaluation_questions",
                "evaluation_id", Rows.byId(r.store(), "evaluations", "id", r.required("evaluation_id")).get("id").getAsString())));
        methods.put("evaluation.evaluation.submit", this::submit);
        methods.put("evaluation.evaluation.open", this::open);
        methods.put("evaluation.evaluation.resultlists", this::results);
    }

    /** The evaluations (of one type when asked), each with the user's tests taken and right to it. */
    private JsonElement evaluations(Request r) {
        String uuid = Store.text(r.user(), "uuid");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject evaluation : Rows.filter(r, r.store().table("evaluations"), "type")) {
            JsonObject row = evaluation.deepCopy();
            String id = Store.text(evaluation, "id");
            JsonObject state = RightsCalls.state(r.store(), r.user(), RightsCalls.EVALUATION, id);
            row.addProperty("evaluation_count", ownResults(r.store(), uuid, id).size());
            row.add("is_free", state.get("is_free"));
            row.add("is_limit_number", state.get("is_limit_number"));
            row.add("right_number", state.get("right_number"));
            row.addProperty("privilege", RightsCalls.usable(state) ? 1 : 0);
            rows.add(row);
        }
        return r.page(rows);
    }

    /** Keeps the result of the chosen answers (option ids of the evaluation): their scores added. */
    private JsonElement submit(Request r) {
        Store store = r.store();
        JsonObject evaluation = Rows.byId(store, "evaluations", "id", r.required("evaluation_id"));
        List<JsonObject> answers = answers(store, Store.text(evaluation, "id"));
        double score = 0;
        List<String> chosen = r.list("answer");
        if (chosen.isEmpty()) {
            throw new ApiError(ApiError.MISSING_PARAMETER, "no answer");
        }
        for (String id : chosen) {
            JsonObject option = answers.stream().filter(o -> id.equals(Store.text(o, "id"))).findFirst()
                    .orElseThrow(() -> new ApiError(ApiError.BAD_PARAMETER, "not an answer of this evaluation: " + id));
            score += option.get("score").getAsDouble();
        }
        JsonObject result = new JsonObject();
        result.addProperty("id", store.nextId("evaluation_results"));
        result.add("uuid", r.user().get("uuid"));
        result.add("evaluation_id", evaluation.get("id"));
        result.addProperty("answer", String.join(",", chosen));
        result.addProperty("score", score);
        result.addProperty("is_watch", 0);
        result.addProperty("evaluation_time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        store.insert("evaluation_results", result);
        JsonObject info = new JsonObject();
        info.add("id", result.get("id"));
        info.addProperty("url", reportUrl(r, result));
        return info;
    }

    /** Opens the user's result: a first opening spends the right to its evaluation. */
    private JsonElement open(Request r) {
        JsonObject result = Rows.byId(r.store(), "evaluation_results", "id", r.required("result_id"));
        String evaluation = r.required("evaluation_id");
        if (!Store.text(r.user(), "uuid").equals(Store.text(result, "uuid")) || !evaluation.equals(Store.text(result, "evaluation_id"))) {
            throw new ApiError(ApiError.BAD_PARAMETER, "no such result");
        }
        if (result.get("is_watch").getAsInt() != 1) {
            RightsCalls.spend(r.store(), r.user(), RightsCalls.EVALUATION, evaluation);
            result.addProperty("is_watch", 1);
        }
        return null;
    }

    /** The user's results, the latest first, with the right to each one's evaluation. */
    private JsonElement results(Request r) {
        Store store = r.store();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject result : store.where("evaluation_results", "uuid", Store.text(r.user(), "uuid"))) {
            JsonObject evaluation = Rows.byId(store, "evaluations", "id", Store.text(result, "evaluation_id"));
            JsonObject state = RightsCalls.state(store, r.user(), RightsCalls.EVALUATION, Store.text(evaluation, "id"));
            JsonObject row = result.deepCopy();
            row.add("titles", evaluation.get("title"));
            row.add("covers", evaluation.get("cover"));
            row.add("ev_time", result.get("evaluation_time"));
            row.addProperty("template_id", 0);
            row.addProperty("url", reportUrl(r, result));
            for (String field : new String[]{"is_free", "is_limit_number", "right_number"}) {
                row.add(field, state.get(field));
            }
            rows.add(0, row);
        }
        return r.page(rows);
    }

    private static List<JsonObject> ownResults(Store store, String uuid, String evaluation) {
        List<JsonObject> own = new ArrayList<>();
        for (JsonObject result : store.where("evaluation_results", "uuid", uuid)) {
            if (evaluation.equals(Store.text(result, "evaluation_id"))) {
                own.add(result);
            }
        }
        return own;
    }

    /** The report page of a result: the evaluation's title, the options answered and the score; null for no such result. */
    static String report(Store store, String resultId) {
        JsonObject result = store.find("evaluation_results", "id", resultId);
        if (result == null) {
            return null;
        }
        JsonObject evaluation = Rows.byId(store, "evaluations", "id", Store.text(result, "evaluation_id"));
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>测评报告</title></head><body><h1>")
                .append(Store.text(evaluation, "title")).append("</h1><ul>");
        List<String> chosen = Arrays.asList(Store.text(result, "answer").split(","));
        for (JsonObject option : answers(store, Store.text(evaluation, "id"))) {
            if (chosen.contains(Store.text(option, "id"))) {
                page.append("<li>").append(Store.text(option, "title")).append("</li>");
            }
        }
        return page.append("</ul><p>得分：").append(result.get("score").getAsBigDecimal().stripTrailingZeros().toPlainString())
                .append("</p></body></html>").toString();
    }

    /** The options of the evaluation's questions that can be answered. */
    private static List<JsonObject> answers(Store store, String evaluation) {
        List<JsonObject> answers = new ArrayList<>();
        for (JsonObject question : store.where("evaluation_questions", "evaluation_id", evaluation)) {
            answers.addAll(answerOptions(question.getAsJsonArray("option")));
        }
        return answers;
    }

    /** The options that are answered: those without options of their own. */
    private static List<JsonObject> answerOptions(JsonArray options) {
        List<JsonObject> leaves = new ArrayList<>();
        for (JsonElement element : options == null ? new JsonArray() : options) {
            JsonObject option = element.getAsJsonObject();
            JsonArray own = option.getAsJsonArray("option");
            if (own == null || own.size() == 0) {
                leaves.add(option);
            } else {
                leaves.addAll(answerOptions(own));
            }
        }
        return leaves;
    }

    /** The report page of a result, on the host the app called. */
    private static String reportUrl(Request r, JsonObject result) {
        return "http://" + r.header("Host") + "/report?result_id=" + Store.text(result, "id");
    }
}
