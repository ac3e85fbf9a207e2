/*
 * One entry of the test list, which can describe either a test or a zone.
 */
package ddzx.lmsy.pay.beans;

import java.io.Serializable;

public class TestTypeInfo implements Serializable {
    public String type_id;
    public String is_top;
    public String count;
    public String star;
    public String cover;
    public String pass_time;
    public String sort;
    public String title;
    /**
     * Starting at -1 makes TestTypeListAdapter show the item as a zone unless done is set to 0 or
     * higher.
     */
    public int done = -1;
    public String zone_id;
    public String zone_name;
}
