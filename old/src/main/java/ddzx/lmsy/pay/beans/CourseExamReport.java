/*
 * A list of exam report items together with an integer total.
 */
package ddzx.lmsy.pay.beans;

import java.io.Serializable;
import java.util.List;

public class CourseExamReport implements Serializable{
    public int total;
    public List<CourseExamReportItem>list;
}
