package ddzx.com.three_lib.beas;

import java.io.Serializable;

/**
 * A named video source.
 */
public class SwitchVideoModel implements Serializable {
    public String name;
    public String url;
}
