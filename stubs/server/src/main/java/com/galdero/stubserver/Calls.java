/*
 * Part of the stand-in of the app's backend: the contract of one domain's calls.
 */
package com.galdero.stubserver;

import com.google.gson.JsonElement;

import java.util.Map;

/**
 * One domain of the backend (account, base, ...): puts a handler under each method name it answers.
 */
public interface Calls {

    void register(Map<String, Handler> methods);

    interface Handler {
        /** The envelope's data (null for none); throw ApiError to refuse the call. */
        JsonElement handle(Request request);
    }
}
