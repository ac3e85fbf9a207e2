package ddzx.com.three_lib.beas;

import java.io.Serializable;

/**
 * The report to show: its type, type name (msg), the exam's upload id and the result id (data).
 */
public class CourseExamResult implements Serializable {
    public int type;
    public String msg;
    public String uploadId;
    public String data;
}
