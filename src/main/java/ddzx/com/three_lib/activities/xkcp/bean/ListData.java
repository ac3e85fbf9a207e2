package ddzx.com.three_lib.activities.xkcp.bean;

import java.io.Serializable;

/**
 * A page of a wish-card list.
 */
public class ListData<T> implements Serializable {
    public T data;
}
