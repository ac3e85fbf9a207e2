package ddzx.com.three_lib.beas;

import java.io.Serializable;

/**
 * An occupation type to list occupations of.
 */
public class OccupationTypeInfo implements Serializable {
    public String type_id;
}
