package ddzx.com.three_lib.beas;

import java.io.Serializable;

/**
 * A choice with a key and a name.
 */
public class SimpleKV implements Serializable {
    public String key;
    public String name;
    public boolean isSelected;
}
