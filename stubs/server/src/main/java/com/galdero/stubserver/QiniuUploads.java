/*
 * Part of the stand-in of the app's backend: the file store behind the app's Qiniu uploads.
 */
package com.galdero.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Takes the form upload that the Qiniu SDK posts (multipart: token, optional key, file) under
 * /qiniu, checks the token that base.qiniu.token gave (signature, bucket, deadline, user) and keeps
 * a record of the file in the uploads table (key, url, uuid, size, sha1); answers {key, hash} as
 * Qiniu does, with an X-Reqid header. The file's bytes are not kept.
 */
final class QiniuUploads {
    private final Store store;

    QiniuUploads(Store store) {
        this.store = store;
    }

    /** The token's signature: the policy as sent, HMAC-SHA1 with the secret key, URL-safe Base64. */
    static String sign(JsonObject qiniu, String encodedPolicy) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(Store.text(qiniu, "secret_key").getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getUrlEncoder().encodeToString(mac.doFinal(encodedPolicy.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonObject body = new JsonObject();
        try {
            Map<String, byte[]> parts = new HashMap<>();
            Map<String, String> names = new HashMap<>();
            parseMultipart(exchange, parts, names);
            synchronized (store) {
                body = upload(parts, names.get("file"));
            }
        } catch (ApiError e) {
            // Every ApiError here answers 401, including a missing file or a body that is not a
            // multipart form, unlike Qiniu, which answers 401 for a bad token but 400 for a
            // malformed request.
            status = 401;
            body.addProperty("error", e.getMessage());
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.getResponseHeaders().add("X-Reqid", Store.newToken());
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject upload(Map<String, byte[]> parts, String fileName) {
        JsonObject qiniu = store.setting("qiniu");
        JsonObject policy = checkToken(qiniu, text(parts.get("token")));
        byte[] file = parts.get("file");
        if (file == null) {
            throw new ApiError(ApiError.MISSING_PARAMETER, "no file");
        }
        // Without a key part, the key is built from the policy's type, a new token and the file's
        // extension, unlike Qiniu, which names such a file by its hash unless the policy sets
        // saveKey.
        String key = parts.containsKey("key") ? text(parts.get("key"))
                : Store.text(policy, "type") + "/" + Store.newToken() + extension(fileName);
        JsonObject row = new JsonObject();
        row.addProperty("key", key);
        row.addProperty("url", Store.text(qiniu, "url") + "/" + key);
        row.addProperty("uuid", Store.text(policy, "uuid"));
        row.addProperty("name", fileName == null ? "" : fileName);
        row.addProperty("size", file.length);
        // The hash is the hex SHA-1 of the file, unlike Qiniu, whose hash is its own etag in
        // URL-safe Base64.
        row.addProperty("hash", sha1(file));
        store.insert("uploads", row);
        JsonObject answer = new JsonObject();
        answer.addProperty("key", key);
        answer.add("hash", row.get("hash"));
        return answer;
    }

    /** The policy of a token this server signed, for its bucket, not past its deadline, of a known user. */
    private JsonObject checkToken(JsonObject qiniu, String token) {
        String[] fields = token == null ? new String[0] : token.split(":");
        if (fields.length != 3 || !fields[0].equals(Store.text(qiniu, "access_key")) || !fields[1].equals(sign(qiniu, fields[2]))) {
            throw new ApiError(ApiError.BAD_TOKEN, "bad upload token");
        }
        JsonObject policy = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(fields[2]), StandardCharsets.UTF_8))
                .getAsJsonObject();
        if (!Store.text(qiniu, "bucket").equals(Store.text(policy, "scope"))
                || policy.get("deadline").getAsLong() < System.currentTimeMillis() / 1000
                || store.find("users", "uuid", Store.text(policy, "uuid")) == null) {
            throw new ApiError(ApiError.BAD_TOKEN, "upload token not valid");
        }
        return policy;
    }

    /** The form's fields by name (bytes) and, for file fields, their file names. */
    private static void parseMultipart(HttpExchange exchange, Map<String, byte[]> parts, Map<String, String> names)
            throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            throw new ApiError(ApiError.MISSING_PARAMETER, "not a multipart form");
        }
        byte[] body = readAll(exchange.getRequestBody());
        byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headersStart = start + boundary.length + 2;
            int next = indexOf(body, boundary, headersStart);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            String name = attribute(headers, "name");
            byte[] value = new byte[next - 2 - (headersEnd + 4)];
            System.arraycopy(body, headersEnd + 4, value, 0, value.length);
            parts.put(name, value);
            String fileName = attribute(headers, "filename");
            if (fileName != null) {
                names.put(name, fileName);
            }
            start = next;
        }
    }

    private static String attribute(String headers, String name) {
        int at = headers.indexOf(" " + name + "=\"");
        if (at < 0) {
            at = headers.indexOf(";" + name + "=\"");
        }
        if (at < 0) {
            return null;
        }
        int from = at + name.length() + 3;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String extension(String fileName) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot);
    }

    private static String text(byte[] bytes) {
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    private static String sha1(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
