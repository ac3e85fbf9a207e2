// Stand-in for OkGo (com.lzy.okgo), which no registry serves: called members only; requests go
// through OkHttp (served) and answers are delivered on the main thread.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

public class HttpHeaders {
    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        headersMap.put(key, value);
    }
}
