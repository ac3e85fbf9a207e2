package ddzx.com.three_lib.beas;

import java.io.Serializable;
import java.util.List;

/**
 * What the user follows.
 */
public class FocusInfoList implements Serializable {
    public List<FocusInfoItem> list;
}
