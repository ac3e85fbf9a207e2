package ddzx.com.three_lib.beas;

import java.io.Serializable;

/**
 * A batch's score line; is_select "1" marks the batch the score reaches.
 */
public class WillScoreLineItem implements Serializable {
    public String batch;
    public String science;
    public String line;
    public String is_select;
}
