package com.galdero.educationbaselib.api.server;

/**
 * The envelope every call gets: status_code (ApiConfig.successCode on success), code and message.
 * Its data, if any, is not read.
 */
public class ResultInfoIgnoreBody {
    private int status_code;
    private int code;
    private String message;

    public int getStatus_code() {
        return status_code;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
