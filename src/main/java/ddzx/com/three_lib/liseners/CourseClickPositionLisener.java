package ddzx.com.three_lib.liseners;

/**
 * Told which answer (weight) of which question (position) was tapped.
 */
public interface CourseClickPositionLisener {
    void clickPosion(int position, int weight);
}
