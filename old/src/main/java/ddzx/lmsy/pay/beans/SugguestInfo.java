/*
 * Holds a list of SugguestItem entries plus one picture url.
 */
package ddzx.lmsy.pay.beans;

import java.io.Serializable;
import java.util.List;

public class SugguestInfo implements Serializable{
    public List<SugguestItem>data;
    public String pic_url;
}
