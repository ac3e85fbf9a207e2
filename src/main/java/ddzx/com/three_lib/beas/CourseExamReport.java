package ddzx.com.three_lib.beas;

import java.io.Serializable;
import java.util.List;

/**
 * A page of exam reports (the evaluate service answers with list, the student service with data).
 */
public class CourseExamReport implements Serializable {
    public List<CourseExamReportItem> list;
    public List<CourseExamReportItem> data;
}
