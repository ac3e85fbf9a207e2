package ddzx.com.three_lib.beas;

import java.io.Serializable;

/**
 * An admission group (subject type) to filter score lines by; key is sent, value is its name.
 */
public class CollegeMajorSelectSinence implements Serializable {
    public String key;
    public String value;
    public String name;
    public String science;
    public boolean isSelect;
}
