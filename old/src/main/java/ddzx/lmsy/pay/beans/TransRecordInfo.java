/*
 * A list of transaction record items with an integer total.
 */
package ddzx.lmsy.pay.beans;

import java.io.Serializable;
import java.util.List;

public class TransRecordInfo implements Serializable {
    public List<TranseRecordInfoItem>data;
    public int total;
}
