// Stand-in for the uniMP SDK's MenuActionSheetItem (io.dcloud.feature.sdk): an entry of a mini
// program's capsule menu, by title and id. No menu is drawn in this build, so it keeps nothing.
package io.dcloud.feature.sdk;

public class MenuActionSheetItem {

    public MenuActionSheetItem(String title, String id) {
    }
}
