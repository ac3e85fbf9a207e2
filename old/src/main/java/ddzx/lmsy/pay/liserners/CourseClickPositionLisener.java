/*
 * Callback that receives a clicked position together with an integer weight.
 */
package ddzx.lmsy.pay.liserners;

public interface CourseClickPositionLisener {

    void clickPosion(int position,int weight);

}
