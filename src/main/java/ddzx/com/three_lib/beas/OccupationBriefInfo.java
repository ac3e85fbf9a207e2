package ddzx.com.three_lib.beas;

import java.io.Serializable;

/**
 * An occupation in a list: name, average graduate pay and description.
 */
public class OccupationBriefInfo implements Serializable {
    public String occupation_id;
    public String occupation_name;
    public String avg_graduation;
    public String occupation_describe;
}
