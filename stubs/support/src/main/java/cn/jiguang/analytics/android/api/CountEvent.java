// Stand-in for the JAnalytics SDK (cn.jiguang.analytics), which no registry serves.
package cn.jiguang.analytics.android.api;

public class CountEvent extends Event {
    public CountEvent(String eventId) {
        addKeyValue("eventId", String.valueOf(eventId));
    }
}
