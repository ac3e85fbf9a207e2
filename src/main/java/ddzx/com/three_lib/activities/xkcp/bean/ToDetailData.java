package ddzx.com.three_lib.activities.xkcp.bean;

import java.io.Serializable;

/**
 * A wish-card college (type 1) or major (type 2) to open, or, posted on the event bus, one whose
 * collection state (checkCollection) changed at a list position.
 */
public class ToDetailData implements Serializable {
    public int type;
    public String id;
    public int checkCollection;
    public int position;
    public String report_id;
    public String name;
    public String thumb;
    public String address;
    public String tag;
    public String tag_name;
    public String majorMix;
    public String majorIdMix;
    public String typeId;
    public String allSubject;
    public String allSubjectId;
    public String requireName;
    public String majorTypeZh;
    public String majorJump;

    public ToDetailData() {
    }

    public ToDetailData(int type, String id, int checkCollection, int position) {
        this.type = type;
        this.id = id;
        this.checkCollection = checkCollection;
        this.position = position;
    }
}
