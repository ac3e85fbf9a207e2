// Stand-in for the JAnalytics SDK (cn.jiguang.analytics), which no registry serves.
package cn.jiguang.analytics.android.api;

public class BrowseEvent extends Event {
    public BrowseEvent(String browseId, String browseName, String browseType, long browseDuration) {
        addKeyValue("browseId", String.valueOf(browseId));
        addKeyValue("browseName", String.valueOf(browseName));
        addKeyValue("browseType", String.valueOf(browseType));
        addKeyValue("browseDuration", String.valueOf(browseDuration));
    }
}
