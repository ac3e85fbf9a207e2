/*
 * Part of the stand-in of the app's backend: a refused call.
 */
package com.galdero.stubserver;

/**
 * A call refused with one of the status codes the app knows (its ResponseCodeUtils).
 */
public final class ApiError extends RuntimeException {
    public static final int MISSING_PARAMETER = 911001;
    public static final int BAD_PARAMETER = 910201;
    public static final int NO_TOKEN = 910401;
    public static final int BAD_TOKEN = 910402;

    final int code;

    public ApiError(int code, String message) {
        super(message);
        this.code = code;
    }
}
