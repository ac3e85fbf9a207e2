package ddzx.com.three_lib.liseners;

import ddzx.com.three_lib.beas.ThemeCourseItem;

/**
 * Hooks through which the app takes over what the library's screens can't open themselves.
 */
public class ThreeLib {
    /** Opens a collected question; null while the app has registered none. */
    public static GetCollectDataLisener getCollectDataLisener;

    public interface GetCollectDataLisener {
        void getCollectData(ThemeCourseItem themeCourseItem);
    }
}
