package ddzx.com.three_lib.beas;

import java.io.Serializable;

/**
 * An admission batch to filter score lines by; key is sent, value is its name.
 */
public class CollegeMajorSelectBatch implements Serializable {
    public String key;
    public String value;
    public String name;
    public String batch;
    public String enrollmentBatch;
    public boolean isSelect;
}
