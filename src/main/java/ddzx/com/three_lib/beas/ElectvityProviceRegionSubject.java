package ddzx.com.three_lib.beas;

import java.io.Serializable;

/**
 * A subject of a province to choose; is_checked 1 when chosen.
 */
public class ElectvityProviceRegionSubject implements Serializable {
    public String subject_name;
    public int is_checked;
}
