// Stand-in for the JAnalytics SDK (cn.jiguang.analytics), which no registry serves: an event with
// its extra key-value pairs.
package cn.jiguang.analytics.android.api;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class Event {
    private final Map<String, String> extra = new LinkedHashMap<>();

    public Event addKeyValue(String key, String value) {
        extra.put(key, value);
        return this;
    }

    public Event addExtMap(Map<String, String> map) {
        extra.putAll(map);
        return this;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + extra;
    }
}
