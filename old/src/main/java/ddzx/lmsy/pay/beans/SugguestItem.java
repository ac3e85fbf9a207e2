/*
 * One suggestion with its id, sender name, position, title, content and creation time.
 */
package ddzx.lmsy.pay.beans;

import java.io.Serializable;

public class SugguestItem implements Serializable{
    public int id;
    public String from_user_name;
    public int position;
    public String title;
    public String content;
    public String create_time;
}
