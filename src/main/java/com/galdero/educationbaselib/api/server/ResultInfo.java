package com.galdero.educationbaselib.api.server;

/**
 * The server's envelope, with data left untyped until API parses it into the caller's class.
 */
public class ResultInfo extends ResultInfoIgnoreBody {
    private Object data;

    public Object getData() {
        return data;
    }
}
